/*
 * Broadcast entry point that drops a call with a null context or intent, one arriving before
 * SdkCore has initialized, or one with a null or empty action, and hands every other intent to
 * BroadCastReceiverManager.
 */
package com.ralredex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralredex.sdk.internal.BroadCastReceiverManager;
import com.ralredex.sdk.internal.SdkCore;

public class RalreDexBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        SdkCore core = SdkCore.getInstance();
        if (!core.isInited()) {
            return;
        }

        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
            return;
        }

        BroadCastReceiverManager.instance().onReceive(context, intent);
    }
}
