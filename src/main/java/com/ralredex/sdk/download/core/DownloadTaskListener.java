/*
 * Callbacks for one DownloadTask: a Downloader reports to one on its worker thread, and
 * DownloadTask forwards each call to its status listener on the main thread.
 */
package com.ralredex.sdk.download.core;

/**
 * Events of one download task. A task delivers them on the main thread.
 */
public interface DownloadTaskListener {
    void onDownloadComplete(DownloadTask downloadTask);

    void onDownloadFailed(DownloadTask downloadTask, int errCode, String errMsg);

    /**
     * As DefaultDownloader reports it, progress is a whole percent, and 0 while the total is
     * unknown.
     */
    void onProgress(DownloadTask downloadTask, long totalBytes, long downloadedBytes, int progress);
}
