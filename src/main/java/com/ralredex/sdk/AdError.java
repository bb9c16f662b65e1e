/*
 * Holds one integer ad failure code and derives from it a fixed message and a freeze decision;
 * codes 0 to 4 are the known ones, but any int value is accepted.
 */
package com.ralredex.sdk;

public class AdError {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;   // internal error
    public static final int ERROR_CODE_INVALID_REQUEST = 1;   // invalid request
    public static final int ERROR_CODE_NETWORK_ERROR = 2;   // network error
    public static final int ERROR_CODE_NO_FILL = 3;   // no ad to show
    public static final int ERROR_CODE_TIMEOUT = 4;   // timeout

    /**
     * Public and final, so it is set once in the constructor and can be read without getCode.
     */
    public final int mErrorCode;

    public AdError(final int errorCode) {
        this.mErrorCode = errorCode;
    }

    public int getCode() {
        return mErrorCode;
    }

    /**
     * @return true for invalid request and no fill errors.
     */
    public boolean needFreeze() {
        // True only for codes 1 and 3; internal, network and timeout errors (0, 2, 4) return
        // false.
        return mErrorCode == ERROR_CODE_INVALID_REQUEST
                || mErrorCode == ERROR_CODE_NO_FILL;
    }

    public String getMessage() {
        String message;
        switch (mErrorCode) {
            case ERROR_CODE_INTERNAL_ERROR:
                message = "Internal Error";
                break;
            case ERROR_CODE_INVALID_REQUEST:
                message = "Invalid Request";
                break;
            case ERROR_CODE_NETWORK_ERROR:
                message = "Network Error";
                break;
            case ERROR_CODE_NO_FILL:
                message = "Not Fill";
                break;
            case ERROR_CODE_TIMEOUT:
                message = "Timeout";
                break;
            // Any unlisted code, e.g. new AdError(9), yields Unknown instead of throwing.
            default:
                message = "Unknown";
                break;
        }
        return message;
    }

    public String toString() {
        // Pairs the raw code with getMessage(), so code 4 prints 4 next to Timeout.
        return "mErrorCode is " + mErrorCode + ", messsage is " + getMessage();
    }
}
