// Stand-in for the Facebook Audience Network SDK (not the real SDK): an error with its code.
package com.facebook.ads;

public class AdError {
    /** Given to every load of a placement id containing "nofill". */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
