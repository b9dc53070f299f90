/*
 * Shows a fixed set of six ranking tabs in a ViewPager with matching TabLayout titles.
 * onCreateView binds the views and then builds the category list. MyAdapter turns that list into
 * page titles and, on demand, into one fragment per category chosen by its name. Created page
 * fragments are cached in fragmentMap by position and kept alive because destroyItem does nothing,
 * so each tab keeps its own state while the user switches between them.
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

import butterknife.BindView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.RankingListCategory;

import java.util.ArrayList;
import java.util.List;

public class RankingListFragment extends FragmentBase {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private MyAdapter myAdapter;
    private SparseArray<Fragment> fragmentMap = new SparseArray<>();

    public static RankingListFragment newInstance() {
        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        super.injectViews(view);
        initTabFragments();
        return view;
    }

    /**
     * The category names here double as switch keys in getFragmentByRankingListCategory, so a name
     * changed here must be changed there too, or that tab falls back to EmptyFragment.
     */
    private void initTabFragments() {
        List<RankingListCategory> list = new ArrayList<>();
        list.add(new RankingListCategory("指数排行"));
        list.add(new RankingListCategory("评论吐槽排行"));
        list.add(new RankingListCategory("浏览排行"));
        list.add(new RankingListCategory("粉丝关注排行"));
        list.add(new RankingListCategory("被赞排行"));
        list.add(new RankingListCategory("问答排行"));
        // A fresh cache sized to the tab count, so positions 0 to 5 map only to fragments created
        // for this list.
        fragmentMap = new SparseArray<>(list.size());
        // getChildFragmentManager is used because these pages live inside this fragment rather
        // than directly in the activity.
        myAdapter = new MyAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // With the second argument false, tabs are built once from getPageTitle; the two listeners
        // below keep page scrolling and tab selection in step in both directions.
        tabLayout.setupWithViewPager(viewPager, false);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Pager adapter over the category list; page count, titles and positions all follow the list
     * order.
     */
    class MyAdapter extends FragmentPagerAdapter {
        List<RankingListCategory> categories = new ArrayList<>();

        MyAdapter(FragmentManager fm, List<RankingListCategory> categories) {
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
                fragment = getFragmentByRankingListCategory(categories.get(position));
                fragmentMap.put(position, fragment);
            }
            return fragment;
        }

        private Fragment getFragmentByRankingListCategory(RankingListCategory category) {
            // Maps a category name to its page fragment; any name not listed yields an
            // EmptyFragment.
            switch (category.getCategoryName()) {
                case "指数排行":
                    return RankingIndexFragment.newInstance();
                case "评论吐槽排行":
                    return RankingCommentsFragment.newInstance();
                case "浏览排行":
                    return RankingHotArticleFragment.newInstance();
                case "粉丝关注排行":
                    return RankingFansFragment.newInstance();
                case "被赞排行":
                    return RankingMostThumbArticleFragment.newInstance();
                case "问答排行":
                    return RankingQAFragment.newInstance();
                default:
                    return EmptyFragment.newInstance();
            }
        }

        // Pages are never destroyed; their fragments stay cached in fragmentMap.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
