/*
 * Shows product categories as tabs whose set comes from the server. initTabFragments requests the
 * categories asynchronously; on failure or an empty list the empty view replaces the content,
 * otherwise a pager adapter is built with one ShopItemFragment per category. Tapping the empty
 * view shows the content again and repeats the request. Page fragments are cached by position in
 * fragmentMap and never destroyed.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.ProductCategory;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends FragmentBase {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.emptyView)
    View emptyView;

    private MyAdapter myAdapter;
    private SparseArray<Fragment> fragmentMap = new SparseArray<>();

    public static ShopFragment newInstance() {
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        super.injectViews(view);
        initTabFragments();
        return view;
    }

    private void initTabFragments() {
        // Final so the anonymous callback can fill it; the same list object is then handed to
        // MyAdapter as its backing list.
        final List<ProductCategory> productCategories = new ArrayList<>();
        NetworkUtil.getInstance().getProductCategories(new NetworkCallback<List<ProductCategory>>() {
            @Override
            public void callback(RestResult<List<ProductCategory>> result, String message, Exception e) {
                // A failed request shows a toast and the empty view, which stays tappable so the
                // user can retry.
                if (null != e) {
                    Toast.makeText(getActivity(), "网络不太稳定，请稍后再试~", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    emptyView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                } else {
                    productCategories.clear();
                    productCategories.addAll(result.getData());

                    // Zero categories is handled like a failure: no adapter is set and the empty
                    // view is shown.
                    if (productCategories.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);

                        // A fresh cache for the new category list, so cached positions refer only
                        // to this response.
                        fragmentMap = new SparseArray<>(productCategories.size());
                        myAdapter = new MyAdapter(getChildFragmentManager(), productCategories);
                        viewPager.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();
                        // With the second argument false, tabs are built once from getPageTitle;
                        // the two listeners below keep tab selection and page scrolling in step.
                        tabLayout.setupWithViewPager(viewPager, false);
                        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
                    }
                }
            }
        });
    }

    @OnClick(R.id.emptyView)
    public void onEmptyViewClick(View view) {
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        initTabFragments();
    }

    /**
     * Pager adapter over the fetched categories; page count, titles and positions follow the
     * response order.
     */
    class MyAdapter extends FragmentPagerAdapter {
        List<ProductCategory> categories = new ArrayList<>();

        MyAdapter(FragmentManager fm, List<ProductCategory> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getCategoryName();
        }

        @Override
        public synchronized Fragment getItem(int position) {
            Fragment fragment = fragmentMap.get(position);
            if (fragment == null) {
                fragment = ShopItemFragment.newInstance(categories.get(position));
                fragmentMap.put(position, fragment);
            }
            return fragment;
        }

        // Pages are never destroyed; their fragments stay cached in fragmentMap.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
