/*
 * Click handler for the overlay's shortcut button: it shows a toast, then asks the panel to add a
 * home-screen shortcut for the app, using the icon captured in bindApps.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

final class ShortcutListener implements View.OnClickListener {
    final AppDetailPanel panel;
    final Context context;
    final AppInfo app;
    final Bitmap icon;

    ShortcutListener(AppDetailPanel panel, Context context, AppInfo app, Bitmap icon) {
        this.panel = panel;
        this.context = context;
        this.app = app;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The toast is shown before the broadcast and does not depend on whether the launcher
        // actually adds the shortcut.
        Toast.makeText(this.context, StringTable.getInstance(this.context).getString(30), Toast.LENGTH_LONG).show();
        this.panel.createShortcut(this.context, this.app, this.icon);
    }
}
