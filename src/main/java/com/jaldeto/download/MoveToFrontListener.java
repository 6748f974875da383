/*
 * Moves a tapped row's entry to the head of the host's app list by swapping the two, then scrolls
 * up and rebinds both the host and this adapter.
 */
package com.jaldeto.download;

import android.view.View;

final class MoveToFrontListener 
  implements View.OnClickListener {
  
  final CardAdapter adapter;
  final int position;
  
  MoveToFrontListener(CardAdapter object, int thePos) {
    adapter = object;
    position = thePos;
  }
  
  @Override 
  public final void onClick(View v) {
    //Swap the tapped entry with the head of the list
    if(!adapter.host.loadingBar.isShown() &&
        (adapter.unlocked || !adapter.host.panelShown)   ) {
      // An open panel is hidden and removed first and panelShown flips to false, then related and
      // similar apps are shown.
      if(adapter.host.panelShown) {
        adapter.host.panelView.setVisibility(View.GONE);
        adapter.host.detailContainer.removeView(adapter.host.panelView);
        adapter.host.panelShown =  !adapter.host.panelShown;
        adapter.host.showRelatedApps(AppDetailPanel.appContext);
        adapter.host.showSimilarApps(AppDetailPanel.appContext);
      }    
      final AppInfo head = adapter.host.appList.get(0);
      // Row n holds list index n+1; for example, tapping row 1 of [A, B, C] swaps indexes 0 and 2,
      // giving [C, B, A].
      adapter.host.appList.set(0, adapter.host.appList.get(position + 1));
      adapter.host.appList.set(position + 1, head);
      adapter.host.scrollView.fullScroll(View.FOCUS_UP);
      adapter.host.bindApps(adapter.host.appList);
      adapter.notifyDataSetChanged();
    }
  }
}
