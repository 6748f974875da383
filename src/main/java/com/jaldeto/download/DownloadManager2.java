/*
 * Runs each request on its own new thread and reports one result per call through a
 * DownloadListener. startTask picks the target: either an address looked up in StringTable by the
 * numeric kind, with data sent as a POST body, or, when kind is null, data itself used as a URL
 * whose reply is saved to the file named by taskKey. fetch does the HTTP work for both cases,
 * streaming into memory or into a temporary file. Every fetch reads the shared timeoutMs, so
 * changing it affects only requests started afterwards.
 */
package com.jaldeto.download;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the SDK's requests on threads. A request of a kind goes to the ad service address that the
 * string table holds under that number; with no kind, the URL given is fetched into a file.
 */
public final class DownloadManager2 {
    /**
     * The single shared instance, created lazily under getInstance's lock.
     */
    private static DownloadManager2 instance;
    private final Context context;
    /** Connect and read timeout of each request, in milliseconds. */
    int timeoutMs = 30000;

    private DownloadManager2(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context rather than the caller's, so a passed Activity is never held
     * by the singleton; calls after the first ignore their context argument.
     */
    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends data to the address of entry kind and hands the reply to the listener; with kind null,
     * fetches the URL data into the file taskKey and hands on that file's path. The listener gets
     * exit code 1 on success, 2 on failure, with the task key.
     */
    public void startTask(final String kind, final String data, final String taskKey, final String version,
            final DownloadListener listener) {
        // Every call starts a fresh thread and nothing here limits how many run at once; the
        // listener is therefore called on this worker thread, not on the main thread.
        new Thread() {
            @Override
            public void run() {
                // result stays null when anything throws, which becomes exit code 2; in the file
                // case a success reports the path text taskKey rather than a body.
                String result = null;
                try {
                    if (kind == null) {
                        fetch(data, null, version, new File(taskKey));
                        result = taskKey;
                    } else {
                        // Integer.parseInt throws for a non-numeric kind, and that is caught below
                        // as an ordinary failure.
                        String address = StringTable.getInstance(context).getString(Integer.parseInt(kind));
                        result = fetch(address, data, version, null);
                    }
                } catch (Exception e) {
                    Log.w("DownloadManager2", "request failed: " + e);
                }
                // With no listener the outcome is only logged, and only on failure.
                if (listener != null) {
                    listener.onResult(taskKey, result, result != null ? 1 : 2);
                }
            }
        }.start();
    }

    /** GETs url, or POSTs body to it; the reply goes to file when one is given, else it is returned. */
    private String fetch(String url, String body, String version, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestProperty("X-Library-Version", version);
            // setDoOutput turns the request into a POST carrying the UTF-8 body; without a body it
            // stays a GET.
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, for example 204 or 206, is thrown as an IOException and
            // so reaches the listener as exit code 2.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            File part = file == null ? null : new File(file.getPath() + ".part");
            OutputStream out = part == null ? new ByteArrayOutputStream() : new FileOutputStream(part);
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when a read fails; a failed read leaves the .part
                // file on disk.
                in.close();
                out.close();
            }
            // A failed rename is raised as a failure, so the caller never reports a file that is
            // not under its final name.
            if (part != null && !part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
            // Only the in-memory case decodes and returns text; the file case returns null, which
            // is why startTask reports taskKey instead.
            return part == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : null;
        } finally {
            // Runs even when an earlier step throws, so every connection is released.
            connection.disconnect();
        }
    }
}
