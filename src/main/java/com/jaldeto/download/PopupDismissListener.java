/*
 * Dismisses the full-screen image popup when its image is tapped; does nothing if no popup has
 * been made.
 */
package com.jaldeto.download;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    final AppDetailPanel panel;

    PopupDismissListener(AppDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (this.panel.imagePopup != null) {
            this.panel.imagePopup.dismiss();
        }
    }
}
