/*
 * Keeps a grid cell's icon and title views; AppGridAdapter stores it as the cell's tag.
 */
package com.jaldeto.download;

final class AppGridViewHolder
{
  public AsyncImageView iconView;
  public MarqueeTextView titleView;
}
