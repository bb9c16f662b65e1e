/*
 * A process-wide singleton that starts the SDK once. init keeps the application context and sets
 * up the native ad factory, ImageLoader and DownloadManager, then marks itself started. It then
 * asks AdConfigManager for the config and, when that arrives, starts each enabled ad source that
 * has an InitAdapter. It also holds the consent flag that setGdprConsent writes.
 */
package com.ralredex.sdk.internal;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralredex.sdk.base.InitAdapter;
import com.ralredex.sdk.download.DownloadManager;
import com.ralredex.sdk.internal.adconfig.AdConfig;
import com.ralredex.sdk.internal.adconfig.AdConfigManager;
import com.ralredex.sdk.internal.factory.AdapterFactory;
import com.ralredex.sdk.internal.factory.NativeAdFactory;

/**
 * The SDK's start: keeps the application context, readies what the ads need, fetches the ad config
 * and then starts the SDK of each enabled ad source that has an InitAdapter.
 */
public class SdkCore {
    /**
     * Created on the first getInstance and never replaced.
     */
    private static SdkCore sInstance;

    private Context mContext;
    private boolean mInited = false;
    /**
     * False until setGdprConsent is called.
     */
    private boolean mGdprConsent = false;

    /**
     * Synchronized, so two threads asking for the first time get the same instance.
     */
    public static synchronized SdkCore getInstance() {
        if (sInstance == null) {
            sInstance = new SdkCore();
        }
        return sInstance;
    }

    /**
     * Only the first call has any effect. The context given (an Activity, which Unity needs) goes
     * to the InitAdapters.
     */
    public void init(final Context context) {
        if (mInited) {
            return;
        }
        // The application context outlives the activity passed in, so it is the context this
        // singleton keeps.
        mContext = context.getApplicationContext();
        NativeAdFactory.instance().init();
        // Left as it is when the app has already initialized ImageLoader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        }
        DownloadManager.instance().init(mContext);
        // Set before the fetch, so a second init made during the fetch also returns at once.
        mInited = true;
        AdConfigManager.getInstance().fetchConfig(new Runnable() {
            @Override
            public void run() {
                // Runs when the fetch completes; getEnabledAdSources lists the sources in
                // ascending mediation id.
                for (AdConfig.AdSource source : AdConfigManager.getInstance().getAdConfig().getEnabledAdSources()) {
                    // Looks up an InitAdapter by mediation id, with no constructor arguments; the
                    // result is null when the source has none.
                    InitAdapter initAdapter = AdapterFactory.INIT.createAdapter(source.mMediationId, new Class<?>[0]);
                    if (initAdapter != null) {
                        // Given the original context, not the application context, so a source
                        // that needs an Activity gets one.
                        initAdapter.init(context, source.mInitString);
                    }
                }
            }
        });
    }

    public boolean isInited() {
        return mInited;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean getGdprConsent() {
        return mGdprConsent;
    }

    public void setGdprConsent(boolean consent) {
        mGdprConsent = consent;
    }
}
