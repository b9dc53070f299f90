/*
 * Shows a paged list of articles fetched by getMyArticles, built on MyContentsActivityBase. It
 * supplies the layout, an empty-state wrapper around a deletable article adapter, and a loader
 * whose network callback hands each outcome to the base's error or success handler.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.DeleteableArticleAdapter;
import com.garmevik.qilongapp.bean.Article;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class MyArticlesActivity extends MyContentsActivityBase<Article> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, by which point the views are bound and the first automatic
        // refresh has already been scheduled.
        textViewForTitle.setText("内容管理");
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper(
                new DeleteableArticleAdapter(this, dataList)
        );
    }

    @Override
    protected void loadData() {

        // The base has already incremented currentPage, so the first load after a refresh asks for
        // page 1. An exception goes to error; any other result goes to success without an isOk
        // check.
        NetworkUtil.getInstance().getMyArticles(currentPage, new NetworkCallback<List<Article>>() {
            @Override
            public void callback(RestResult<List<Article>> result, String json, Exception ex) {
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
        return R.layout.activity_my_articles;
    }
}
