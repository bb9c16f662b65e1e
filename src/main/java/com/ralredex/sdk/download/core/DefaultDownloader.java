/*
 * Downloads one task on the calling thread. It opens an HttpURLConnection, treats any non-2xx
 * status as a failure, and streams the body into a .tmp file beside the destination while
 * reporting progress, then renames that file into place. Each run ends by reporting complete or
 * failed, and the temp file is deleted and the connection closed on every path.
 */
package com.ralredex.sdk.download.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of the task's uri into its destination file. The body goes to a temp file beside it,
 * renamed on success, so a failed download leaves no destination file.
 */
public class DefaultDownloader implements Downloader {
    /** errCode of a download that threw; an HTTP error answer reports its status code. */
    public static final int ERROR_IO = -1;

    @Override
    public void download(DownloadTask task, DownloadTaskListener listener) {
        // The destination uri's path names a local file.
        File dest = new File(task.getDestinationUri().getPath());
        File temp = new File(dest.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.getUri().toString()).openConnection();
            // The request is sent here; a connection error throws and is reported through the
            // catch as ERROR_IO.
            int code = connection.getResponseCode();
            // For example, a 404 is reported with errCode 404 and nothing is written.
            if (code < 200 || code >= 300) {
                listener.onDownloadFailed(task, code, "HTTP " + code + " " + connection.getResponseMessage());
                return;
            }
            // getContentLength returns -1 when the server sends no length.
            long totalBytes = connection.getContentLength();
            long downloadedBytes = 0;
            int lastProgress = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloadedBytes += read;
                    // Reported once per whole percent; 0 while the length is unknown.
                    int progress = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(task, totalBytes, downloadedBytes, progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // renameTo returns false rather than throwing, so its result is checked.
            if (!temp.renameTo(dest)) {
                listener.onDownloadFailed(task, ERROR_IO, "rename failed: " + dest);
                return;
            }
            listener.onDownloadComplete(task);
        } catch (Exception e) {
            // Any exception, a failed write included, is reported with ERROR_IO and the
            // exception's text.
            listener.onDownloadFailed(task, ERROR_IO, e.toString());
        } finally {
            // After a successful rename the temp file is gone and this does nothing; otherwise it
            // removes the partial body.
            temp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
