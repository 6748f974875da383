/*
 * Runnable posted from AppGridLayout.onKeyDown that calls FloatWindow.show with the stored
 * context, printing and ignoring any exception.
 */
package com.jaldeto.download;

import android.content.Context;

final class LoadTask implements Runnable {
    final AppGridLayout popup;
    final Context context;

    LoadTask(AppGridLayout popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            FloatWindow.show(context);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
