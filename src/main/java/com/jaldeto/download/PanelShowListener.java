/*
 * Opens the panel only when it is not already shown, making the loading bar visible before calling
 * togglePanel.
 */
package com.jaldeto.download;

import android.view.View;

final class PanelShowListener
    implements View.OnClickListener {
  
  final AppDetailPanel host;
  
  PanelShowListener(AppDetailPanel panel) {
    host = panel;
  }
  
  @Override
  public final void onClick(View view) {
    if(!host.panelShown) {
      host.loadingBar.setVisibility(View.VISIBLE);
      host.togglePanel();
    }
  }
}
