/*
 * Checks what SDK start leaves behind: the config parsed from ad_config.json, networks started for
 * the enabled ad sources, GDPR consent passed on to MoPub, and broadcast forwarding that reaches
 * only receivers whose ad source is enabled. Both tests rely on TestHost.start having run init and
 * waited for the config to arrive.
 */
package com.ralredex.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.ralredex.mediation.mopub.init.MoPubHelper;
import com.ralredex.sdk.internal.BroadCastReceiverManager;
import com.ralredex.sdk.internal.BroadCastReceiverShell;
import com.ralredex.sdk.internal.SdkCore;
import com.ralredex.sdk.internal.adconfig.AdConfig;
import com.ralredex.sdk.internal.adconfig.AdConfigManager;
import com.ralredex.sdk.internal.adconfig.AdUnit;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void initFetchesConfigStartsNetworksAndKeepsConsent() throws Exception {
        TestHost.start();
        AdConfig config = AdConfigManager.getInstance().getAdConfig();
        // This is the waterfall placement's first unit. The test expects the request timeout 1 and
        // ad type 2 read from the JSON, and expects the config to map the unit back to its
        // placement id.
        AdUnit unit = config.getAdUnits("interstitial-waterfall").get(0);
        assertEquals(5, config.getAdUnits("interstitial-waterfall").size());
        assertEquals(1, unit.mRequestTimeOut);
        assertEquals(2, unit.mAdType);
        assertEquals("interstitial-waterfall", config.getPlacementId(unit));
        assertTrue(config.isAdSourceEnabled(Mediation.UNITY));
        // Facebook is off in the config, which is also why the waterfall test skips it.
        assertFalse(config.isAdSourceEnabled(Mediation.FACEBOOK));
        // The InitAdapters of the enabled sources ran.
        assertTrue(UnityAds.isInitialized());
        assertTrue(MoPub.isSdkInitialized());

        // Consent starts false. The test calls MoPubHelper.updateConsent to pass the new value on
        // before it checks MoPub.
        assertFalse(SdkCore.getInstance().getGdprConsent());
        RalreDex.setGdprConsent(true);
        MoPubHelper.updateConsent();
        assertTrue(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
    }

    @Test
    public void broadcastsReachShellsOfEnabledSourcesOnly() throws Exception {
        Activity activity = TestHost.start();
        final List<String> received = new ArrayList<>();
        for (final int source : new int[]{Mediation.ADMOB, Mediation.FACEBOOK}) {
            // Both shells listen for the same action; each carries the source id that forwarding
            // filters on.
            BroadCastReceiverManager.instance().registerReceiver("test.PING", new BroadCastReceiverShell(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    received.add(Mediation.getMediationName(source));
                }
            }, source));
        }
        // The intent is sent explicitly to RalreDexBroadcastReceiver, which is expected to hand it
        // to the registered shells.
        activity.sendBroadcast(new Intent("test.PING").setClass(activity, RalreDexBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Only AdMob's receiver must run, because the Facebook source is disabled.
        assertEquals(Arrays.asList("AdMob"), received);
    }
}
