/*
 * Base for network initializers; init only logs its string, so subclasses extend it and implement
 * deInit.
 */
package com.ralredex.sdk.base;

import android.content.Context;

import com.ralredex.sdk.utils.LogUtil;

public abstract class InitAdapter {
    protected final String TAG = getClass().getSimpleName();

    public InitAdapter() {
    }

    public void init(Context context, String initString) {
        LogUtil.d(TAG, "initString is " + initString);
    }

    public abstract void deInit();
}
