/*
 * LinkedHashMap that can also look up entries by position. Only the default constructor exists, so
 * positions follow insertion order. Each lookup walks the entry set from the start, so it costs
 * time proportional to the index.
 */
package com.garmevik.qilongapp.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap扩展
 * 新加的方法可以通过index获取到键值对
 */
public class MyLinkedMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * 通过index获取到key
     */
    public K getKey(int index) {
        Map.Entry<K, V> entry = getEntry(index);
        // null comes back both for an out-of-range index and for a stored null key, so the result
        // alone does not tell the two apart.
        return entry == null ? null : entry.getKey();
    }

    /**
     * 通过index获取到value
     */
    public V getValue(int index) {
        Map.Entry<K, V> entry = getEntry(index);
        return entry == null ? null : entry.getValue();
    }

    /**
     * 通过index获取键值对
     */
    public Map.Entry<K, V> getEntry(int index) {
        // Counts entries while iterating. A negative index, or one at or past size(), never
        // matches and yields null.
        int i = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            if (i++ == index) {
                return entry;
            }
        }
        return null;
    }
}
