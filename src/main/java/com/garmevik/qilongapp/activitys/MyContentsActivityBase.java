/*
 * Shared screen for paging through a typed list in a pull-to-refresh RecyclerView. Subclasses
 * supply the layout, the wrapped adapter and loadData; the base owns dataList, currentPage and the
 * refresh-widget state. A refresh or load-more queues MSG_LOAD_DATA, and handleMessage bumps
 * currentPage and calls loadData. The subclass's network callback then reports through success or
 * error, which merge the rows, toggle the empty view and release the refresh widget.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public abstract class MyContentsActivityBase<T> extends SwipeBackAbleActivityBase implements OnLoadmoreListener, OnRefreshListener {

    private static final int MSG_LOAD_DATA = 16;
    /**
     * Shared with the subclass adapter, which is built over this same list, so changes here show
     * up after notifyDataSetChanged.
     */
    protected List<T> dataList = new ArrayList<>();
    /**
     * Holds the last page requested. It is reset to 0 on refresh and incremented before each load,
     * so the pages requested start at 1.
     */
    protected int currentPage = 0;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;

    private EmptyWrapper adapter;

    /**
     * true while the current load came from a refresh, so success replaces the rows; false after
     * load-more, so success appends them.
     */
    private boolean isReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here, before the layout manager and listeners are set, because error and success
        // use adapter later.
        adapter = buildEmptyWrapper();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Blocks interaction with the list while a load is in progress.
        refreshLayout.setDisableContentWhenLoading(true);
        // Starts the first refresh after 50 ms, which calls onRefresh and loads page 1 without a
        // user pull.
        refreshLayout.autoRefresh(50);
    }

    @OnClick(R.id.textViewForHelp)
    public void onTextViewForHelpClick(View view) {
        Utils.alert(this, "单击查看详情，长按删除。");
    }

    @OnClick(R.id.imageViewForBack)
    public void onToolbarBackButtonClick(View view) {
        finish();
    }

    protected abstract EmptyWrapper buildEmptyWrapper();

    protected abstract void loadData();

    protected void onRefresh() {
        currentPage = 0;
        isReload = true;
        // Re-enables load-more, which error or a last page may have switched off.
        refreshLayout.setLoadmoreFinished(false);
        // Disabled until success or error re-enables it, so a second pull cannot start while a
        // refresh is still loading.
        refreshLayout.setEnabled(false);
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other messages return false, leaving them unhandled here.
        if (msg.what != MSG_LOAD_DATA) {
            return false;
        }
        currentPage++;
        loadData();
        return true;
    }

    protected void error(Exception ex) {
        // Both finish calls end whichever animation is active after a 1000 ms delay. Load-more is
        // then turned off until the next refresh.
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        refreshLayout.setLoadmoreFinished(true);
        refreshLayout.setEnabled(true);
        ex.printStackTrace();
        // Rows already shown are kept; the empty view only appears when nothing has loaded at all.
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(MyContentsActivityBase.this)
                    .inflate(R.layout.empty_view,
                            recyclerView,
                            false));
            adapter.notifyDataSetChanged();
        }
    }

    protected void success(RestResult<List<T>> result) {
        // Example: refresh loads page 1 with 10 rows, load-more appends page 2's 10 rows for 20,
        // and a new refresh clears back to page 1's rows.
        if (isReload) {
            dataList.clear();
        }
        dataList.addAll(result.getData());

        // EmptyWrapper shows the inflated empty view only while the inner list has no rows;
        // passing null removes it once rows exist.
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(MyContentsActivityBase.this)
                    .inflate(R.layout.empty_view,
                            recyclerView,
                            false));
        } else {
            adapter.setEmptyView(null);
        }
        adapter.notifyDataSetChanged();

        // Assumes every result passed here is a PageableRestResult. When no next page exists,
        // load-more is switched off.
        if (!((PageableRestResult) result).hasNextPage()) {
            refreshLayout.setLoadmoreFinished(true);
        }
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        onRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The message is delayed by 1000 ms, so isReload is already false when handleMessage runs
        // and success appends.
        handler.sendEmptyMessageDelayed(MSG_LOAD_DATA, 1000);
        isReload = false;
    }
}
