/*
 * Shows a paged, pull-to-refresh list of UserFan entries for one user, fetching either that user's
 * fans or the users they follow. A refresh or load-more gesture on the SmartRefreshLayout posts
 * MSG_LOAD_DATA to the inherited handler. handleMessage then advances currentPage and calls
 * loadData, whose network callback routes to success or error. Those two update dataList through
 * the EmptyWrapper adapter and release the refresh indicators. currentPage and isReload are shared
 * state set by onRefresh and onLoadmore before the message runs, and success reads isReload to
 * choose between replacing and appending.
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
import com.garmevik.qilongapp.adapters.UserFansAdapter;
import com.garmevik.qilongapp.bean.UserFan;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class UserFansActivity extends SwipeBackAbleActivityBase implements OnLoadmoreListener, OnRefreshListener {
    /**
     * Both refresh and load-more funnel through this message code, so page advancement happens in
     * one place.
     */
    private static final int MSG_LOAD_DATA = 0x10;
    private EmptyWrapper adapter;
    /**
     * Shared with UserFansAdapter and mutated in place, never reassigned, so the adapter always
     * sees the current rows.
     */
    private List<UserFan> dataList = new ArrayList<>();
    private String userId;
    private String fansType;
    /**
     * Reset to 0 by onRefresh and incremented before each fetch, so the first page actually
     * requested is 1.
     */
    private int currentPage = 0;
    /**
     * True for a refresh, so success clears dataList before adding; false for load-more, so
     * results are appended.
     */
    private boolean isReload = false;

    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        // Any "type" other than "fans", including a missing extra, selects the followers request
        // in loadData.
        fansType = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        textViewForTitle.setText(title);
        initViews();
    }

    private void initViews() {
        adapter = new EmptyWrapper(new UserFansAdapter(this, dataList));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setDisableContentWhenLoading(true);
        // autoRefresh fires onRefresh after a 50 ms delay, and that performs the first load, so no
        // explicit load call is needed here.
        refreshLayout.autoRefresh(50);
    }

    private void loadData() {
        if ("fans".equals(fansType)) {
            // Both branches use the same callback body and differ only in the endpoint;
            // currentPage must already have been advanced by handleMessage.
            NetworkUtil.getInstance().getUserFans(userId, currentPage, new NetworkCallback<List<UserFan>>() {
                @Override
                public void callback(RestResult<List<UserFan>> restResult, String json, Exception e) {
                    if (e != null) {
                        error(e);
                    } else {
                        success(restResult);
                    }
                }
            });
        } else {
            NetworkUtil.getInstance().getUserFollowers(userId, currentPage, new NetworkCallback<List<UserFan>>() {
                @Override
                public void callback(RestResult<List<UserFan>> restResult, String json, Exception e) {
                    if (e != null) {
                        error(e);
                    } else {
                        success(restResult);
                    }
                }
            });
        }
    }

    private void error(Exception e) {
        // On failure the indicators close after 1000 ms and load-more is marked finished, so the
        // only way to retry is a pull to refresh, which re-enables load-more.
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        refreshLayout.setLoadmoreFinished(true);
        refreshLayout.setEnabled(true);
        e.printStackTrace();
        // The empty view appears only if nothing was loaded before, so an earlier page stays
        // visible after a failed load-more.
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false));
            adapter.notifyDataSetChanged();
        }
    }

    private void success(RestResult<List<UserFan>> restResult) {
        if (isReload) {
            dataList.clear();
        }
        // getData() must return a list here, since addAll of null throws.
        dataList.addAll(restResult.getData());
        if (dataList.isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(UserFansActivity.this).inflate(R.layout.empty_view, recyclerView, false));
        } else {
            // Removing the empty view when rows exist lets the wrapper show the list again after
            // an earlier empty result.
            adapter.setEmptyView(null);
        }
        adapter.notifyDataSetChanged();
        // The result must be a PageableRestResult; when it reports no next page, load-more stays
        // off until the next refresh.
        if (!((PageableRestResult) restResult).hasNextPage()) {
            refreshLayout.setLoadmoreFinished(true);
        }
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        // Re-enables the layout that onRefresh disabled while the reload was in flight.
        refreshLayout.setEnabled(true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_LOAD_DATA) {
            // Example: onRefresh sets 0, so this makes 1 and fetches page 1; later load-mores move
            // to 2, 3 and so on.
            currentPage += 1;
            loadData();
            return true;
        }
        return false;
    }

    @OnClick(R.id.imageViewForBack)
    public void onToolbarBackButtonClick(View view) {
        finish();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The load runs 1000 ms later, and the reload flag is cleared in this same call, so the
        // result is appended.
        handler.sendEmptyMessageDelayed(MSG_LOAD_DATA, 1000);
        isReload = false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page reset, reload flag and load-more re-enable all precede the send, because
        // handleMessage increments the page as soon as it runs.
        currentPage = 0;
        isReload = true;
        refreshLayout.setLoadmoreFinished(false);
        // Blocks a second pull while this reload runs; success or error enables it again.
        refreshLayout.setEnabled(false);
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }
}
