/*
 * Flips the favorite flag of the entry bound to a row and swaps the row's icon to match. Bitmap 44
 * stands for a favorite and 43 for a non-favorite, the same ids CardAdapter uses when binding.
 */
package com.jaldeto.download;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class FavoriteToggleListener 
  implements View.OnClickListener {
  
  final CardAdapter adapter;
  final CardViewHolder holder;
  
  FavoriteToggleListener(CardAdapter object, CardViewHolder cardViewHolder) {
    adapter = object;
    holder = cardViewHolder;
  }
  
  @Override 
  public final void onClick(View v) {
    // The flag is changed on the entry itself, so the next bind of that entry shows the same icon.
    if(holder.item.favorite) {
      holder.item.favorite = false;
      holder.favoriteIcon.setImageDrawable(new BitmapDrawable(AppUtils.loadBitmapById(adapter.context, 
          43)));
    }
    else {
      holder.item.favorite = true;
      holder.favoriteIcon.setImageDrawable(new BitmapDrawable(AppUtils.loadBitmapById(adapter.context, 
          44)));
    }
  }
}
