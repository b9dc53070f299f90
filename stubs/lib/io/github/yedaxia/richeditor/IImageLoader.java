/*
 * Stand-in for yedaxia's richeditor library (io.github.yedaxia.richeditor): a small replacement
 * written from this app's calls. Draws an inserted image into its view.
 */
package io.github.yedaxia.richeditor;

import android.widget.ImageView;

public interface IImageLoader {
    void loadIntoImageView(ImageView imageView, String imagePath);
}
