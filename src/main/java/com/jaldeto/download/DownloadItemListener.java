/*
 * Click handler for the overlay's install button. It launches or installs the chosen app, then
 * does the same for every later list entry marked autoDownload.
 */
package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class DownloadItemListener implements View.OnClickListener {
    final AppDetailPanel panel;
    final Context context;
    final AppInfo app;

    DownloadItemListener(AppDetailPanel panel, Context context, AppInfo app) {
        this.panel = panel;
        this.context = context;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.launchOrInstallApp(this.context, this.app);
        // Starts at 1 because index 0 is the page's own app, which bindApps also passes in here as
        // app.
        for (int i = 1; i < this.panel.appList.size(); i++) {
            if (this.panel.appList.get(i).autoDownload) {
                AppUtils.launchOrInstallApp(AppDetailPanel.appContext, this.panel.appList.get(i));
            }
        }
    }
}
