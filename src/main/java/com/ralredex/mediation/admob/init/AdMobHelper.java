/*
 * Builds the request that each adapter's load call sends. When SdkCore reports no GDPR consent, it
 * attaches an extras bundle with "npa" set to "1" for the AdMob adapter to request
 * non-personalized ads. Otherwise it only logs and returns a plain request.
 */
package com.ralredex.mediation.admob.init;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.ralredex.sdk.internal.SdkCore;
import com.ralredex.sdk.utils.LogUtil;

public class AdMobHelper {

    public static AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        // test device id
        builder.addTestDevice("A45D97B38B2FC3E9E2A0754E8656ADAE");

        // npa ad request
        if(!SdkCore.getInstance().getGdprConsent()){
            LogUtil.d("AdMobHelper", "request NPA");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }else{
            LogUtil.d("AdMobHelper", "request PA");
        }

        return builder.build();
    }
}
