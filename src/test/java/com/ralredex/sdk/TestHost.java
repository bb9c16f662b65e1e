/*
 * Shared setup for the SDK tests. start registers the Facebook package and builds a new Activity
 * on every call. Only the first call in a JVM starts the AdHost on a free port, points the
 * ralredex.ad_host property at it, runs RalreDex.init and waits for the config; later calls reuse
 * that state through sHost. idleUntil and clickAndDismissAd drive the main looper, where the SDK's
 * callbacks run, and Recorder turns each callback into a string that tests compare.
 */
package com.ralredex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralredex.sdk.internal.SdkCore;
import com.ralredex.sdk.internal.adconfig.AdConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adhost.AdHost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's side of the tests: the stub ad host serving src/test/resources/ad_config.json, the SDK
 * started once per test JVM with an Activity, the Facebook app installed, the main looper run, and
 * a recorder of every callback.
 */
public class TestHost {
    /**
     * Set once the config host is running. It is never stopped here, so later tests in the same
     * JVM keep using it.
     */
    private static AdHost sHost;

    /**
     * A new Activity of this test, with the SDK started and its config arrived.
     */
    public static Activity start() throws Exception {
        // This runs on every call because Robolectric gives each test a fresh application and
        // package manager.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (sHost == null) {
            // The resource is copied to a temp file because AdHost serves a File. The temp file's
            // folder also serves as the files folder.
            File config = File.createTempFile("ad_config", ".json");
            Files.copy(TestHost.class.getResourceAsStream("/ad_config.json"), config.toPath(), StandardCopyOption.REPLACE_EXISTING);
            sHost = new AdHost(0, config, config.getParentFile());
            sHost.start();
            // Set before init so the SDK's requests reach this host.
            System.setProperty("ralredex.ad_host", "http://127.0.0.1:" + sHost.getPort());
            RalreDex.init(activity);
            // init returns before the config arrives. Waiting for the "banner-admob" units ensures
            // later tests find their placements.
            idleUntil(() -> !AdConfigManager.getInstance().getAdConfig().getAdUnits("banner-admob").isEmpty());
        }
        assertTrue(SdkCore.getInstance().isInited());
        return activity;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s. Each pass idles the main looper and then sleeps 5 ms so background
        // threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition that never becomes true
            // fails with "timed out" instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Presses the stand-in's full-screen ad and dismisses it, as a user would.
     */
    public static void clickAndDismissAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // Dismiss callbacks are posted, so the looper must be idled for "closed" to be recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every callback of an ad, in order.
     */
    public static class Recorder implements RewardedVideoAdListener {
        public final List<String> events = new ArrayList<>();

        public boolean ended() {
            // True once any load has ended, either way. Events that come after it do not change
            // the result.
            return events.stream().anyMatch(e -> e.startsWith("loaded") || e.startsWith("failed"));
        }

        public void onAdLoaded(String mediation) {
            events.add("loaded " + mediation);
        }

        public void onAdFailedToLoad(AdError error) {
            events.add("failed " + error.getCode());
        }

        public void onAdShown() {
            events.add("shown");
        }

        public void onAdClicked() {
            events.add("clicked");
        }

        public void onAdClosed() {
            events.add("closed");
        }

        public void onVideoStarted() {
            events.add("video started");
        }

        public void onVideoCompleted() {
            events.add("video completed");
        }

        public void onRewarded(RewardedVideoAd.RewardItem item) {
            // Only the arrival of the reward is recorded, not the item.
            events.add("rewarded");
        }

        public void onRewardFailed() {
            events.add("reward failed");
        }
    }
}
