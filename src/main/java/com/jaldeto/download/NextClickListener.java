/*
 * Click handler that opens the chapter the carousel is showing. Its index is the carousel's
 * current page plus ChapterManager's currentIndex offset, and table string 189 is passed along.
 */
package com.jaldeto.download;

import android.view.View;

/**
 * Opens the chapter that the carousel shows.
 */
class NextClickListener implements View.OnClickListener {
    final ChapterCarousel carousel;

    NextClickListener(ChapterCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onClick(View v) {
        carousel.chapterManager.openChapter(carousel.currentPage + carousel.chapterManager.currentIndex,
                StringTable.getInstance(carousel.activity).getString(189));
    }
}
