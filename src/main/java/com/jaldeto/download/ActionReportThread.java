/*
 * Sends the report off the calling thread. run() passes the app's id and the action as a
 * query-style string to DownloadManager2 with no listener, so nothing reads the result.
 */
package com.jaldeto.download;

import android.content.Context;

/**
 * Reports an action on an app (shown, opened…) to the ad service through DownloadManager2.
 */
final class ActionReportThread extends Thread {
    private final Context context;
    private final AppInfo app;
    private final String action;

    ActionReportThread(Context context, AppInfo app, String action) {
        this.context = context;
        this.app = app;
        this.action = action;
    }

    @Override
    public void run() {
        DownloadManager2.getInstance(context).startTask("4", "id=" + app.id + "&action=" + action, action,
                DeviceInfo.libraryVersion, null);
    }
}
