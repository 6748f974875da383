/*
 * Shares NextClickListener's click handling unchanged, under a name of its own.
 */
package com.jaldeto.download;

/**
 * The carousel's action button: does what NextClickListener does.
 */
final class ActionClickListener extends NextClickListener {

    ActionClickListener(ChapterCarousel carousel) {
        super(carousel);
    }
}
