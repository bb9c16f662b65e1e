/*
 * Wraps a BroadcastReceiver so that a broadcast reaches it either always or only while a given ad
 * source is enabled in the current ad config. The config is checked on each broadcast, not once at
 * construction.
 */
package com.ralredex.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralredex.sdk.internal.adconfig.AdConfigManager;
import com.ralredex.sdk.utils.LogUtil;

public class BroadCastReceiverShell {
    private BroadcastReceiver receiver;
    /**
     * Stays -1 when the always-enabled constructor is used, and is then never checked.
     */
    private int adSource = -1;
    private boolean alwaysEnabled = false;


    //always forwards broadcasts, regardless of ad source
    public BroadCastReceiverShell(BroadcastReceiver receiver) {
        this.receiver = receiver;
        alwaysEnabled = true;
    }

    //forwards broadcasts only while the given ad source is enabled
    public BroadCastReceiverShell(BroadcastReceiver receiver, int adSource) {
        this.adSource = adSource;
        this.receiver = receiver;
    }


    /**
     * The ad config is read at delivery time, so enabling or disabling a source takes effect from
     * the next broadcast; a null receiver is skipped without notice.
     */
    public void onReceive(Context context, Intent intent) {
        if (!alwaysEnabled && !AdConfigManager.getInstance().getAdConfig().isAdSourceEnabled(adSource)) {
            LogUtil.d("BroadCastReceiverShell", "AdSource: " + adSource + " is disabled");
        } else if (receiver != null) {
            if (alwaysEnabled) {
                LogUtil.d("BroadCastReceiverShell", "isAlwaysEnabled: " + alwaysEnabled + "; AdSource is enabled");
            } else {
                LogUtil.d("BroadCastReceiverShell", "AdSource: " + adSource + " is enabled");
            }
            receiver.onReceive(context, intent);
        }
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }


}
