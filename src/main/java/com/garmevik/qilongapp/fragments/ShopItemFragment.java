/*
 * Lists the products of one category in a paged, pull-to-refresh list. newInstance stores the
 * category id in the arguments, onCreate reads it back, and loadData passes it with currentPage to
 * getProductList. onCreateView builds the same vertical list as the ranking pages, with an
 * EmptyWrapper around ProductAdapter, and autoRefresh starts the first load.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.ProductAdapter;
import com.garmevik.qilongapp.bean.Product;
import com.garmevik.qilongapp.bean.ProductCategory;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class ShopItemFragment extends DiscoveryFragmentBase<Product> {

    /**
     * Stays 0 until onCreate reads the argument.
     */
    private int categoryId = 0;

    public static ShopItemFragment newInstance(ProductCategory category) {
        ShopItemFragment fragment = new ShopItemFragment();
        Bundle bundle = new Bundle();
        // Stored under the key categoryId, which onCreate reads back; arguments survive fragment
        // re-creation, unlike a field set directly.
        bundle.putInt("categoryId", Integer.valueOf(category.getCategoryId()));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any load, since loadData sends categoryId with each request.
        categoryId = getArguments().getInt("categoryId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_item, container, false);
        super.injectViews(view);
        // The adapter reads dataList from the base class, so what the base class stores there is
        // what the list shows.
        adapter = new EmptyWrapper<>(new ProductAdapter(getActivity(), dataList));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setDisableContentWhenLoading(true);
        // Triggers the first load 50 ms later through the refresh listener set above.
        refreshLayout.autoRefresh(50);
        return view;
    }

    @Override
    protected void loadData() {
        // Each call fetches page currentPage of this category; the callback routes an exception to
        // error and any other result to success.
        NetworkUtil.getInstance().getProductList(categoryId, currentPage, new NetworkCallback<List<Product>>() {
            @Override
            public void callback(RestResult<List<Product>> result, String message, Exception e) {
                System.out.println("load data for: " + categoryId);
                if (null != e) {
                    error(e);
                } else {
                    success(result);
                }
            }
        });
    }
}
