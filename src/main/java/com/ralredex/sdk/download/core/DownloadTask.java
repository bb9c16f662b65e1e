/*
 * Describes one download and carries it through the queue. The setters return this, so a task is
 * configured in one chain; DownloadQueue.add sets its id and orders it with compareTo, and a
 * worker calls run. run hands the task to its Downloader with a listener that re-posts every event
 * to a main-looper Handler. The status listener therefore sees the events on the main thread, in
 * the order they were reported.
 */
package com.ralredex.sdk.download.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * One download, built with chained setters. The queue gives it its id and runs it on a worker
 * thread; the status listener is called on the main thread.
 */
public class DownloadTask implements Comparable<DownloadTask> {
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    /**
     * 0 until DownloadQueue.add assigns an id.
     */
    private int id;
    private final Uri uri;
    private Uri destinationUri;
    /**
     * NORMAL unless set.
     */
    private Priority priority = Priority.NORMAL;
    /**
     * Must be set before run, which calls it directly.
     */
    private Downloader downloader;
    private Object tag;
    /**
     * Receives the events on the main thread; must be set before run.
     */
    private DownloadTaskListener statusListener;

    public DownloadTask(Uri uri) {
        this.uri = uri;
    }

    public DownloadTask setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadTask setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadTask setDownloader(Downloader downloader) {
        this.downloader = downloader;
        return this;
    }

    public DownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadTask setStatusListener(DownloadTaskListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * Package-private, so that the queue is what numbers tasks.
     */
    void setId(int id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationUri() {
        return destinationUri;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Runs on a worker thread. Each event the downloader reports is posted to the main thread.
     */
    void run() {
        // A Handler on the main looper, whichever worker thread runs this.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The download itself runs on this worker thread; only the callbacks are moved to the main
        // thread.
        downloader.download(this, new DownloadTaskListener() {
            @Override
            public void onDownloadComplete(final DownloadTask downloadTask) {
                // Posting keeps the downloader's order, so progress events arrive before the final
                // complete or failed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusListener.onDownloadComplete(downloadTask);
                    }
                });
            }

            @Override
            public void onDownloadFailed(final DownloadTask downloadTask, final int errCode, final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusListener.onDownloadFailed(downloadTask, errCode, errMsg);
                    }
                });
            }

            @Override
            public void onProgress(final DownloadTask downloadTask, final long totalBytes, final long downloadedBytes, final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusListener.onProgress(downloadTask, totalBytes, downloadedBytes, progress);
                    }
                });
            }
        });
    }

    /**
     * Higher priority first; within a priority, the task added first.
     */
    @Override
    public int compareTo(DownloadTask other) {
        if (priority != other.priority) {
            // The ordinals are LOW 0, NORMAL 1 and HIGH 2, so for this task HIGH and the other LOW
            // the result is 0 - 2 = -2 and this task comes first.
            return other.priority.ordinal() - priority.ordinal();
        }
        // The lower id, added earlier, comes first; for example, id 3 against id 5 gives -2.
        return id - other.id;
    }
}
