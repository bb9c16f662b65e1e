// Stand-in for the MoPub SDK (not the real SDK): native ad requests. makeRequest answers on the
// main thread with a NativeAd whose assets come from the ad unit id (a VideoNativeAd for an id
// containing "video"), or NETWORK_NO_FILL for an id containing "nofill". A request with no renderer
// registered fails with NATIVE_ADAPTER_CONFIGURATION_ERROR, as nothing could render its ad.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    private final Context mContext;
    private final String mAdUnitId;
    private MoPubNativeNetworkListener mListener;
    private MoPubStaticNativeAdRenderer mRenderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        mRenderer = renderer;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mRenderer == null) {
                    mListener.onNativeFail(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                } else if (mAdUnitId.contains("nofill")) {
                    mListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                } else if (mAdUnitId.contains("video")) {
                    mListener.onNativeLoad(new NativeAd(mContext, new VideoNativeAd(mAdUnitId)));
                } else {
                    mListener.onNativeLoad(new NativeAd(mContext, new BaseNativeAd(mAdUnitId)));
                }
            }
        });
    }

    /**
     * A destroyed request reports nothing more.
     */
    public void destroy() {
        mListener = null;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
