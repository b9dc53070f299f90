/*
 * Lists index rankings page by page within the shared RankingItemFragmentBase flow. The base class
 * supplies dataList and currentPage; this class supplies the adapter and the request for one page.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.RankingIndexAdapter;
import com.garmevik.qilongapp.bean.RankingIndex;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class RankingIndexFragment extends RankingItemFragmentBase<RankingIndex> {
    public static RankingIndexFragment newInstance() {
        RankingIndexFragment fragment = new RankingIndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps a RankingIndexAdapter over the inherited dataList in an EmptyWrapper, so the adapter
     * shows the same list instance the base class fills.
     */
    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper<>(new RankingIndexAdapter(getActivity(), dataList));
    }

    /**
     * Requests page currentPage of index rankings. An exception goes to error; any other response,
     * including a not-ok result, goes to success unchecked.
     */
    @Override
    protected void loadData() {
        NetworkUtil.getInstance().getRankingIndex(currentPage, new NetworkCallback<List<RankingIndex>>() {
            @Override
            public void callback(RestResult<List<RankingIndex>> result, String message, Exception e) {
                if (e != null) {
                    error(e);
                } else {
                    success(result);
                }
            }
        });
    }
}
