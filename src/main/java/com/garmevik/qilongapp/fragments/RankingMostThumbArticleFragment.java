/*
 * Ranking page that fetches article lists from getMostThumbsArticles one page at a time and shows
 * them with RankingHotArticleAdapter. The base class builds the list and the refresh wiring; this
 * fragment supplies only the adapter and the request.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.RankingHotArticleAdapter;
import com.garmevik.qilongapp.bean.HotArticle;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class RankingMostThumbArticleFragment extends RankingItemFragmentBase<HotArticle> {
    public static RankingMostThumbArticleFragment newInstance() {
        RankingMostThumbArticleFragment fragment = new RankingMostThumbArticleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        // The adapter shares dataList with the base class, so whatever the base class stores there
        // is what the rows show.
        return new EmptyWrapper<>(new RankingHotArticleAdapter(getActivity(), dataList));
    }

    @Override
    protected void loadData() {
        // currentPage picks which page to request; the callback sends any exception to error and
        // otherwise hands the result to success, both inherited.
        NetworkUtil.getInstance().getMostThumbsArticles(currentPage, new NetworkCallback<List<HotArticle>>() {
            @Override
            public void callback(RestResult<List<HotArticle>> result, String message, Exception e) {
                if (null != e) {
                    error(e);
                } else {
                    success(result);
                }
            }
        });
    }
}
