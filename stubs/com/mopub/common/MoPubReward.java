// Stand-in for the MoPub SDK (not the real SDK): the reward a completed rewarded video gives.
package com.mopub.common;

public class MoPubReward {
    private final boolean mSuccess;
    private final String mLabel;
    private final int mAmount;

    /**
     * Only success can be built here, while MoPub also offers MoPubReward.failure().
     */
    private MoPubReward(boolean success, String label, int amount) {
        mSuccess = success;
        mLabel = label;
        mAmount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(true, label, amount);
    }

    public boolean isSuccessful() {
        return mSuccess;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getAmount() {
        return mAmount;
    }
}
