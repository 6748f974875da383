/*
 * Opens an app entry by its package name through the host, but only while the host panel is not
 * shown.
 */
package com.jaldeto.download;

import android.view.View;

final class CardClickListener 
implements View.OnClickListener {
  
    final AppDetailPanel host;
    final AppInfo item;
    
    CardClickListener(AppDetailPanel panel, AppInfo info) {
      host = panel;
      item = info;
    }
    
    @Override
    public final void onClick(View view) {
      if (!host.panelShown) {
        host.onItemClicked(AppDetailPanel.appContext, item.packageName);
      }
    }
}
