/*
 * Lists one author's products page by page. newInstance puts the author id under ARG_AUTHOR_ID,
 * and AuthorContentBase.onCreate reads it back. The adapter is a ProductAdapter over dataList, and
 * loadData asks NetworkUtil for the products on the current page.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.ProductAdapter;
import com.garmevik.qilongapp.bean.Product;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class AuthorProductsFragment extends AuthorContentBase<Product> {
    public static AuthorProductsFragment newInstance(String authorId) {
        AuthorProductsFragment fragment = new AuthorProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_AUTHOR_ID, authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EmptyWrapper buildEmptyWrapper() {
        return new EmptyWrapper<>(new ProductAdapter(getActivity(), dataList));
    }

    @Override
    protected void loadData() {
        // A non-null exception routes to error(); any other reply goes to success(), which needs a
        // PageableRestResult with non-null data. The msg argument is ignored.
        NetworkUtil.getInstance().getUserProducts(authorId, currentPage, new NetworkCallback<List<Product>>() {
            @Override
            public void callback(RestResult<List<Product>> result, String msg, Exception e) {
                if (e != null) {
                    AuthorProductsFragment.this.error(e);
                    return;
                }
                AuthorProductsFragment.this.success(result);
            }
        });
    }
}
