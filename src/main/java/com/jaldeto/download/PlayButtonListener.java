/*
 * Launches or installs the app bound to a row's button. It does nothing while the loading bar
 * shows, and acts only when unlocked while the panel is shown, the same gate row taps use.
 */
package com.jaldeto.download;

import android.view.View;

final class PlayButtonListener 
  implements View.OnClickListener {
  
  final CardAdapter adapter;
  final CardViewHolder holder;
  
  PlayButtonListener(CardAdapter object, CardViewHolder cardViewHolder) {
    adapter = object;
    holder = cardViewHolder;
  }
  
  @Override
  public final void onClick(View view) {
    if(!adapter.host.loadingBar.isShown() &&
        (adapter.unlocked || !adapter.host.panelShown)   ) {
      AppUtils.launchOrInstallApp(adapter.context, holder.item);
    }
  }
}
