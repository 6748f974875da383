/*
 * Retry button handler: it shows the popup spinner and sets loadState to stateRequest, and the
 * polling thread acts on that within one poll interval.
 */
package com.jaldeto.download;

import android.view.View;

final class RetryListener implements View.OnClickListener {
    final AppDetailPanel panel;

    RetryListener(AppDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.popupLoadingBar.setVisibility(View.VISIBLE);
        this.panel.loadState = this.panel.stateRequest;
    }
}
