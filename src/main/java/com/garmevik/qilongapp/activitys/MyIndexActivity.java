/*
 * Shows the user's index total and a paged list of index entries, fetched with getUserIndexs for
 * the logged-in user. It repeats the refresh and load-more flow of MyContentsActivityBase: each
 * refresh or load-more queues MSG_LOAD_INDEX_DATA, handleMessage advances currentPage, and
 * loadData merges the rows. Unlike the base, it handles the result inline, closes the screen when
 * the user is not logged in or the call fails, and also updates totalIndex from each page.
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

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.MyIndexAdapter;
import com.garmevik.qilongapp.bean.MyIndex;
import com.garmevik.qilongapp.bean.MyIndexPageableResult;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyIndexActivity extends SwipeBackAbleActivityBase implements OnLoadmoreListener, OnRefreshListener {

    private static final int MSG_LOAD_INDEX_DATA = 1;

    /**
     * Backs the MyIndexAdapter inside adapter; rows are replaced on refresh and appended on
     * load-more, depending on isReload.
     */
    protected List<MyIndex> dataList = new ArrayList<>();
    protected int currentPage = 0;
    protected boolean isReload = false;
    protected EmptyWrapper adapter;

    @BindView(R.id.totalIndex)
    TextView totalIndex;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EmptyWrapper is needed so an empty result can show the empty view instead of a blank
        // list.
        adapter = new EmptyWrapper(
                new MyIndexAdapter(this, dataList)
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setDisableContentWhenLoading(true);
        // Triggers the first refresh after 50 ms, loading page 1 as soon as the screen opens.
        refreshLayout.autoRefresh(50);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_index;
    }

    @OnClick(R.id.imageViewForBack)
    public void onImageViewForBackClick(View view) {
        finish();
    }

    @OnClick(R.id.textViewForHelp)
    public void onTextViewForHelpClick(View view) {
        Utils.alert(this, "我的指数帮助文档待维护");
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // isReload is cleared right after queueing, and the message arrives 1000 ms later, so the
        // loaded page is appended.
        handler.sendEmptyMessageDelayed(MSG_LOAD_INDEX_DATA, 1000);
        isReload = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages other than the load message go to the superclass handler.
        switch (msg.what) {
            case MSG_LOAD_INDEX_DATA:
                // Incremented before loading, so a refresh requests page 1 and each load-more the
                // next page.
                currentPage++;
                loadData();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void loadData() {
        // Checked on every load, so a logout between pages also closes the screen.
        if (!MyApplication.getInstance().isUserLogined()) {
            showToast("您还没有登录，无法查看指数信息！");
            finish();
            return;
        }

        UserLogin userLogin = MyApplication.getInstance().getLoginedUser();

        NetworkUtil.getInstance().getUserIndexs(userLogin.getUserid(), currentPage, new NetworkCallback<List<MyIndex>>() {
            @Override
            public void callback(RestResult<List<MyIndex>> result, String json, Exception ex) {
                if (ex != null) {
                    // A network exception reports the service as unavailable and closes the
                    // screen, instead of leaving the widget in its loading state.
                    serviceNotAvailable(ex);
                    finish();
                } else if (!result.isOk()) {
                    showToast(result.getMsg());
                    finish();
                } else {
                    // Assumes a successful reply is a MyIndexPageableResult. Its index count
                    // replaces the header text on every page.
                    MyIndexPageableResult indexResult = (MyIndexPageableResult) result;
                    totalIndex.setText(indexResult.getIndexCount());
                    if (isReload) {
                        dataList.clear();
                    }
                    dataList.addAll(indexResult.getData());

                    // The empty view appears only when no rows exist after merging, and it is
                    // removed once any row arrives.
                    if (dataList.isEmpty()) {
                        adapter.setEmptyView(LayoutInflater.from(MyIndexActivity.this)
                                .inflate(R.layout.empty_view,
                                        recyclerView,
                                        false));
                    } else {
                        adapter.setEmptyView(null);
                    }
                    adapter.notifyDataSetChanged();

                    // On the last page, load-more is turned off; onRefresh turns it back on.
                    if (!indexResult.hasNextPage()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    // Ends both animations after 1000 ms and re-enables pulling, which onRefresh
                    // disabled.
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadmore(1000);
                    refreshLayout.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging so the next load asks for page 1 and replaces the rows.
        currentPage = 0;
        isReload = true;
        refreshLayout.setLoadmoreFinished(false);
        // The refresh widget stays disabled until a successful load; on failure the screen closes
        // instead.
        refreshLayout.setEnabled(false);
        handler.sendEmptyMessage(MSG_LOAD_INDEX_DATA);
    }
}
