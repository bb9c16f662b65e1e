/*
 * Tracks one ad source's load state, the status before it, and timestamps for load start, success,
 * failure and no-fill, and decides from them whether a new load may start. Request, cache and
 * freeze limits are in seconds, and 0 or less turns each off. setFailed restores the status saved
 * before the current one, so it undoes setLoading only when called right after it.
 */
package com.ralredex.sdk.base;

public class AdapterStatus {

    private static final String TAG = "AdapterStatus";

    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;
    public static final int CONSUMED = 3;
    private int mStatus = IDLE;
    private int mLastStatus = IDLE;

    private long mStartLoadTime;
    private long mNoFillTime;
    private long mFailedTime;
    private long mLoadedTime;

    // 单位秒
    private int mRequestTimeOut;
    private int mCacheTimeOut;
    private int mFreezeTime;
    /**
     * Grows by mFreezeTime on every no-fill and restarts at a successful load, so freezes lengthen
     * while no-fills repeat. With freezeTime 30, the third no-fill in a row freezes loading for 90 s.
     */
    private long mFreezeDelayTime;

    public AdapterStatus(int requestTimeOut, int cacheTimeOut, int freezeTime) {
        mRequestTimeOut = requestTimeOut;
        mCacheTimeOut = cacheTimeOut;
        mFreezeTime = freezeTime;
    }

    private boolean hasSetRequestTimeOut() {
        return mRequestTimeOut > 0;
    }

    private boolean hasSetCacheTimeOut() {
        return mCacheTimeOut > 0;
    }

    private boolean hasSetNoFillTimeOut() {
        return mFreezeTime > 0;
    }

    /**
     * Every transition passes here, so mLastStatus always holds the status just replaced.
     */
    public void setStatus(int status) {
        mLastStatus = mStatus;
        this.mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getLastStatus() {
        return mLastStatus;
    }

    private void backToLastStatus() {
        setStatus(mLastStatus);
    }

    public boolean isIdle() {
        return mStatus == IDLE;
    }

    public boolean isLastIdle() {
        return mLastStatus == IDLE;
    }

    public void setIdle() {
        setStatus(IDLE);
    }

    public boolean isLoading() {
        return mStatus == LOADING;
    }

    public boolean isLastLoading() {
        return mLastStatus == LOADING;
    }

    public void setLoading() {

        setStatus(LOADING);
        mStartLoadTime = System.currentTimeMillis();
    }

    public boolean isLoaded() {
        return mStatus == LOADED;
    }

    public boolean isLastLoaded() {
        return mLastStatus == LOADED;
    }

    public void setLoaded() {
        mLoadedTime = System.currentTimeMillis();
        mFreezeDelayTime = 0;
        setStatus(LOADED);
    }

    public long getLoadedSpentTime() {
        return mLoadedTime - mStartLoadTime;
    }

    public boolean isReady() {
        return isLoaded() && !isCacheTimeOut();
    }

    public boolean isConsumed() {
        return mStatus == CONSUMED;
    }

    public boolean isLastConsumed() {
        return mLastStatus == CONSUMED;
    }

    public void setConsumed() {
        setStatus(CONSUMED);
    }

    /**
     * Only a LOADING status can time out; with requestTimeOut 10, a load begun 10.5 s ago reports
     * true. No state changes.
     */
    public boolean isRequestTimeOut() {

        if (!isLoading()) {
            return false;
        }

        boolean timeout = false;
        if (hasSetRequestTimeOut()) {
            if (System.currentTimeMillis() - mStartLoadTime > mRequestTimeOut * 1000) {
                timeout = true;
            }
        }

        return timeout;
    }

    // 该广告缓存是否过期
    private boolean isCacheTimeOut() {

        // With cacheTimeOut 3600, an ad loaded 3601 s ago is no longer ready; with 0 it never
        // expires.
        boolean timeout = false;
        if (hasSetCacheTimeOut()) {
            if (System.currentTimeMillis() - mLoadedTime > mCacheTimeOut * 1000) {
                timeout = true;
            }
        }

        return timeout;
    }

    private void setNoFill() {

        mNoFillTime = System.currentTimeMillis();
        mFreezeDelayTime  += mFreezeTime ;
    }

    // 通过这个来判断之前是否有fail过以及是否超过 fail 设定间隔
    private boolean hasPassNoFillInterval() {

        // mFreezeTime 不大于 0 时不冻结
        boolean interval = false;
        // Before any no-fill both the no-fill time and the delay are 0, so this passes; after
        // setLoaded the delay is 0 again and it passes almost at once.
        if (!hasSetNoFillTimeOut() ||
                (hasSetNoFillTimeOut() &&
                        System.currentTimeMillis() - mNoFillTime > mFreezeDelayTime * 1000)) {
            interval = true;
        }

        return interval;
    }

    public void setFailed(boolean isNoFill) {

        mFailedTime = System.currentTimeMillis();
        // After IDLE then setLoading, status is LOADING and last is IDLE; this rollback makes
        // status IDLE and last LOADING.
        backToLastStatus();
        if (isNoFill) {
            setNoFill();
        }
    }

    public long getFailedSpentTime() {
        return mFailedTime - mStartLoadTime;
    }

    /**
     * A LOADED ad whose cache expired is not ready, so it may load again; a LOADING one is refused
     * even past its request timeout.
     */
    public boolean canLoad() {
        return hasPassNoFillInterval() && !isLoading() && !isReady();
    }

}
