/*
 * Click handler on AppGridLayout's header icon: it zeroes ItemSyncManager.retryCount, dismisses
 * AppFloatPanel, then posts ConfigResetTask to reset the saved page.
 */
package com.jaldeto.download;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class PopupClickListener implements View.OnClickListener {
    final AppGridLayout popup;

    PopupClickListener(AppGridLayout context) {
        popup = context;
    }

    @Override
    public final void onClick(View v) {
        ItemSyncManager.getInstance(AppGridLayout.appContext).retryCount = 0;
        AppFloatPanel.dismiss();

        // Posting defers the settings write to a later main-loop turn, after dismiss has returned.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new ConfigResetTask(this));
    }
}
