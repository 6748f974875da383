/*
 * Background pass over the carousel's pages that loads the image of each page still marked for
 * fetching, then hands the bitmap to the main thread, where views may be touched.
 */
package com.jaldeto.download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Fetches the images of the carousel's placeholder pages into the image folder (dir, the one
 * AppUtils.loadBitmapOrFetch caches in) and shows each page's image once it is there.
 */
final class ImageLoaderThread extends Thread {
    private final ChapterCarousel carousel;

    ImageLoaderThread(ChapterCarousel carousel, String dir) {
        this.carousel = carousel;
    }

    @Override
    public void run() {
        for (int i = 0; i < carousel.flipper.getChildCount(); i++) {
            // Each page's image view is found by id i + 1, so page 0 uses id 1; pages without such
            // a view, or not marked fetch, are skipped.
            final PageImageView page = (PageImageView) carousel.flipper.getChildAt(i).findViewById(i + 1);
            if (page == null || !page.fetch) {
                continue;
            }
            final Bitmap bitmap = AppUtils.loadBitmapOrFetch(carousel.activity, page.url, page);
            if (bitmap != null) {
                // setImageBitmap must run on the main thread, so it is posted rather than called
                // here; a null bitmap leaves the placeholder in place.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        page.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }
}
