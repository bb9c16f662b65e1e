/*
 * Turns a file name and URL into a queued APK download under the app's external "apk" files
 * directory, and relays the queue's task callbacks back to each caller's DownloadListener. The
 * shared instance needs init before downloadApk, because the context, map and queue are first
 * created there. ongoingTasks maps each URL to its queue task id. downloadApk adds an entry when
 * it queues a task, and the complete and failed callbacks remove the entry keyed by the task's URI
 * string, so a repeat request for a running URL gets onDownloadExisted. The caller's listener
 * travels with the task as its tag and is cast back in every callback.
 */
package com.ralredex.sdk.download;

import android.content.Context;
import android.net.Uri;

import com.ralredex.sdk.download.core.DefaultDownloader;
import com.ralredex.sdk.download.core.DownloadTask;
import com.ralredex.sdk.download.core.DownloadTaskListener;
import com.ralredex.sdk.download.core.Downloader;
import com.ralredex.sdk.download.core.DownloadQueue;
import com.ralredex.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class DownloadManager implements DownloadTaskListener {
    private static DownloadManager instance = null;
    private DownloadQueue taskQueue;
    /**
     * Keyed by download URL, valued by the id the queue returned; it holds only tasks that have
     * not yet completed or failed.
     */
    private HashMap<String, Integer> ongoingTasks;
    private Downloader downloader = new DefaultDownloader();
    private Context context;
    private boolean initialized = false;

    private DownloadManager() {
    }

    public static DownloadManager instance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Only the first call has any effect. The application context is kept rather than the one
     * passed in, so a shorter-lived context such as an Activity is not retained.
     */
    public void init(Context context) {
        if (!initialized) {
            this.context = context.getApplicationContext();
            ongoingTasks = new HashMap<>();
            taskQueue = new DownloadQueue(8);
            downloader = new DefaultDownloader();
            initialized = true;
        }
    }

    public void downloadApk(String name, String url, DownloadListener listener) {
        LogUtil.d("DM", "create task, name: " + name + " url: " + url);
        //a task for this url is already running
        if (ongoingTasks.get(url) != null) {
            LogUtil.d("DM", "download task already ongoing...");
            listener.onDownloadExisted(name);
        } else {
            try {
                //mkdir
                boolean mkRes = true;
                // getExternalFilesDir returns null when external storage is unavailable, which
                // ends in onDownloadPrepareFailed below; mkRes stays true when the directory
                // already exists.
                File extFileDir = this.context.getExternalFilesDir("apk");
                if (extFileDir != null && !extFileDir.exists()) {
                    mkRes = extFileDir.mkdir();
                }
                if (extFileDir != null && mkRes) {
                    LogUtil.d("DM", "download extFileDir:" + extFileDir);
                    // The name is appended to the directory path as given, so a name containing
                    // ".." could point outside the directory; isInsideDir catches that case.
                    File destFile = new File(extFileDir.getAbsolutePath() + File.separator + name);
                    if (!isInsideDir(extFileDir, destFile)) {
                        LogUtil.d("DM", "dest file outside download dir: " + destFile.getAbsolutePath());
                        listener.onDownloadPrepareFailed("");
                    } else if (destFile.exists()) {
                        LogUtil.d("DM", "dest file exists: " + destFile.getAbsolutePath());
                        listener.onDownloadComplete(Uri.fromFile(destFile));
                    } else {
                        LogUtil.d("DM", "dest file no exists: " + destFile.getAbsolutePath());
                        Uri uri = Uri.parse(url);
                        Uri destUri = Uri.fromFile(destFile);
                        // The listener is stored as the tag and this manager as the status
                        // listener, which is how the callbacks below reach the right caller.
                        DownloadTask task = new DownloadTask(uri).setDestinationUri(destUri).setPriority(DownloadTask.Priority.LOW).setDownloader(downloader).setTag(listener).setStatusListener(this);
                        listener.onDownloadStart(name);
                        // onDownloadStart fires before queueing; the returned id is stored under
                        // the URL so that later calls for the same URL see it as ongoing.
                        int taskId = taskQueue.add(task);
                        ongoingTasks.put(url, taskId);
                    }
                } else {
                    listener.onDownloadPrepareFailed("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Appending the separator
     * stops a sibling directory from matching by prefix: with base /d/apk/, the file /d/apk2/x
     * fails, and a name of ../x resolves to /d/x, which also fails.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * The URL is dropped from ongoingTasks before the listener is notified, so the same URL can be
     * requested again even if the listener throws; the cast and the call are guarded, so an
     * exception is printed rather than passed back to the queue.
     */
    @Override
    public void onDownloadComplete(DownloadTask downloadTask) {
        LogUtil.d("DM", "onDownloadComplete id: " + downloadTask.getId() + ", tasksHash:" + ongoingTasks.size());
        ongoingTasks.remove(downloadTask.getUri().toString());
        LogUtil.d("DM", "onDownloadComplete after clear tasksHash:" + ongoingTasks.size());
        try {
            DownloadListener listener = (DownloadListener) downloadTask.getTag();
            if (listener != null) {
                listener.onDownloadComplete(downloadTask.getDestinationUri());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onDownloadComplete: the map entry is cleared first, then the error code and message
     * are passed to the caller's listener.
     */
    @Override
    public void onDownloadFailed(DownloadTask downloadTask, int errCode, String errMsg) {
        LogUtil.d("DM", "onDownloadFailed id: " + downloadTask.getId() + " Failed: ErrorCode " + errCode + ", " + errMsg + ", tasksHash:" + ongoingTasks.size());
        ongoingTasks.remove(downloadTask.getUri().toString());
        LogUtil.d("DM", "onDownloadFailed after clear tasksHash:" + ongoingTasks.size());
        try {
            DownloadListener listener = (DownloadListener) downloadTask.getTag();
            if (listener != null) {
                listener.onDownloadFailed(errCode, errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress leaves ongoingTasks untouched and only forwards the byte counts and percentage.
     */
    @Override
    public void onProgress(DownloadTask downloadTask, long totalBytes, long downloadedBytes, int progress) {
        LogUtil.d("DM", "onProgress id: " + downloadTask.getId() + ", progress:" + progress + ", path" + downloadTask.getDestinationUri());
        try {
            DownloadListener listener = (DownloadListener) downloadTask.getTag();
            if (listener != null) {
                listener.onDownloadProgress(totalBytes, downloadedBytes, progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
