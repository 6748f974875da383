/*
 * Static holder that shows the float panel and re-creates it after a screen-size change. show must
 * have run once, because it records the context that onScreenSizeChanged reuses.
 */
package com.jaldeto.download;

import android.content.Context;

/**
 * Shows the float panel (AppFloatPanel) and shows it again, laid out anew, after the screen size
 * changed.
 */
final class FloatWindow {
    /** Set when the screen size changed and a shown panel must be laid out again. */
    static boolean relayoutPending;
    /** Offset of the panel from the screen's centre, in pixels. */
    static int windowOffsetY;
    private static Context context;

    static void show(Context ctx) {
        context = ctx;
        AppFloatPanel.show(ctx, windowOffsetY);
    }

    static void onScreenSizeChanged() {
        // Does nothing until show has stored a context; the flag is cleared before re-showing, so
        // one size change causes one relayout.
        if (relayoutPending && context != null) {
            relayoutPending = false;
            AppFloatPanel.dismiss();
            AppFloatPanel.show(context, windowOffsetY);
        }
    }
}
