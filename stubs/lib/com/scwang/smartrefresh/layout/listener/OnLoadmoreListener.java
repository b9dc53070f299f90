/*
 * Stand-in for the SmartRefreshLayout 1.0.x library (com.scwang.smartrefresh.layout): a small
 * replacement written from this app's calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
