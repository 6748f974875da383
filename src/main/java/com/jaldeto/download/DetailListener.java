/*
 * Click handler that hands its stored context and app to AppUtils.launchOrInstallApp, the same
 * call InstallListener makes.
 */
package com.jaldeto.download;

import android.content.Context;
import android.view.View;

final class DetailListener implements View.OnClickListener {
    final Context context;
    final AppInfo app;

    DetailListener(Context context, AppInfo app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.launchOrInstallApp(context, app);
    }
}
