/*
 * TextView that always reports itself focused, so a marquee keeps scrolling even when another view
 * holds focus.
 */
package com.jaldeto.download;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView whose marquee keeps running: it counts as focused, so the text scrolls without focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
