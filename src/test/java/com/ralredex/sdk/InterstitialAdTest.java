/*
 * Runs interstitial ads against the config that TestHost serves; a placement id such as
 * "interstitial-admob" selects its units from that config. The SDK posts its callbacks to the
 * Robolectric main looper, so each test idles that looper by hand and records events with a
 * TestHost.Recorder. The tests cover one load, show, click and close cycle per network, the
 * waterfall skipping units, the freeze after every unit fails, AdapterStatus's freeze timer and a
 * delayed show.
 */
package com.ralredex.sdk;

import android.app.Activity;
import android.os.Looper;

import com.ralredex.sdk.base.AdapterStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestHost.start();
    }

    /**
     * The listener is set before loadAd so no callback is missed. The helper then waits for the
     * first loaded or failed event, and idleUntil fails the test after 10 s.
     */
    private TestHost.Recorder load(InterstitialAd ad) throws Exception {
        TestHost.Recorder recorder = new TestHost.Recorder();
        ad.setAdListener(recorder);
        ad.loadAd();
        TestHost.idleUntil(recorder::ended);
        return recorder;
    }

    @Test
    public void eachNetworkLoadsShowsAndCloses() throws Exception {
        for (String network : Arrays.asList("AdMob", "Facebook", "AppLovin", "Unity", "MoPub")) {
            InterstitialAd ad = new InterstitialAd(activity, "interstitial-" + network.toLowerCase());
            TestHost.Recorder recorder = load(ad);
            assertTrue(network, ad.isReady());
            ad.show();
            // show posts its work to the main looper. Idling here lets the dialog appear before
            // clickAndDismissAd looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            TestHost.clickAndDismissAd();
            // The test expects no click callback from Unity, so its expected sequence leaves out
            // "clicked".
            String click = network.equals("Unity") ? "" : "clicked ";
            // The regex splits before each space that is followed by a lowercase letter. For
            // example, "loaded AdMob shown clicked closed" becomes ["loaded AdMob", "shown",
            // "clicked", "closed"], because the capitalised network name stays joined to "loaded".
            assertEquals(network, ("loaded " + network + " shown " + click + "closed").split(" (?=[a-z])"),
                    recorder.events.toArray());
            // A shown ad is used up, so it must no longer report ready.
            assertFalse(network, ad.isReady());
            // For AdMob the key is "show_interstitial-admob_AdMob_Interstitial" in the
            // "ralredex_stat" preferences. Exactly one show is expected per loop.
            String shows = "show_interstitial-" + network.toLowerCase() + "_" + network + "_Interstitial";
            assertEquals(1, activity.getSharedPreferences("ralredex_stat", 0).getInt(shows, 0));
            ad.destroy();
        }
    }

    @Test
    public void waterfallSkipsNoFillTimeoutAndDisabledUnits() throws Exception {
        // Facebook (off), AdMob (no fill), Unity (no fill, ended by the 1 s request timeout), then
        // MoPub fills; AppLovin, lowest, is never asked. The timeout is read off the real clock.
        InterstitialAd ad = new InterstitialAd(activity, "interstitial-waterfall");
        TestHost.Recorder recorder = new TestHost.Recorder();
        ad.setAdListener(recorder);
        ad.loadAd();
        // The first idle runs the answers that have already arrived. The Unity unit is still
        // pending, so nothing may have been reported yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.events.isEmpty());
        // 1100 ms passes the 1 s timeout with a 100 ms margin. idleFor then advances the looper
        // clock so that delayed tasks can run.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestHost.idleUntil(recorder::ended);
        assertEquals(Collections.singletonList("loaded MoPub"), recorder.events);
    }

    @Test
    public void allUnitsFailingReportOneFailureAndFreeze() throws Exception {
        InterstitialAd ad = new InterstitialAd(activity, "interstitial-nofill");
        TestHost.Recorder recorder = load(ad);
        assertEquals(Collections.singletonList("failed " + AdError.ERROR_CODE_NO_FILL), recorder.events);
        assertFalse(ad.isReady());
        // A no-fill freezes the units, so a load at once fails without asking the networks.
        recorder.events.clear();
        // No idle follows. The test expects the frozen units to report the failure synchronously
        // inside loadAd.
        ad.loadAd();
        assertEquals(Collections.singletonList("failed " + AdError.ERROR_CODE_NO_FILL), recorder.events);
    }

    @Test
    public void freezeRestartsAfterALoad() throws Exception {
        // With these arguments, the test expects a freeze that ends in less than 1100 ms.
        AdapterStatus status = new AdapterStatus(0, 0, 1);
        status.setLoading();
        status.setFailed(true);
        status.setLoaded();
        status.setConsumed();
        // A load and a consume came in between, yet the second failure still freezes the status,
        // so canLoad is false.
        status.setLoading();
        status.setFailed(true);
        assertFalse(status.canLoad());
        // Once the freeze has passed, loading is allowed again.
        Thread.sleep(1100);
        assertTrue(status.canLoad());
    }

    @Test
    public void showWithTimeWaitsThatLong() throws Exception {
        InterstitialAd ad = new InterstitialAd(activity, "interstitial-admob");
        TestHost.Recorder recorder = load(ad);
        // show(500) waits 500 ms of looper time. After 400 ms there is no dialog; after another
        // 100 ms onAdShown has fired.
        ad.show(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("shown", recorder.events.get(recorder.events.size() - 1));
    }
}
