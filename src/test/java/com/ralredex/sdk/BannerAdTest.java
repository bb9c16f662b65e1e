/*
 * Robolectric tests that load banners through the public BannerAd against the test host. They
 * check that each network's placement fills with a view, and that the popup path attaches, hides,
 * shows again and detaches the same view. Loads finish asynchronously, so each test idles until
 * the recorder reports that the load has ended.
 */
package com.ralredex.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestHost.start();
    }

    private TestHost.Recorder load(BannerAd ad) throws Exception {
        TestHost.Recorder recorder = new TestHost.Recorder();
        ad.setAdListener(recorder);
        ad.loadAd();
        // Returns only after the listener has reported a result, since loading first waits for the
        // config and then for the adapter.
        TestHost.idleUntil(recorder::ended);
        return recorder;
    }

    @Test
    public void eachNetworkLoadsItsView() throws Exception {
        for (String network : Arrays.asList("AdMob", "Facebook", "AppLovin", "MoPub")) {
            // Each placement id is the network name in lower case, and each load is expected to
            // report exactly one event naming that network as the filler.
            BannerAd ad = new BannerAd(activity, "banner-" + network.toLowerCase());
            assertNull(ad.getAdView());
            TestHost.Recorder recorder = load(ad);
            assertEquals(Arrays.asList("loaded " + network), recorder.events);
            assertTrue(network, ad.isReady());
            assertNotNull(network, ad.getAdView());
            ad.destroy();
        }
    }

    @Test
    public void popupShowsAtPositionHidesAndShowsAgain() throws Exception {
        BannerAd ad = new BannerAd(activity, "banner-admob");
        TestHost.Recorder recorder = new TestHost.Recorder();
        ad.setAdListener(recorder);
        ad.loadAdUnity();
        TestHost.idleUntil(recorder::ended);
        View view = ad.getAdView();
        assertFalse(view.isAttachedToWindow());
        // Position 1, a 300 ms fade and margins of 10 and 20; idling the looper runs the posted
        // fade.
        ad.showUnity(1, 300, new int[]{10, 20});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());
        assertEquals(View.VISIBLE, view.getVisibility());
        ad.hideUnity();
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding leaves the view attached but GONE, so the next showUnity reuses the same view.
        assertEquals(View.GONE, view.getVisibility());
        ad.showUnity(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());
        assertEquals(View.VISIBLE, view.getVisibility());
        // destroy must take the popup's view out of the window.
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAttachedToWindow());
    }
}
