/*
 * Callback the slider calls to fill each page's ImageView from an item URL.
 */
package com.garmevik.imageslider;

import android.widget.ImageView;

public interface ImageLoader {
    void onImageLoad(ImageView imageView, String url);
}
