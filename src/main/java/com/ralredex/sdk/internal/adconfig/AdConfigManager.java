/*
 * Fetches the ad config once on a background thread, then switches to the main thread to install
 * it and run the loads queued by runWhenArrived. Until a fetch succeeds, getAdConfig returns the
 * config built from an empty JSON object, and after a failed fetch it goes on returning that one.
 * mArrived and mPendingLoads are read and written only on the main thread, so the task posted by
 * fetchConfig and runWhenArrived never race, which is why runWhenArrived must be called on the
 * main thread.
 */
package com.ralredex.sdk.internal.adconfig;

import android.os.Handler;
import android.os.Looper;

import com.ralredex.sdk.BuildConfig;
import com.ralredex.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad config. It is fetched once from the ad host off the main thread; the loads asked
 * for before it arrives run on the main thread once it has (or once the fetch has failed, against
 * the empty config).
 */
public class AdConfigManager {
    private static final String TAG = "AdConfigManager";
    private static AdConfigManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mPendingLoads = new ArrayList<>();
    /**
     * Starts as the config of an empty JSON object, so callers never get null, whether before the
     * fetch or after one that failed.
     */
    private AdConfig mAdConfig = AdConfig.fromJson(new JSONObject());
    private boolean mArrived = false;

    public static synchronized AdConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdConfigManager();
        }
        return sInstance;
    }

    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    /**
     * The system property ralredex.ad_host, when set, stands in for BuildConfig.AD_HOST.
     */
    public void fetchConfig(final Runnable onArrived) {
        // The config API path is appended to the host as it stands, with no separator added
        // between them.
        final String url = System.getProperty("ralredex.ad_host", BuildConfig.AD_HOST) + BuildConfig.AD_UNIT_CONF_API;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdConfig config = null;
                try {
                    config = AdConfig.fromJson(new JSONObject(get(url)));
                } catch (Exception e) {
                    LogUtil.w(TAG, "fetch config failed from " + url + ", error is " + e);
                }
                // Copied into a final local so the main-thread task can read it; null marks a
                // fetch that failed.
                final AdConfig fetched = config;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onArrived runs only on success, and before the queued loads, so whatever
                        // it sets up is in place when those loads build their adapters.
                        if (fetched != null) {
                            mAdConfig = fetched;
                            onArrived.run();
                        }
                        // Set before the queue is drained, so a queued load that calls
                        // runWhenArrived again runs at once instead of being added to the list
                        // being iterated.
                        mArrived = true;
                        for (Runnable load : mPendingLoads) {
                            load.run();
                        }
                        mPendingLoads.clear();
                    }
                });
            }
        }, "AdConfigFetch").start();
    }

    /**
     * Call on the main thread.
     */
    public void runWhenArrived(Runnable load) {
        if (mArrived) {
            load.run();
        } else {
            mPendingLoads.add(load);
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 throws, so fetchConfig logs it and keeps the empty config.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads to the end of the stream in 4 KB chunks and decodes the bytes as UTF-8 only
            // once all of them are in, so a multi-byte character split across two chunks stays
            // whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
