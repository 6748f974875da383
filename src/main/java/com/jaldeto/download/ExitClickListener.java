/*
 * Exit button listener with no behaviour of its own; all of it comes from CloseClickListener.
 */
package com.jaldeto.download;

/**
 * The carousel's exit button: does what CloseClickListener does.
 */
final class ExitClickListener extends CloseClickListener {

    ExitClickListener(ChapterCarousel carousel) {
        super(carousel);
    }
}
