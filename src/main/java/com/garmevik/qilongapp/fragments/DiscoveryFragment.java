/*
 * Builds the discovery screen. onCreateView inflates the layout, finds the tab bar and pager,
 * wires the search button, and then attaches a pager adapter whose tabs come from TAB_TITLES.
 * MyAdapter creates each tab's list fragment the first time it is asked for, by switching on the
 * title, and keeps it in fragmentMap, a map it shares with the outer fragment. Each nested list
 * fragment wraps an adapter over its dataList in an EmptyWrapper. Its loadData asks NetworkUtil
 * for page currentPage, passing an exception to error and any other answer to success.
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

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.ArticleAdapter;
import com.garmevik.qilongapp.adapters.QAAdapter;
import com.garmevik.qilongapp.adapters.TestingAdapter;
import com.garmevik.qilongapp.adapters.VideoAdapter;
import com.garmevik.qilongapp.bean.Article;
import com.garmevik.qilongapp.bean.QA;
import com.garmevik.qilongapp.bean.Testing;
import com.garmevik.qilongapp.bean.Video;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

/**
 * Discovery tab: a search entry above four fixed tabs (articles, videos, Q&A, testing), one paged
 * list fragment per tab. The rows open their detail screens through their adapters.
 */
public class DiscoveryFragment extends FragmentBase {

    /**
     * The tab order; getFragmentByTitle must know each of these titles.
     */
    private static final String[] TAB_TITLES = {"文章", "视频", "问答", "吐槽测"};

    /**
     * Assigned in onCreateView; initTabFragments dereferences both, so it must run after they are
     * found.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Created anew by each initTabFragments call.
     */
    private MyAdapter myAdapter;
    /**
     * Caches tab fragments by position so getItem returns the same instance for a page.
     */
    private SparseArray<Fragment> fragmentMap = new SparseArray<>();

    /**
     * Takes no arguments; the bundle is set empty.
     */
    public static DiscoveryFragment newInstance() {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment manager, not here.
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        view.findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTool.goProductSearch();
            }
        });
        // Placed after the findViewById calls, since it uses viewPager and tabLayout.
        initTabFragments();
        return view;
    }

    private void initTabFragments() {
        // Replaces the field's initial map; the capacity hint is the tab count, 4.
        fragmentMap = new SparseArray<>(TAB_TITLES.length);
        // Child fragment manager keeps the tab fragments scoped to this fragment.
        myAdapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // The tabs take their text from getPageTitle; false turns off autoRefresh, so the tab
        // layout does not follow later adapter changes.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    /**
     * One list fragment per tab title, cached by position in fragmentMap.
     */
    class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Always 4, one page per title.
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position ranges from 0 to 3 and indexes TAB_TITLES directly.
            return TAB_TITLES[position];
        }

        @Override
        public synchronized Fragment getItem(int position) {
            // Example: the first call for position 1 misses, builds getFragmentByTitle("视频"), a
            // VideoListFragment, and stores it. A later call for 1 returns that same instance.
            Fragment fragment = fragmentMap.get(position);
            if (fragment == null) {
                fragment = getFragmentByTitle(TAB_TITLES[position]);
                fragmentMap.put(position, fragment);
            }
            return fragment;
        }

        private Fragment getFragmentByTitle(String title) {
            // Matches on the title text, so a title added to TAB_TITLES without a matching case
            // gets an EmptyFragment page.
            switch (title) {
                case "文章":
                    return ArticleListFragment.newInstance();
                case "视频":
                    return VideoListFragment.newInstance();
                case "问答":
                    return QAListFragment.newInstance();
                case "吐槽测":
                    return TestingListFragment.newInstance();
                default:
                    return EmptyFragment.newInstance();
            }
        }

        // Pages are never destroyed; their fragments stay cached in fragmentMap.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * 文章列表
     */
    public static class ArticleListFragment extends RankingItemFragmentBase<Article> {
        /**
         * Same pattern as the outer newInstance, with an empty argument bundle.
         */
        public static ArticleListFragment newInstance() {
            ArticleListFragment fragment = new ArticleListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected EmptyWrapper buildEmptyWrapper() {
            // The wrapped adapter shares dataList, so items added to that list appear after the
            // wrapper is notified.
            return new EmptyWrapper<>(new ArticleAdapter(getActivity(), dataList));
        }

        @Override
        protected void loadData() {
            // currentPage is read when the request is made. The answer arrives later through the
            // callback.
            NetworkUtil.getInstance().getDiscoverIndexArticles(currentPage, new NetworkCallback<List<Article>>() {
                @Override
                public void callback(RestResult<List<Article>> result, String message, Exception e) {
                    // The exception is checked first, so any call with e set goes to error
                    // whatever result holds. The message argument is not used.
                    if (e != null) {
                        error(e);
                    } else {
                        success(result);
                    }
                }
            });
        }
    }

    /**
     * 视频列表
     */
    public static class VideoListFragment extends RankingItemFragmentBase<Video> {
        public static VideoListFragment newInstance() {
            VideoListFragment fragment = new VideoListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected EmptyWrapper buildEmptyWrapper() {
            // Same shape as the article list, with VideoAdapter over dataList.
            return new EmptyWrapper<>(new VideoAdapter(getActivity(), dataList));
        }

        @Override
        protected void loadData() {
            // Requests the video page for currentPage; the callback routes the outcome like the
            // article list does.
            NetworkUtil.getInstance().getDiscoverIndexVideos(currentPage, new NetworkCallback<List<Video>>() {
                @Override
                public void callback(RestResult<List<Video>> result, String message, Exception e) {
                    if (e != null) {
                        error(e);
                    } else {
                        success(result);
                    }
                }
            });
        }
    }

    /**
     * 问答列表
     */
    public static class QAListFragment extends RankingItemFragmentBase<QA> {
        public static QAListFragment newInstance() {
            QAListFragment fragment = new QAListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected EmptyWrapper buildEmptyWrapper() {
            // QAAdapter over the shared dataList, wrapped the same way.
            return new EmptyWrapper<>(new QAAdapter(getActivity(), dataList));
        }

        @Override
        protected void loadData() {
            // Requests the Q&A page for currentPage; the outcome is routed to error or success.
            NetworkUtil.getInstance().getDiscoverIndexAnswers(currentPage, new NetworkCallback<List<QA>>() {
                @Override
                public void callback(RestResult<List<QA>> result, String message, Exception e) {
                    if (e != null) {
                        error(e);
                    } else {
                        success(result);
                    }
                }
            });
        }
    }

    /**
     * 吐槽测（测评）列表
     */
    public static class TestingListFragment extends RankingItemFragmentBase<Testing> {
        public static TestingListFragment newInstance() {
            TestingListFragment fragment = new TestingListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected EmptyWrapper buildEmptyWrapper() {
            // TestingAdapter over the shared dataList, wrapped the same way.
            return new EmptyWrapper<>(new TestingAdapter(getActivity(), dataList));
        }

        @Override
        protected void loadData() {
            // Requests the testing page for currentPage with the same callback pattern.
            NetworkUtil.getInstance().getDiscoverIndexTesting(currentPage, new NetworkCallback<List<Testing>>() {
                @Override
                public void callback(RestResult<List<Testing>> result, String message, Exception e) {
                    // A non-null exception goes to error; otherwise result goes to success.
                    if (e != null) {
                        error(e);
                    } else {
                        success(result);
                    }
                }
            });
        }
    }
}
