// Stand-in for the MoPub SDK (not the real SDK): initialisation, consent manager and the Activity
// that rewarded videos show on.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

public class MoPub {
    private static volatile boolean sInitialized;
    private static PersonalInfoManager sPersonalInfoManager;

    /**
     * Initialises at once; the listener hears of it on the main thread. An Activity context is
     * kept for rewarded videos.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration,
            final SdkInitializationListener listener) {
        if (context instanceof Activity) {
            MoPubRewardedVideos.updateActivity((Activity) context);
        }
        if (sPersonalInfoManager == null) {
            sPersonalInfoManager = new PersonalInfoManager();
        }
        // This is set before the listener runs, so isSdkInitialized is already true when this call
        // returns, unlike the MoPub SDK, whose initialisation finishes later.
        sInitialized = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sInitialized;
    }

    /**
     * Null until initializeSdk has been called.
     */
    public static PersonalInfoManager getPersonalInformationManager() {
        return sPersonalInfoManager;
    }

    public static void onResume(Activity activity) {
        MoPubRewardedVideos.updateActivity(activity);
    }

    public static void onPause(Activity activity) {
        MoPubRewardedVideos.updateActivity(activity);
    }
}
