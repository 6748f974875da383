/*
 * Caches one list row's child views and the app entry bound to it, so recycled rows skip repeated
 * findViewById lookups.
 */
package com.jaldeto.download;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CardViewHolder {
  
  public AsyncImageView thumbnail;
  public ImageView favoriteIcon;
  public TextView titleView;
  public TextView subtitleView;
  public Button actionButton;
  /**
   * Replaced on every rebind in CardAdapter.getView.
   */
  public AppInfo item;
  final AppDetailPanel owner;
  
  CardViewHolder(AppDetailPanel panel) {
    owner = panel;
  }
}
