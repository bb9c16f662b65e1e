/*
 * Tests native ads: one load per network, binding the ad to the app's native_ad layout through
 * view ids, and checking that showing and clicking it report shown and clicked. showAndClick maps
 * every slot id onto the ad before getNativeAdView builds the view. It then makes that view the
 * activity's content, so the view is attached when the impression is reported. A second test loads
 * batches of three ads through NativeAdsManager for Facebook and AppLovin.
 */
package com.ralredex.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestHost.start();
    }

    /**
     * Builds the ad's view from the app's layout, shows it and clicks its call to action.
     */
    private View showAndClick(NativeAd.Ad ad) {
        // Every slot id is set before getNativeAdView is called, so the built view has all slots
        // bound.
        ad.setLayoutId(R.layout.native_ad);
        ad.setTitle(R.id.title);
        ad.setSubTitle(R.id.subtitle);
        ad.setBody(R.id.body);
        ad.setAdvertiser(R.id.advertiser);
        ad.setCallToAction(R.id.call_to_action);
        ad.setIconLayout(R.id.icon);
        ad.setMediaViewLayout(R.id.media);
        ad.setAdChoicesLayout(R.id.ad_choices);
        ad.setRatingBar(R.id.rating);
        ad.setPrice(R.id.price);
        ad.setStore(R.id.store);
        View view = ad.getNativeAdView();
        // Attaching the view and idling the looper lets "shown" arrive before the click. The
        // expected order depends on this.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        View callToAction = view.findViewById(R.id.call_to_action);
        // A network that renders its own view (MoPub) puts it in place of the app's layout.
        (callToAction != null ? callToAction : ((ViewGroup) view).getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void eachNetworkBuildsAViewThatReportsImpressionAndClick() throws Exception {
        for (String network : Arrays.asList("AdMob", "Facebook", "AppLovin", "MoPub")) {
            NativeAd nativeAd = new NativeAd(activity, "native-" + network.toLowerCase());
            TestHost.Recorder recorder = new TestHost.Recorder();
            nativeAd.setAdListener(recorder);
            nativeAd.loadAd();
            TestHost.idleUntil(recorder::ended);
            assertTrue(network, nativeAd.isReady());
            // A single load must leave exactly one ad in the list.
            assertEquals(1, nativeAd.getAdList().size());
            NativeAd.Ad ad = nativeAd.getAd();
            View view = showAndClick(ad);
            TextView title = view.findViewById(R.id.title);
            // When the layout has a title view, its text must equal the ad's title. When a network
            // replaced the layout and no title view exists, the check compares the title with
            // itself and always passes.
            assertEquals(ad.getAdTitle(), title != null ? title.getText().toString() : ad.getAdTitle());
            // An AdChoices slot left with nothing to show is hidden.
            ViewGroup adChoices = view.findViewById(R.id.ad_choices);
            // Passes if there is no slot, if the slot received content, or if it was set to GONE.
            assertTrue(network, adChoices == null || adChoices.getChildCount() > 0 || adChoices.getVisibility() == View.GONE);
            assertEquals(network, Arrays.asList("loaded " + network, "shown", "clicked"), recorder.events);

            // A MediaView given the ad is expected to hold exactly one child, whatever the
            // network.
            MediaView mediaView = new MediaView(activity);
            mediaView.setNativeAd(ad);
            assertEquals(network, 1, mediaView.getChildCount());
            nativeAd.destroy();
        }
    }

    @Test
    public void batchLoadsCountAds() throws Exception {
        for (String network : Arrays.asList("Facebook", "AppLovin")) {
            // The third argument asks for 3 ads. The test expects exactly that many, and a single
            // loaded callback for the whole batch.
            NativeAdsManager manager = new NativeAdsManager(activity, "batch-" + network.toLowerCase(), 3);
            TestHost.Recorder recorder = new TestHost.Recorder();
            manager.setAdListener(recorder);
            // Nothing is loaded before loadAds.
            assertFalse(manager.isLoaded());
            manager.loadAds();
            TestHost.idleUntil(recorder::ended);
            assertEquals(Arrays.asList("loaded " + network), recorder.events);
            assertTrue(manager.isLoaded());
            List<NativeAd.Ad> ads = manager.getAds();
            assertEquals(network, 3, ads.size());
            // Clicking the second ad of the batch must report to the manager's single listener.
            showAndClick(ads.get(1));
            assertEquals(network, Arrays.asList("loaded " + network, "shown", "clicked"), recorder.events);
            manager.destroy();
        }
    }
}
