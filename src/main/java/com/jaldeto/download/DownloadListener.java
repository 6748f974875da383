/*
 * Contract between DownloadManager2's worker threads and their callers: optional progress updates,
 * then exactly one result per started task.
 */
package com.jaldeto.download;

/**
 * Told about a DownloadManager2 task: its progress, then its result (exit code 1 on success with
 * the reply, 2 on failure).
 */
public interface DownloadListener {
    void onStatusChanged(String taskKey, int progress, Object data);

    void onResult(String taskKey, String responseBody, int exitCode);
}
