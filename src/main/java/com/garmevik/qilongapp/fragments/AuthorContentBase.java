/*
 * Base for paged author content shown in a RecyclerView inside a SmartRefreshLayout; subclasses
 * supply the adapter and the request, while this class owns dataList, currentPage and the reload
 * flag. A refresh resets the page to 0 and posts MSG_LOAD_DATA, whose handling increments the page
 * and calls loadData. Load-more posts the same message after a second. Every subclass callback
 * must end in success or error, which update the list and the empty view and re-enable the layout.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class AuthorContentBase<T> extends FragmentBase implements OnLoadmoreListener, OnRefreshListener {
    protected static final String ARG_AUTHOR_ID = "AUTHOR_ID";

    private static final int MSG_LOAD_DATA = 0x10;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    protected List<T> dataList = new ArrayList<>();
    /**
     * Holds the last requested page. handleMessage increments it before each load, so a refresh
     * that starts from 0 fetches page 1.
     */
    protected int currentPage = 0;
    protected String authorId = "";
    private EmptyWrapper adapter;
    /**
     * True when the next success should replace dataList rather than append to it.
     */
    private boolean isReload = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            authorId = getArguments().getString(ARG_AUTHOR_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int contentLayout = getContentView();
        if (contentLayout == 0) {
            contentLayout = R.layout.view_common_list_layout;
        }
        View view = inflater.inflate(contentLayout, container, false);
        injectViews(view);


        // The subclass adapter wraps this same dataList, so changes to the list appear once
        // notifyDataSetChanged runs.
        adapter = buildEmptyWrapper();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setDisableContentWhenLoading(true);
        // Starts the first load after a 50 ms delay by triggering onRefresh through the listener.
        refreshLayout.autoRefresh(50);
        return view;
    }

    @Override
    public void onRefresh() {
        currentPage = 0;
        isReload = true;
        if (refreshLayout != null) {
            refreshLayout.setLoadmoreFinished(false);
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
                // Incrementing here rather than in onRefresh or onLoadmore gives page 1 after a
                // refresh (0 + 1) and page n + 1 on each load-more.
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
        // After any failure, load-more stays off until onRefresh clears this flag.
        refreshLayout.setLoadmoreFinished(true);
        refreshLayout.setEnabled(true);
        // The empty view appears only if no earlier page loaded; rows already shown stay in place.
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false));
            adapter.notifyDataSetChanged();
        }
        Utils.postExceptionToBugly(e);
    }

    /**
     * 加载数据成功
     *
     * @param result 结果集
     */
    protected void success(RestResult<List<T>> result) {
        if (isReload) {
            dataList.clear();
        }
        // result.getData() must be non-null or addAll throws. When isReload is false, the page's
        // items are appended after those already held.
        dataList.addAll(result.getData());
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false));
        } else {
            adapter.setEmptyView(null);
        }
        adapter.notifyDataSetChanged();
        // The cast requires every result passed here to be a PageableRestResult. If there is no
        // next page, load-more is disabled.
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
        // Because the message is delayed by 1000 ms, this flag is already false when the page is
        // fetched, so success appends.
        isReload = false;
    }

    /**
     * Returning 0 selects view_common_list_layout in onCreateView. A layout of the subclass's own
     * must contain views with ids recyclerView and refreshLayout.
     */
    protected int getContentView() {
        return 0;
    }

    protected abstract void loadData();

    protected abstract EmptyWrapper buildEmptyWrapper();

}
