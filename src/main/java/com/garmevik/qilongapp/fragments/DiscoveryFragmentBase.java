package com.garmevik.qilongapp.fragments;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.garmevik.qilongapp.PageableRestResult;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the paged lists of the discovery, shop and ranking tabs. Subclasses inflate a layout
 * with recyclerView and refreshLayout, assign adapter, and fetch page currentPage in loadData. A
 * refresh resets the page and replaces the list; load-more fetches the next page and appends.
 */
public abstract class DiscoveryFragmentBase<T> extends FragmentBase implements OnRefreshListener, OnLoadmoreListener {

    private static final int MSG_LOAD_DATA = 0x10;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built by the subclass over dataList before the first load.
     */
    protected EmptyWrapper adapter;
    protected List<T> dataList = new ArrayList<>();
    /**
     * Starts at 0 and is raised before each load, so page numbers sent to the server begin at 1.
     */
    protected int currentPage = 0;
    private boolean isReload = false;

    @Override
    public void onRefresh() {
        // Set to 0 because handleMessage raises it to 1 before loading.
        currentPage = 0;
        // success() clears the old items before adding the new page.
        isReload = true;
        if (refreshLayout != null) {
            refreshLayout.setLoadmoreFinished(false);
            // Turned back on by success() or error().
            refreshLayout.setEnabled(false);
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                currentPage++;
                loadData();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 加载数据出错
     *
     * @param e 异常对象
     */
    protected void error(Exception e) {
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        // No more pages are loaded until the next refresh clears this flag.
        refreshLayout.setLoadmoreFinished(true);
        refreshLayout.setEnabled(true);
        // Items already in the list stay visible; the empty view shows only when there are none.
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false));
            adapter.notifyDataSetChanged();
        }
        Utils.postExceptionToBugly(e);
    }

    /**
     * 加载数据成功
     *
     * @param result 结果集，由 getPageableList 得到的 PageableRestResult
     */
    protected void success(RestResult<List<T>> result) {
        if (isReload) {
            dataList.clear();
        }
        dataList.addAll(result.getData());
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false));
        } else {
            adapter.setEmptyView(null);
        }
        adapter.notifyDataSetChanged();
        if (!((PageableRestResult) result).hasNextPage()) {
            refreshLayout.setLoadmoreFinished(true);
        }
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 开始加载刷新
        onRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // 开始加载更多，其实是加载下一页
        handler.sendEmptyMessageDelayed(MSG_LOAD_DATA, 1000);
        // Load-more appends, so the existing items are kept.
        isReload = false;
    }

    protected abstract void loadData();
}
