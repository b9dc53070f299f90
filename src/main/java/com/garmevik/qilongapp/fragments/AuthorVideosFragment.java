/*
 * Lists one author's videos page by page. newInstance stores the author id in the arguments, where
 * the base onCreate finds it. buildEmptyWrapper wraps a VideoAdapter around the shared dataList.
 * loadData fetches the current page of videos through NetworkUtil.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.VideoAdapter;
import com.garmevik.qilongapp.bean.Video;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class AuthorVideosFragment extends AuthorContentBase<Video> {
    public static AuthorVideosFragment newInstance(String authorId) {
        AuthorVideosFragment fragment = new AuthorVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_AUTHOR_ID, authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper<>(new VideoAdapter(getActivity(), dataList));
    }

    @Override
    protected void loadData() {
        // When e is non-null the load ends in error(); otherwise success() gets the result, which
        // must be a PageableRestResult with non-null data. msg is not read.
        NetworkUtil.getInstance().getUserVideos(authorId, currentPage, new NetworkCallback<List<Video>>() {
            @Override
            public void callback(RestResult<List<Video>> result, String msg, Exception e) {
                if (e != null) {
                    AuthorVideosFragment.this.error(e);
                    return;
                }
                AuthorVideosFragment.this.success(result);
            }
        });
    }
}
