/*
 * Lists one author's articles page by page. newInstance stores the author id in the arguments for
 * the base class to read. buildEmptyWrapper wraps an ArticleAdapter around the shared dataList.
 * loadData asks NetworkUtil for the current page and hands the outcome to the base class.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.ArticleAdapter;
import com.garmevik.qilongapp.bean.Article;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class AuthorArticlesFragment extends AuthorContentBase<Article> {
    public static AuthorArticlesFragment newInstance(String authorId) {
        AuthorArticlesFragment fragment = new AuthorArticlesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_AUTHOR_ID, authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper<>(new ArticleAdapter(getActivity(), dataList));
    }

    @Override
    protected void loadData() {
        // An exception goes to error(); otherwise the result goes to success(), which expects a
        // PageableRestResult with non-null data. The msg argument is not used.
        NetworkUtil.getInstance().getUserArticles(authorId, currentPage, new NetworkCallback<List<Article>>() {
            @Override
            public void callback(RestResult<List<Article>> result, String msg, Exception e) {
                if (e != null) {
                    AuthorArticlesFragment.this.error(e);
                    return;
                }
                AuthorArticlesFragment.this.success(result);
            }
        });
    }
}
