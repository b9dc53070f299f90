/*
 * Lists one author's questions page by page. newInstance saves the author id in the arguments, and
 * the base onCreate reads it. buildEmptyWrapper wraps a QAAdapter around the shared dataList.
 * loadData requests the current page of questions and passes the reply to the base class.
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

public class AuthorQuestionsFragment extends AuthorContentBase<QA> {
    public static AuthorQuestionsFragment newInstance(String authorId) {
        AuthorQuestionsFragment fragment = new AuthorQuestionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_AUTHOR_ID, authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper<>(new QAAdapter(getActivity(), dataList));
    }

    @Override
    protected void loadData() {
        // An exception is passed to error(). Otherwise success() receives the result, which must
        // be a PageableRestResult whose data is non-null. The msg argument is unused.
        NetworkUtil.getInstance().getUserQuestions(authorId, currentPage, new NetworkCallback<List<QA>>() {
            @Override
            public void callback(RestResult<List<QA>> result, String msg, Exception e) {
                if (e != null) {
                    AuthorQuestionsFragment.this.error(e);
                    return;
                }
                AuthorQuestionsFragment.this.success(result);
            }
        });
    }
}
