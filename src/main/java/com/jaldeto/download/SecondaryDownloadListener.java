/*
 * Click handler for the page's open button. While the overlay panel is hidden, it launches or
 * installs the bound app, then every later list entry whose autoDownload flag is set.
 */
package com.jaldeto.download;

import android.view.View;

final class SecondaryDownloadListener implements View.OnClickListener {
    final AppDetailPanel panel;
    final AppInfo app;

    SecondaryDownloadListener(AppDetailPanel panel, AppInfo app) {
        this.panel = panel;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        if (!this.panel.panelShown) {
            AppUtils.launchOrInstallApp(AppDetailPanel.appContext, this.app);
            // Index 0 is skipped because it is the bound app already handled just above.
            for (int i = 1; i < this.panel.appList.size(); i++) {
                if (this.panel.appList.get(i).autoDownload) {
                    AppUtils.launchOrInstallApp(AppDetailPanel.appContext, this.panel.appList.get(i));
                }
            }
        }
    }
}
