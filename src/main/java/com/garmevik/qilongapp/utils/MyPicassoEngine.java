/*
 * Image-loading engine for the Matisse picker that routes every request through the shared
 * Picasso.get() instance, so the Context passed in is not used. Thumbnails are square, cropped to
 * fill and shown with a placeholder. Full images are fitted inside the requested box at high
 * priority. GIF requests reuse the still-image paths, and supportAnimatedGif reports false.
 */
package com.garmevik.qilongapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 基于 Picasso 的 Matisse 图片加载引擎
 */

public class MyPicassoEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Passing the same value for both sides gives a square, and centerCrop fills it by
        // trimming the longer side.
        Picasso.get()
                .load(uri)
                .placeholder(placeholder)
                .resize(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // centerInside scales the image to fit within resizeX by resizeY without cropping. HIGH
        // priority asks Picasso to fetch it ahead of normal-priority requests such as the
        // thumbnails.
        Picasso.get()
                .load(uri)
                .resize(resizeX, resizeY)
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        loadImage(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Tells Matisse not to expect animation, matching the GIF methods above, which use the
        // same loading as still images.
        return false;
    }
}
