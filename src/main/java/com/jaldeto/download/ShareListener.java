/*
 * Click handler for the page's share button. While the overlay panel is hidden, it opens the
 * system chooser for a plain-text message about the bound app, titled with the host activity's
 * title.
 */
package com.jaldeto.download;

import android.content.Intent;
import android.view.View;

final class ShareListener implements View.OnClickListener {
    final AppDetailPanel panel;
    final AppInfo app;

    ShareListener(AppDetailPanel panel, AppInfo app) {
        this.panel = panel;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        if (!this.panel.panelShown) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, StringTable.getInstance(AppDetailPanel.appContext).getString(27));
            // The text is string 28, then the app name, then string 29, then the download URL with
            // surrounding spaces trimmed, followed by a "?".
            share.putExtra(Intent.EXTRA_TEXT, StringTable.getInstance(AppDetailPanel.appContext).getString(28) + this.app.name + StringTable.getInstance(AppDetailPanel.appContext).getString(29) + this.app.downloadUrl.trim() + "?");
            AppDetailPanel.appContext.startActivity(Intent.createChooser(share, this.panel.activity.getTitle()));
        }
    }
}
