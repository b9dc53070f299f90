/*
 * Stand-in for the SmartRefreshLayout 1.0.x library (com.scwang.smartrefresh.layout): a small
 * replacement written from this app's calls. The layout as its listeners receive it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
