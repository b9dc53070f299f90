/*
 * Shows a paged list of the user's comments fetched by getMyComments, using
 * MyContentsActivityBase. The subclass provides the layout, a deletable comment adapter wrapped
 * for the empty state, and a loader. That loader routes a failed call to error and a finished call
 * to success, and the base updates the list and refresh widget from those.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.DeleteableUserCommentAdapter;
import com.garmevik.qilongapp.bean.UserComment;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class MyCommentsActivity extends MyContentsActivityBase<UserComment> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate must come first because it binds textViewForTitle and sets up the list.
        textViewForTitle.setText("评论管理");
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper(
                new DeleteableUserCommentAdapter(this, dataList)
        );
    }

    @Override
    protected void loadData() {

        // currentPage is the value handleMessage just advanced: 1 after a refresh, 2 after the
        // first load-more.
        NetworkUtil.getInstance().getMyComments(currentPage, new NetworkCallback<List<UserComment>>() {
            @Override
            public void callback(RestResult<List<UserComment>> result, String json, Exception ex) {
                if (ex != null) {
                    error(ex);
                } else {
                    success(result);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_comments;
    }
}
