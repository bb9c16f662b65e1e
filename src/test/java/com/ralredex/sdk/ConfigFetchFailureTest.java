/*
 * Checks that an interstitial load asked for before the SDK is initialised, while the config host
 * cannot be reached, ends in one no-fill failure and leaves Unity Ads unstarted. An AdHost is
 * started only to get a free port and is stopped at once, so the SDK's config request goes to a
 * closed port.
 */
package com.ralredex.sdk;

import android.app.Activity;

import com.ralredex.sdk.internal.SdkCore;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import adhost.AdHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetchFailureTest {

    @Test
    public void loadAskedBeforeAFailedFetchFailsWhenItEnds() throws Exception {
        // A port that nothing listens on any more.
        AdHost host = new AdHost(0, new File("none"), new File("."));
        host.start();
        System.setProperty("ralredex.ad_host", "http://127.0.0.1:" + host.getPort());
        host.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = new InterstitialAd(activity, "interstitial-admob");
        TestHost.Recorder recorder = new TestHost.Recorder();
        ad.setAdListener(recorder);
        // loadAd comes before init on purpose. The test expects this queued load to be answered
        // when the failed fetch ends, not dropped.
        ad.loadAd();
        RalreDex.init(activity);
        assertTrue(SdkCore.getInstance().isInited());
        TestHost.idleUntil(recorder::ended);
        assertEquals(Arrays.asList("failed " + AdError.ERROR_CODE_NO_FILL), recorder.events);
        // Without a config, no network's start is expected to run.
        assertFalse(UnityAds.isInitialized());
    }
}
