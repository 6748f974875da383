package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener {
    final AppDetailPanel panel;
    final AppInfo app;

    ScreenshotClickListener(AppDetailPanel panel, AppInfo app) {
        this.panel = panel;
        this.app = app;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.panel.panelShown) {
            AppDetailPanel panel = this.panel;
            Context context = AppDetailPanel.appContext;
            AppInfo app = this.app;
            panel.showImagePopup(context, this.app.screenshotUrl1);
        }
    }
}
