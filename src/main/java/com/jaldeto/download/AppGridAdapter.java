/*
 * Supplies one grid cell per entry of AppFloatPanel.appList. Each cell is an icon of itemSize
 * pixels above a scrolling one-line name, built in code and reused through an AppGridViewHolder
 * tag. Each cell is wired to an AppGridItemClickListener for its entry.
 */
package com.jaldeto.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class AppGridAdapter extends BaseAdapter
{
  public AppGridAdapter(Context context)
  {
    this.context = context;
  }

  public final int getCount()
  {
    // Reads the shared list, so AppFloatPanel.show() must have filled it first.
    return AppFloatPanel.appList.size();
  }

  public final Object getItem(int index)
  {
    // Returns the position boxed as the item; getItemId returns the same position as the id.
    return Integer.valueOf(index);
  }

  public final long getItemId(int index)
  {
    return index;
  }

  public final View getView(int index, View convertView, ViewGroup parent)
  {
    AppGridViewHolder holder;

    // Cells are built only when the grid has none to recycle.
    if (convertView == null)
    {
      LinearLayout view = new LinearLayout(context);
      view.setOrientation(LinearLayout.VERTICAL);

      AsyncImageView imageView = new AsyncImageView(context);
      imageView.setId(842290804);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(AppFloatPanel.itemSize, AppFloatPanel.itemSize);
      imgParams.gravity = Gravity.CENTER;
      imageView.setLayoutParams(imgParams);

      MarqueeTextView textView = new MarqueeTextView(context);
      textView.setId(842290800);
      textView.setSingleLine(true);
      textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      textView.setTextSize(12.0F);
  	  textView.setTextColor(Color.parseColor("#000000"));
      textView.setMarqueeRepeatLimit(-1);
      textView.setFocusable(true);
      textView.setGravity(Gravity.CENTER_HORIZONTAL);
      // The text box is itemSize + 30 wide and itemSize / 2 + 10 high: for an itemSize of 97 that
      // is 127 × 58 px.
      LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(AppFloatPanel.itemSize + 30, AppFloatPanel.itemSize / 2 + 10);
      txtParams.gravity = Gravity.CENTER;
      txtParams.topMargin = 3;
      textView.setLayoutParams(txtParams);

      view.addView(imageView);
      view.addView(textView);
      view.addStatesFromChildren();
      convertView = view;

      holder = new AppGridViewHolder();
      holder.iconView = ((AsyncImageView)convertView.findViewById(842290804));
      holder.titleView = ((MarqueeTextView)convertView.findViewById(842290800));
      // The tag lets a recycled cell reach its views without findViewById.
      convertView.setTag(holder);
    }
    else
    {
      holder = (AppGridViewHolder)convertView.getTag();
    }

    AppInfo item = AppFloatPanel.appList.get(index);
    // The URL and the target view are both passed to the loader; a null result falls back to the
    // platform default app icon.
    Bitmap iconBmp = AppUtils.loadBitmapOrFetch(context, item.iconUrl, holder.iconView);
    if (iconBmp == null)
      holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
    else
      holder.iconView.setImageBitmap(iconBmp);
    holder.titleView.setText(item.name);

    // A new listener on every bind, because a recycled cell may now show a different position.
    convertView.setOnClickListener(new AppGridItemClickListener(this, index, item));

    return convertView;
  }

  Context context;
}
