/*
 * Lists ranking comments page by page within the shared RankingItemFragmentBase flow. The base
 * class supplies dataList and currentPage; this class supplies the adapter and the request for one
 * page.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.RankingCommentAdapter;
import com.garmevik.qilongapp.bean.RankingComment;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class RankingCommentsFragment extends RankingItemFragmentBase<RankingComment> {
    public static RankingCommentsFragment newInstance() {
        RankingCommentsFragment fragment = new RankingCommentsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps a RankingCommentAdapter over the inherited dataList in an EmptyWrapper, so the adapter
     * reads the same list instance the base class fills.
     */
    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper<>(new RankingCommentAdapter(getActivity(), dataList));
    }

    /**
     * Requests page currentPage of ranking comments. An exception goes to error; any other
     * response, including a not-ok result, goes to success unchecked.
     */
    @Override
    protected void loadData() {
        NetworkUtil.getInstance().getRankingComment(currentPage, new NetworkCallback<List<RankingComment>>() {
            @Override
            public void callback(RestResult<List<RankingComment>> result, String message, Exception e) {
                if (e != null) {
                    error(e);
                } else {
                    success(result);
                }
            }
        });
    }
}
