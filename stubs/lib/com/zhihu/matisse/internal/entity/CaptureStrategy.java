/*
 * Stand-in for the Matisse media picker library (com.zhihu.matisse): a small replacement written
 * from this app's calls. Where a camera shot would be stored.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
