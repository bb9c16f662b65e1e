/*
 * Tests rewarded video ads across networks: load with reward data, show, click, dismiss, and
 * compare the exact callback order with what each network's SDK reports. Every load goes through
 * the load helper, which sets the listener and the reward data before loadAd and waits for the
 * first loaded or failed event. Other tests check that two MoPub units keep separate callbacks,
 * and that show with a list of mediation types shows only when the loaded network is in that list.
 */
package com.ralredex.sdk;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestHost.start();
    }

    private TestHost.Recorder load(RewardedVideoAd ad) throws Exception {
        TestHost.Recorder recorder = new TestHost.Recorder();
        ad.setAdListener(recorder);
        ad.setRewardData(new RewardedVideoAd.RewardInData("user-1", "coins"));
        ad.loadAd();
        TestHost.idleUntil(recorder::ended);
        return recorder;
    }

    @Test
    public void eachNetworkPlaysAndRewards() throws Exception {
        // Each network tells what its SDK does: AdMob and Unity no click, MoPub no shown and no video
        // end, Facebook no video start, and Facebook's reward comes only with the app's reward data.
        List<String> expected = Arrays.asList(
                "AdMob: shown, video started, video completed, rewarded, closed",
                "Facebook: shown, clicked, video completed, rewarded, closed",
                "AppLovin: shown, video started, clicked, video completed, rewarded, closed",
                "Unity: shown, closed, rewarded",
                "MoPub: video started, clicked, rewarded, closed");
        for (String line : expected) {
            // The network is the text before the colon. For example, "AdMob" comes from "AdMob:
            // shown, ...", and it also builds the placement "rewarded-admob".
            String network = line.substring(0, line.indexOf(':'));
            RewardedVideoAd ad = new RewardedVideoAd(activity, "rewarded-" + network.toLowerCase());
            TestHost.Recorder recorder = load(ad);
            assertTrue(network, ad.isReady());
            // The load event is removed, so the list holds only the show sequence that is compared
            // below.
            recorder.events.remove("loaded " + network);
            ad.show();
            shadowOf(Looper.getMainLooper()).idle();
            TestHost.clickAndDismissAd();
            // Joining the events with ", " rebuilds a line in the expected format, so a failed
            // assertion shows the whole sequence.
            assertEquals(line, network + ": " + String.join(", ", recorder.events));
        }
    }

    @Test
    public void eachMoPubUnitGetsItsOwnCallbacks() throws Exception {
        // MoPub has one global listener for every unit.
        load(new RewardedVideoAd(activity, "rewarded-mopub"));
        // The first unit is already loaded, so the second recorder must hold exactly one "loaded
        // MoPub" and no event meant for the other unit.
        TestHost.Recorder recorder = load(new RewardedVideoAd(activity, "rewarded-mopub-2"));
        assertEquals(Arrays.asList("loaded MoPub"), recorder.events);
    }

    @Test
    public void showWithSourceTypesShowsOnlyListedNetworks() throws Exception {
        RewardedVideoAd ad = new RewardedVideoAd(activity, "rewarded-admob");
        TestHost.Recorder recorder = load(ad);
        // The ad loaded from AdMob, which is in neither list, so nothing is shown and no dialog
        // appears.
        ad.show(Mediation.UNITY, Mediation.MOPUB);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        ad.show(Mediation.UNITY, Mediation.ADMOB);
        shadowOf(Looper.getMainLooper()).idle();
        // This list includes ADMOB, so the ad shows. There is no dismiss, so no closed or rewarded
        // events follow.
        assertEquals(Arrays.asList("loaded AdMob", "shown", "video started"), recorder.events);
    }
}
