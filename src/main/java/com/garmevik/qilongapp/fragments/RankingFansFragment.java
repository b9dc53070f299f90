/*
 * Lists fan rankings page by page within the shared RankingItemFragmentBase flow. The base class
 * supplies dataList and currentPage; this class supplies the adapter and the request for one page.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.RankingFansAdapter;
import com.garmevik.qilongapp.bean.RankingFan;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class RankingFansFragment extends RankingItemFragmentBase<RankingFan> {
    public static RankingFansFragment newInstance() {
        RankingFansFragment fragment = new RankingFansFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps a RankingFansAdapter over the inherited dataList in an EmptyWrapper, so the adapter
     * shows the same list instance the base class fills.
     */
    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper<>(new RankingFansAdapter(getActivity(), dataList));
    }

    /**
     * Requests page currentPage of fan rankings. An exception goes to error; any other response,
     * including a not-ok result, goes to success unchecked.
     */
    @Override
    protected void loadData() {
        NetworkUtil.getInstance().getRankingFans(currentPage, new NetworkCallback<List<RankingFan>>() {
            @Override
            public void callback(RestResult<List<RankingFan>> result, String message, Exception e) {
                if (e != null) {
                    error(e);
                } else {
                    success(result);
                }
            }
        });
    }
}
