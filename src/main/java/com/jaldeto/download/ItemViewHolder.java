package com.jaldeto.download;

/**
 * View holder for efficient GridView recycling.
 * Caches references to the icon and label views.
 */
final class ItemViewHolder {
    /**
     * Fields are set once per inflated cell and reused.
     */
    public AsyncImageView icon;
    public MarqueeTextView label;

    ItemViewHolder() {
    }
}
