/*
 * Finishes the carousel's host activity when there is one; with no activity the click does
 * nothing.
 */
package com.jaldeto.download;

import android.view.View;

/**
 * Closes the carousel.
 */
class CloseClickListener implements View.OnClickListener {
    final ChapterCarousel carousel;

    CloseClickListener(ChapterCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onClick(View v) {
        if (carousel.activity != null) {
            carousel.activity.finish();
        }
    }
}
