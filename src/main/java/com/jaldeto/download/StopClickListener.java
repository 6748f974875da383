/*
 * Stop button listener whose whole behaviour is inherited from CloseClickListener.
 */
package com.jaldeto.download;

/**
 * The carousel's stop button: does what CloseClickListener does.
 */
final class StopClickListener extends CloseClickListener {

    StopClickListener(ChapterCarousel carousel) {
        super(carousel);
    }
}
