/*
 * Shows a paged list of questions and answers fetched by getMyQAs, on MyContentsActivityBase. It
 * contributes the layout, a deletable QA adapter inside the empty-state wrapper, and a loader. The
 * loader's callback sends exceptions to error and other results to success.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.DeleteableQAAdapter;
import com.garmevik.qilongapp.bean.QA;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class MyQuestionsActivity extends MyContentsActivityBase<QA> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, where the title view is bound.
        textViewForTitle.setText("问题管理");
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper(
                new DeleteableQAAdapter(this, dataList)
        );
    }

    @Override
    protected void loadData() {

        // currentPage was incremented just before this call, so a refresh loads page 1 and each
        // load-more the following page.
        NetworkUtil.getInstance().getMyQAs(currentPage, new NetworkCallback<List<QA>>() {
            @Override
            public void callback(RestResult<List<QA>> result, String json, Exception ex) {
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
        return R.layout.activity_my_questions;
    }
}
