/*
 * Image view for one carousel page, stretched with FIT_XY to at least the given size;
 * ImageLoaderThread reads url and fetch to decide whether to load it.
 */
package com.jaldeto.download;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * One carousel page: the chapter's image (or a placeholder while fetch says it is still to be
 * fetched), handing its touches to the carousel.
 */
final class PageImageView extends AsyncImageView {
    final ChapterCarousel carousel;
    final String url;
    final boolean fetch;

    PageImageView(ChapterCarousel carousel, Activity activity, String url, boolean fetch, int width, int height) {
        super(activity);
        this.carousel = carousel;
        this.url = url;
        this.fetch = fetch;
        setScaleType(ScaleType.FIT_XY);
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are routed to the carousel's handler instead of the view's own, the same handler
        // MainActivitya uses for touches on the activity.
        return carousel.handleTouch(event);
    }
}
