package com.garmevik.qilongapp.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garmevik.qilongapp.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.github.yedaxia.richeditor.YUtils;

import java.io.File;

public class ImageUtil {

    public static void showDefaultImage(final ImageView imageView) {
        Picasso.get().load(R.drawable.gray_dot).into(imageView);
    }

    public static void showImageWithNoResize(final ImageView imageView, String url) {
        // TextUtils.isEmpty covers both null and "", so either one ends in the placeholder. This
        // variant keeps the image's own size.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("/")) {//本地文件路径
                url = "file://" + url;
            }
            Picasso.get()
                    .load(url)
                    .noFade()
                    .into(imageView);
        } else {
            showDefaultImage(imageView);
        }
    }

    /**
     * Scales to exactly width by height and crops the centre to fill that box.
     */
    public static void showImage(final ImageView imageView, String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("/")) {//本地文件路径
                url = "file://" + url;
            }
            Picasso.get()
                    .load(url)
                    .resize(width, height).centerCrop()
                    .noFade()
                    .into(imageView);
        } else {
            showDefaultImage(imageView);
        }
    }

    public static void showImage(final ImageView imageView, int resourceId) {
        Picasso.get().load(resourceId).into(imageView);
    }

    /**
     * true takes the shared cached 800 by 600 path. false loads at the same size but with
     * MemoryPolicy.NO_CACHE and NetworkPolicy.NO_CACHE, so Picasso skips its memory cache lookup
     * and the HTTP disk cache.
     */
    public static void showImage(final ImageView imageView, String url, boolean smallParams) {
        if (smallParams) {
            showImage(imageView, url, 800, 600);
        } else {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("/")) {//本地文件路径
                    url = "file://" + url;
                }
                Picasso.get()
                        .load(url)
                        .resize(800, 600).centerCrop()
                        .noFade()
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imageView);
            } else {
                showDefaultImage(imageView);
            }
        }
    }

    public static void showImage(final ImageView imageView, String url) {
        showImage(imageView, url, 800, 600);
    }

    /**
     * A null Uri sets the placeholder directly without Picasso. A non-null one is scaled to 640 by
     * 480 without cropping.
     */
    public static void showImage(final ImageView imageView, Uri uri) {
        if (uri != null) {
            Picasso.get().load(uri).resize(640, 480).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.gray_dot);
        }
    }

    public static void showImage(final ImageView imageView, File file) {
        if (file != null) {
            // Reads the file's pixel size (index 0 width, index 1 height) and caps each side at
            // 800 separately. For example, a 1200 by 700 file is requested at 800 by 700.
            int[] imgSize = YUtils.getImageSize(imageView.getContext(), file);
            int width = Math.min(imgSize[0], 800);
            int height = Math.min(imgSize[1], 800);
            Picasso.get().load(file).resize(width, height).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.gray_dot);
        }
    }
}
