/*
 * A Picasso Transformation that scales any bitmap narrower than the screen width minus 30 dp up to
 * that width, keeping its aspect ratio; other bitmaps pass through unchanged.
 */
package com.garmevik.qilongapp.views;

import android.graphics.Bitmap;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.utils.Utils;
import com.squareup.picasso.Transformation;

class ImageTransform implements Transformation {
    private String Key = "ImageTransform";

    @Override
    public Bitmap transform(Bitmap bitmap) {
        final int W = Utils.getScreenWidth(MyApplication.getInstance()) - Utils.dip2px(MyApplication.getInstance(), 30.0F);
        if (bitmap.getWidth() == 0) return bitmap;
        if (bitmap.getWidth() < W) {
            // For example, with W = 1000 and a 500x300 bitmap, rate = 0.6 and H = 600.
            double rate = bitmap.getHeight() / (double) bitmap.getWidth();
            final int H = (int) (W * rate);
            if (H == 0 || W == 0) {
                return bitmap;
            }
            Bitmap res = Bitmap.createScaledBitmap(bitmap, W, H, false);
            if (res != bitmap) {
                // Picasso expects the source to be recycled when a different bitmap is returned;
                // when createScaledBitmap returns the same object, it must stay alive.
                bitmap.recycle();
            }
            return res;
        } else {
            return bitmap;
        }
    }

    @Override
    public String key() {
        // A fixed key makes Picasso's cache treat every instance as the same transformation.
        return Key;
    }
}
