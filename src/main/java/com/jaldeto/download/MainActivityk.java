/*
 * Static entry point that the host app calls once. It stores the app id, copies the tuning
 * arguments into shared singletons, and starts two requests, items and chapters, on
 * DownloadManager2. A single listener handles both replies by task key: chapters are appended to
 * ChapterManager, while items replace ItemSyncManager's list and may post FloatWindow.show to the
 * main thread. A failed items request is retried while retryCount is above zero; failed chapter
 * requests and replies that cannot be decoded are dropped.
 */
package com.jaldeto.download;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Starts the SDK for the host app: keeps the app id, asks the ad service for the float panel's
 * items and the chapters, and shows the float window once items arrived. Whatever the service
 * answers, the host app goes on.
 */
public final class MainActivityk {
    static final String TASK_ITEMS = "items";
    static final String TASK_CHAPTERS = "chapters";
    static final String KEY_APP_ID = "appId";

    private MainActivityk() {
    }

    /**
     * @param retryCount further tries at loading the items after a failure
     * @param showFloat whether the float window shows the items
     * @param windowOffsetY the float window's offset from the screen's centre, in pixels
     * @param timeoutSeconds connect and read timeout of each request
     */
    public static void i(Activity activity, final String appId, int retryCount, final boolean showFloat,
            int windowOffsetY, int timeoutSeconds) {
        final Context context = activity.getApplicationContext();
        SettingsDatabase.getInstance(context).updateValue(KEY_APP_ID, appId);
        ItemSyncManager.getInstance(context).retryCount = retryCount;
        FloatWindow.windowOffsetY = windowOffsetY;
        // Converts seconds to milliseconds, for example 15 becomes 15000. Since the manager is
        // shared, the value applies to every later request.
        DownloadManager2.getInstance(context).timeoutMs = timeoutSeconds * 1000;
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onStatusChanged(String taskKey, int progress, Object data) {
            }

            @Override
            public void onResult(String taskKey, String responseBody, int exitCode) {
                ItemSyncManager items = ItemSyncManager.getInstance(context);
                // On failure, only items are retried. For example, retryCount 2 allows two more
                // tries, three attempts in all; each retry reuses this listener, so the
                // singleton's count is shared by all of them.
                if (exitCode != 1) {
                    if (TASK_ITEMS.equals(taskKey) && items.retryCount > 0) {
                        items.retryCount--;
                        request(context, appId, TASK_ITEMS, this);
                    }
                    return;
                }
                ArrayList<AppInfo> apps;
                try {
                    apps = AppUtils.decodeAppList(responseBody);
                } catch (Exception e) {
                    return;
                }
                // Chapters are appended to the existing list, while items below are replaced as a
                // whole.
                if (TASK_CHAPTERS.equals(taskKey)) {
                    ChapterManager.getInstance(context).chapterList.addAll(apps);
                    return;
                }
                // This lock matches the one in ItemSyncManager.copyItemsTo, so readers never see
                // the list between clear and addAll.
                synchronized (items) {
                    items.items.clear();
                    items.items.addAll(apps);
                }
                // This callback runs on the download thread, so the window is shown through the
                // main looper; an empty list shows nothing.
                if (showFloat && !apps.isEmpty()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            FloatWindow.show(context);
                        }
                    });
                }
            }
        };
        request(context, appId, TASK_ITEMS, listener);
        request(context, appId, TASK_CHAPTERS, listener);
    }

    private static void request(Context context, String appId, String task, DownloadListener listener) {
        // Kind "4" selects the address entry. The body joins task and app id, for example task
        // "items" with appId "abc" gives "items&appId=abc". The task name doubles as the taskKey
        // that onResult branches on.
        DownloadManager2.getInstance(context).startTask("4", task + "&" + KEY_APP_ID + "=" + appId, task,
                DeviceInfo.libraryVersion, listener);
    }
}
