/*
 * The strategy DownloadTask.run calls to fetch its uri, on the worker thread, reporting through
 * the listener it is passed.
 */
package com.ralredex.sdk.download.core;

/**
 * Fetches a task's uri into its destination on the calling worker thread and reports to the
 * listener it is given.
 */
public interface Downloader {
    void download(DownloadTask task, DownloadTaskListener listener);
}
