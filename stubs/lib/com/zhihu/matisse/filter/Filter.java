/*
 * Stand-in for the Matisse media picker library (com.zhihu.matisse): a small replacement written
 * from this app's calls. A rule that may refuse a picked item.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /**
     * The types this filter looks at.
     */
    protected abstract Set<MimeType> constraintTypes();

    /**
     * Null lets the item be chosen; a cause refuses it and is shown to the user.
     */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        return item.type != null && constraintTypes().contains(item.type);
    }
}
