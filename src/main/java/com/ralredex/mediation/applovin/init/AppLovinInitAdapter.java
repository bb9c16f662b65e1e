/*
 * Initializes the AppLovin SDK with the given context after the base init; initString goes only to
 * the base class, and deInit does nothing.
 */
package com.ralredex.mediation.applovin.init;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.ralredex.sdk.base.InitAdapter;

public class AppLovinInitAdapter extends InitAdapter {

    @Override
    public void init(Context context, String initString) {
        super.init(context, initString);
        AppLovinSdk.initializeSdk(context);
    }

    @Override
    public void deInit() {

    }

}
