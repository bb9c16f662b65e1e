/*
 * Runs the example app end to end under Robolectric against a local AdHost and acts as its user.
 * Each round of the polling loop lets background threads work and advances the main looper. It
 * then clicks into the latest showing dialog and dismisses it, or else taps the newest view added
 * to the activity's screen, each view only once. The loop stops when the activity finishes or
 * after 30 seconds, and the host is stopped on every path.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralredex.example.ExampleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import adhost.AdHost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example's host (mvn -B -q -Pexample test): serves example/config.json and one file from the
 * stub ad host, points the SDK at it, installs the Facebook app, starts ExampleActivity and plays
 * its user: presses and dismisses each full-screen ad, and taps each ad the app puts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    /**
     * A fresh folder for each run, deleted afterwards; it holds the files the host serves.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void run() throws Exception {
        File files = tmp.newFolder("files");
        // 32 KiB of zeros, the file the download step fetches as /example.apk.
        Files.write(new File(files, "example.apk").toPath(), new byte[32 * 1024]);
        // Port 0 lets the host pick a free port, which getPort reads back.
        AdHost host = new AdHost(0, new File("example/config.json"), files);
        host.start();
        try {
            String adHost = "http://127.0.0.1:" + host.getPort();
            // Set as a system property before the activity is built, so it is already in place
            // when onCreate starts the SDK.
            System.setProperty("ralredex.ad_host", adHost);
            PackageInfo facebook = new PackageInfo();
            facebook.packageName = "com.facebook.katana";
            // Registers the com.facebook.katana package with the shadow package manager, so the
            // device appears to have it installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                    .putExtra(ExampleActivity.EXTRA_APK_URL, adHost + "/example.apk");
            Activity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
            // The LinearLayout the activity sets as its content; banners and native ads are
            // appended to it.
            ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // The last view tapped, kept so that an added view is tapped once and not again every
            // round.
            View tapped = null;
            long end = System.currentTimeMillis() + 30000;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                // the config fetch and the download run on other threads: give them time
                Thread.sleep(5);
                // Runs the main-thread tasks due within the next 50 ms of looper time, which
                // includes delayed posts such as the popup banner's 2-second hide.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getChildAt returns null while the screen is empty, because the index is then -1.
                View newest = screen.getChildAt(screen.getChildCount() - 1);
                // A showing dialog is a full-screen ad: its root view is clicked, then the dialog
                // is dismissed, which is what closes the ad.
                if (dialog != null && dialog.isShowing()) {
                    ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
                    dialog.dismiss();
                } else if (newest != null && newest != tapped) {
                    tapped = newest;
                    tap(newest);
                }
            }
            // Fails when the loop ran out of time before the last step called finish.
            assertTrue("the example did not finish in 30 s", activity.isFinishing());
        } finally {
            host.stop();
        }
    }

    /**
     * Taps an ad as a finger would: the first view in it that takes clicks.
     */
    private static boolean tap(View view) {
        // A view with a click listener is clicked and the search ends; otherwise its children are
        // searched depth first, in order.
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        // Nothing in this subtree takes clicks.
        return false;
    }
}
