/*
 * Stand-in for the Matisse media picker library (com.zhihu.matisse): a small replacement written
 * from this app's calls. One picked item, as a filter sees it.
 */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

public class Item {
    public final Uri uri;
    /**
     * Null when the item's type is none of the known ones.
     */
    public final MimeType type;

    public Item(Uri uri, MimeType type) {
        this.uri = uri;
        this.type = type;
    }
}
