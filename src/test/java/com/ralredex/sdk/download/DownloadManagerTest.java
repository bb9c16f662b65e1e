/*
 * Tests DownloadManager's apk downloads against a local AdHost that serves files from a temporary
 * folder. Each test starts a new host on a free port and stops it afterwards. The manager
 * singleton is initialised with the application, so files land in its external "apk" directory.
 * Downloads run off the main thread while callbacks arrive on the main looper, so awaitEnd polls
 * and idles until a complete or failed event. The cases are a full 1 MiB download, a repeated
 * request, a file already present, a name that leaves the folder, and a 404.
 */
package com.ralredex.sdk.download;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import adhost.AdHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File served;
    private File apkDir;
    private AdHost host;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager.instance().init(context);
        // This is the folder the test expects downloads to land in.
        apkDir = context.getExternalFilesDir("apk");
        served = tmp.newFolder("served");
        // conf.json is an empty file. Only the served folder matters for downloads.
        host = new AdHost(0, tmp.newFile("conf.json"), served);
        host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void downloadsApkWithProgress() throws Exception {
        // 1 << 20 gives 1,048,576 bytes. The seed 1 makes every run send the same data.
        byte[] data = new byte[1 << 20];
        new Random(1).nextBytes(data);
        Files.write(new File(served, "game.apk").toPath(), data);
        Recorder r = new Recorder();
        DownloadManager.instance().downloadApk("game.apk", url("game.apk"), r);
        awaitEnd(r);
        File dest = new File(apkDir, "game.apk");
        assertEquals("start game.apk", r.events.get(0));
        assertEquals("complete " + dest.getPath(), r.last());
        // The final progress must report every byte at 100 percent.
        assertTrue(r.events.contains("progress " + data.length + "/" + data.length + " 100"));
        // 1 MiB comes in far more reads than percents: progress is told once per percent.
        assertTrue(r.events.size() <= 103);
        assertArrayEquals(data, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void reportsExistedPresentOutsideAndFailed() throws Exception {
        DownloadManager dm = DownloadManager.instance();
        Files.write(new File(served, "twice.apk").toPath(), new byte[1000]);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        dm.downloadApk("twice.apk", url("twice.apk"), first);
        // The second request arrives while the first is still running. With no idle in between, it
        // immediately gets only "existed".
        dm.downloadApk("twice.apk", url("twice.apk"), second);
        assertEquals(Collections.singletonList("existed twice.apk"), second.events);
        awaitEnd(first);
        assertTrue(first.last().startsWith("complete"));

        // The folder may not exist if no download has run yet, and the file must exist before
        // downloadApk is called.
        apkDir.mkdirs();
        File present = new File(apkDir, "present.apk");
        Files.write(present.toPath(), new byte[1]);
        Recorder r = new Recorder();
        // This URL would give a 404, but a file already in apkDir is reported complete at once,
        // without any request.
        dm.downloadApk("present.apk", url("nowhere.apk"), r);
        assertEquals(Collections.singletonList("complete " + present.getPath()), r.events);

        r = new Recorder();
        // A name containing ".." points outside apkDir. The test expects it to be refused
        // synchronously, before any request.
        dm.downloadApk("../outside.apk", url("outside.apk"), r);
        assertEquals(Collections.singletonList("prepareFailed"), r.events);

        r = new Recorder();
        dm.downloadApk("missing.apk", url("missing.apk"), r);
        awaitEnd(r);
        // The host answers a missing file with a 404 and no body. The error code passed on is that
        // HTTP status.
        assertEquals(Arrays.asList("start missing.apk", "failed 404"), r.events);
        // No partial file may remain after the failure.
        assertFalse(new File(apkDir, "missing.apk").exists());
    }

    private String url(String name) {
        return "http://127.0.0.1:" + host.getPort() + "/" + name;
    }

    /** Runs the main looper, where the callbacks arrive, until the download ends (5 s at most). */
    private static void awaitEnd(Recorder r) throws InterruptedException {
        // 500 rounds of 10 ms each. On timeout the loop just returns, and the asserts that follow
        // report the failure.
        for (int i = 0; i < 500 && !r.last().startsWith("complete") && !r.last().startsWith("failed"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static class Recorder implements DownloadListener {
        final List<String> events = new ArrayList<>();

        String last() {
            // Returns an empty string when there are no events, so the startsWith checks work
            // before the first event.
            return events.isEmpty() ? "" : events.get(events.size() - 1);
        }

        @Override
        public void onDownloadStart(String name) {
            events.add("start " + name);
        }

        @Override
        public void onDownloadExisted(String name) {
            events.add("existed " + name);
        }

        @Override
        public void onDownloadPrepareFailed(String name) {
            events.add("prepareFailed");
        }

        @Override
        public void onDownloadFailed(int errCode, String errMsg) {
            events.add("failed " + errCode);
        }

        @Override
        public void onDownloadProgress(long totalBytes, long downloadedBytes, int progress) {
            events.add("progress " + downloadedBytes + "/" + totalBytes + " " + progress);
        }

        @Override
        public void onDownloadComplete(Uri uri) {
            // Only the Uri's path is kept, so it can be compared with File.getPath.
            events.add("complete " + uri.getPath());
        }
    }
}
