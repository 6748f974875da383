/*
 * Horizontal row of five ImageViews that all share one drawable. The constructor only sets the
 * orientation, so stars appear after addStars, and each further call appends five more.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of rating stars, each showing the given drawable.
 */
final class StarRatingView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private final Drawable star;

    StarRatingView(Context context, Drawable star) {
        super(context);
        this.star = star;
        setOrientation(HORIZONTAL);
    }

    void addStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(star);
            addView(view);
        }
    }
}
