/*
 * Process-wide singleton tying the chapter list to the carousel's position and host. It keeps only
 * the application context, while the activity field is set separately by the carousel's users.
 * openChapter opens the chosen app and reports the action on a new thread, so the click does not
 * wait for the report.
 */
package com.jaldeto.download;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The interstitial chapters (promoted apps shown by ChapterCarousel) and where the carousel stands
 * in them.
 */
final class ChapterManager {
    private static ChapterManager instance;
    private final Context context;
    /** Activity hosting the carousel as a dialog, or null when MainActivitya shows it alone. */
    Activity activity;
    /** 0 and 1 show the bare carousel, 2 a dialog that the back key closes. */
    int chapingType;
    final ChapterList chapterList = new ChapterList();
    /** Chapter shown first; -1 before the first one. */
    int currentIndex = -1;
    /** Pages in the current round: the chapters from currentIndex on. */
    int startRound;
    /** Counter that the carousel resets each time it advances. */
    int counter;

    private ChapterManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads cannot create two managers. The application context keeps a
     * passed Activity from being held for the life of the process.
     */
    static synchronized ChapterManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChapterManager(context.getApplicationContext());
        }
        return instance;
    }

    void resetCounter() {
        counter = 0;
    }

    /** Launches or installs the chapter's app and reports the action. */
    void openChapter(int position, String action) {
        AppInfo chapter = chapterList.getChapter(position);
        AppUtils.launchOrInstallApp(context, chapter);
        new ActionReportThread(context, chapter, action).start();
    }

    static final class ChapterList extends ArrayList<AppInfo> {
        AppInfo getChapter(int i) {
            // A position outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
            return get(i);
        }

        int getCount() {
            return size();
        }
    }
}
