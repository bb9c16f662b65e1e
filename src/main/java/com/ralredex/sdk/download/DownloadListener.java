/*
 * Callbacks through which a caller of the APK download code learns of a download's start, a
 * duplicate request, a preparation failure, a failure, progress and the finished file.
 */
package com.ralredex.sdk.download;

import android.net.Uri;

public interface DownloadListener {
    void onDownloadStart(String name);
    void onDownloadExisted(String name);
    void onDownloadPrepareFailed(String name);
    void onDownloadFailed(int errCode, String errMsg);
    void onDownloadProgress(long totalBytes, long downloadedBytes, int progress);
    void onDownloadComplete(Uri uri);
}
