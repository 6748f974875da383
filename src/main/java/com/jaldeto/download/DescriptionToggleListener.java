/*
 * Click handler for the description area: it expands or collapses the full description, but only
 * while the overlay panel is hidden.
 */
package com.jaldeto.download;

import android.view.View;

final class DescriptionToggleListener implements View.OnClickListener {
    final AppDetailPanel panel;

    DescriptionToggleListener(AppDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (!this.panel.panelShown) {
            this.panel.toggleDescription(AppDetailPanel.appContext);
        }
    }
}
