/*
 * Ranking page that fetches question-and-answer lists from getRankingQA one page at a time and
 * shows them with QAAdapter. The base class builds the list and the refresh wiring; this fragment
 * supplies only the adapter and the request.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.QAAdapter;
import com.garmevik.qilongapp.bean.QA;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class RankingQAFragment extends RankingItemFragmentBase<QA> {
    public static RankingQAFragment newInstance() {
        RankingQAFragment fragment = new RankingQAFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        // QAAdapter reads the same dataList the base class fills, so no copy of the data is kept
        // here.
        return new EmptyWrapper<>(new QAAdapter(getActivity(), dataList));
    }

    @Override
    protected void loadData() {
        // The request uses currentPage from the base class; an exception goes to error, anything
        // else to success.
        NetworkUtil.getInstance().getRankingQA(currentPage, new NetworkCallback<List<QA>>() {
            @Override
            public void callback(RestResult<List<QA>> result, String message, Exception e) {
                if (null != e) {
                    error(e);
                } else {
                    success(result);
                }
            }
        });
    }
}
