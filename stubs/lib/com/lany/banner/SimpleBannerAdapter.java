/*
 * Stand-in for lany's banner library (com.lany.banner): a small replacement written from this
 * app's calls. The items of a banner and how each page is filled and answers a tap.
 */
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class SimpleBannerAdapter<T> {
    private final List<T> items;

    public SimpleBannerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void bindTitle(TextView titleView, T item);

    public abstract void onItemClicked(int position, T item);

    int getCount() {
        return items.size();
    }

    void bindImageAt(ImageView imageView, int position) {
        bindImage(imageView, items.get(position));
    }

    void bindTitleAt(TextView titleView, int position) {
        bindTitle(titleView, items.get(position));
    }

    void clickedAt(int position) {
        onItemClicked(position, items.get(position));
    }
}
