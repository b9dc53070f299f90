/*
 * Stand-in for yedaxia's richeditor library (io.github.yedaxia.richeditor): a small replacement
 * written from this app's calls.
 */
package io.github.yedaxia.richeditor;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;

public class YUtils {

    /**
     * {width, height} of the image file in pixels, read from its header without decoding it;
     * -1 for each when the file is no image.
     */
    public static int[] getImageSize(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
