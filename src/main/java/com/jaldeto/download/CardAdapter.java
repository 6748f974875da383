/*
 * Fills a list view with every entry of the host's app list except index 0, which is the head; row
 * n shows entry n+1. The host builds each row view once. Its child views are cached in a
 * CardViewHolder kept as the view's tag, and the row is rebound on every getView call. Each rebind
 * also attaches new listeners to the favorite icon, the action button and the whole row, so each
 * listener holds the holder and position of the row's current binding.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter listing the entries of the app list that follow its head.
 *
 */
final class CardAdapter 
extends BaseAdapter {
  
  final AppDetailPanel host;
  Context context;
  /**
   * Given to the row listeners, where it lets taps act even while the host panel is shown.
   */
  boolean unlocked;
  
    public CardAdapter(AppDetailPanel panel, Context ctx, boolean isUnlocked) {
    host = panel;
    context = ctx;
    unlocked = isUnlocked;
  }

  /**
   * Assumes the list holds at least the head entry; a list of four entries gives three rows.
   */
  @Override
  public final int getCount() {
    //Skip the head of the list.
    return host.appList.size() - 1;
  }

  /**
   * Returns the position itself, not the app entry at it.
   */
  @Override
  public final Object getItem(int position) {
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    
    CardViewHolder holder;
    
    // A null convertView means there is no recycled row, so a new one is built and its children
    // are looked up by fixed ids once; recycled rows reuse the holder stored in their tag.
    if (convertView == null) {
      convertView = host.createListItemView(context); 
      holder = new CardViewHolder(host);
      holder.thumbnail = (AsyncImageView)convertView.findViewById(842290804);
      holder.titleView = (TextView)convertView.findViewById(842290800);
      holder.favoriteIcon = (ImageView)convertView.findViewById(842290805);
      holder.subtitleView = (TextView)convertView.findViewById(842290801);
      holder.actionButton = (Button)convertView.findViewById(842290802);
      convertView.setTag(holder);
    }
    else {
      holder = (CardViewHolder)convertView.getTag();
    }
    
    //Skip the head of the list.
    holder.item = host.appList.get(position + 1);
    holder.subtitleView.setText(holder.item.summary);
    holder.titleView.setText(holder.item.name);
    holder.actionButton.setText(StringTable.getInstance(context).getString(87));
    
    // If no bitmap comes back, the default platform app icon is shown instead.
    Bitmap bitmap = AppUtils.loadBitmapOrFetch(context, holder.item.iconUrl, holder.thumbnail);
    
    if (bitmap != null) {
      holder.thumbnail.setImageBitmap(bitmap);
    }
    else {
      holder.thumbnail.setImageResource(android.R.drawable.sym_def_app_icon);
    }
    
    // Bitmap 44 marks a favorite and 43 a non-favorite, the same pair FavoriteToggleListener swaps
    // between.
    if(holder.item.favorite) {
      holder.favoriteIcon.setImageDrawable(new BitmapDrawable(AppUtils.loadBitmapById(context, 
          44)));
    }
    else {
      holder.favoriteIcon.setImageDrawable(new BitmapDrawable(AppUtils.loadBitmapById(context, 
          43)));
    }
    
    // These listeners are created on every bind so that a recycled row never acts on the entry or
    // position it showed before.
    holder.favoriteIcon.setOnClickListener(new FavoriteToggleListener(this, holder));
    holder.actionButton.setOnClickListener(new PlayButtonListener(this, holder));
    convertView.setOnClickListener(new MoveToFrontListener(this, position));
    
    return convertView;
  }
  
}
