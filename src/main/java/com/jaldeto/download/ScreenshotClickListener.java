/*
 * Opens the bound app's first screenshot in a full-screen popup, but only while the overlay panel
 * is hidden.
 */
package com.jaldeto.download;

import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener {
    final AppDetailPanel panel;
    final AppInfo app;

    ScreenshotClickListener(AppDetailPanel panel, AppInfo app) {
        this.panel = panel;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        if (!this.panel.panelShown) {
            this.panel.showImagePopup(AppDetailPanel.appContext, this.app.screenshotUrl1);
        }
    }
}
