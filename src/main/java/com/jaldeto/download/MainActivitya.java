/*
 * Activity that picks one of three modes from its launch intent, checked in this order: a URL
 * extra opens an external viewer and finishes, an app-list extra shows AppDetailPanel's page, and
 * otherwise a ChapterCarousel displays ChapterManager's chapters. The extra keys come from
 * StringTable. Only the carousel mode sets carousel, and key, touch and configuration events reach
 * the carousel only when it is non-null.
 */
package com.jaldeto.download;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import org.json.JSONException;

/**
 * The SDK's activity. Given a URL (extra string table 20) it opens it and finishes; given an app
 * list (extra 170) it shows the app detail page; else it shows ChapterManager's chapters in a
 * ChapterCarousel, and finishes when there are none.
 */
public class MainActivitya extends Activity {
    ChapterCarousel carousel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this
        // comes ahead of every branch that calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringTable table = StringTable.getInstance(this);
        String url = getIntent().getStringExtra(table.getString(20));
        if (url != null) {
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task; this activity finishes
            // right away, so nothing remains on screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
            return;
        }
        String apps = getIntent().getStringExtra(table.getString(170));
        if (apps != null) {
            AppDetailPanel panel = AppDetailPanel.getInstance(this);
            panel.attach(this);
            try {
                // A malformed list ends the activity instead of showing an empty page.
                panel.bindApps(AppUtils.decodeAppList(apps));
            } catch (JSONException e) {
                finish();
                return;
            }
            setContentView(panel.pageView);
            return;
        }
        // With no chapters there is nothing to show, so the activity closes before any carousel is
        // built.
        if (ChapterManager.getInstance(this).chapterList.getCount() == 0) {
            finish();
            return;
        }
        carousel = new ChapterCarousel(this);
        carousel.refreshLayout(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the carousel does not consume, such as back, fall through to the default handling.
        if (carousel != null && carousel.handleKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return carousel != null ? carousel.handleTouch(event) : super.onTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the carousel mode is laid out again; the other modes do nothing here.
        if (carousel != null) {
            carousel.refreshLayout(this);
        }
    }
}
