/*
 * Process-wide holder of the latest item list, shared between the download thread that fills it
 * and the UI code that copies it.
 */
package com.jaldeto.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the float panel's items as the ad service last sent them.
 */
final class ItemSyncManager {
    private static ItemSyncManager instance;
    /** Further tries left at loading the items. */
    int retryCount;
    final ArrayList<AppInfo> items = new ArrayList<AppInfo>();

    static synchronized ItemSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new ItemSyncManager();
        }
        return instance;
    }

    /**
     * Replaces list's contents under this object's lock; MainActivityk refills items while
     * synchronized on the same instance, so a copy never sees a half-filled list.
     */
    synchronized void copyItemsTo(List<AppInfo> list) {
        list.clear();
        list.addAll(items);
    }
}
