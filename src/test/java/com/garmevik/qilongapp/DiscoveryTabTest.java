package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.Steps.call;
import static com.garmevik.qilongapp.Steps.tap;
import static com.garmevik.qilongapp.Steps.until;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.SearchActivity;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.fragments.DiscoveryFragment;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The discovery tab: its four lists, refresh, load more, rows opening details, the search entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoveryTabTest {

    @Test
    public void listsRefreshLoadMoreAndOpenDetails() {
        Steps.start();
        Steps.login(Steps.AUTHOR, Steps.PASSWORD);
        for (int i = 1; i <= 11; i++) {
            final String title = "文章" + i;
            call(cb -> NetworkUtil.getInstance().postArticle(title, "<p>正文</p>", cb));
        }
        String video = Steps.id(call(cb -> NetworkUtil.getInstance().postVideo("视频一", "<p>v</p>",
                TestSupport.backend().baseUrl() + "files/v.mp4", cb)));
        String question = Steps.id(call(cb -> NetworkUtil.getInstance().publishQuestion("问题一", "<p>q</p>", cb)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoveryFragment discovery = (DiscoveryFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        RecyclerView articles = list(discovery, 0);
        until(() -> articles.getAdapter().getItemCount() == 10);
        assertEquals("文章11", title(articles, 0));

        // pull to refresh shows what was published meanwhile
        String newest = Steps.id(call(cb -> NetworkUtil.getInstance().postArticle("文章12", "<p>新</p>", cb)));
        Steps.settle(1500);
        Steps.pullDown((View) articles.getParent(), 400);
        until(() -> "文章12".equals(title(articles, 0)));

        // scrolling to the end loads page 2
        Steps.settle(1500);
        articles.scrollBy(0, 100000);
        until(() -> articles.getAdapter().getItemCount() == 12);

        articles.scrollToPosition(0);
        Steps.settle(100);
        tap(row(articles, 0));
        assertEquals(newest, Steps.started(ArticleDetailActivity.class).getStringExtra("articleId"));

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        String[] expected = {"视频一", "问题一", "电子体温计准确度测评"};
        Class<?>[] screens = {VideoDetailActivity.class, QADetailActivity.class, TestingDetailActivity.class};
        String[] ids = {video, question, "2"};
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getTabAt(tab).select();
            final RecyclerView list = list(discovery, tab);
            until(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(expected[tab - 1], title(list, 0));
            tap(row(list, 0));
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) screens[tab - 1];
            assertEquals(ids[tab - 1], Steps.started(screen).getStringExtra("articleId"));
        }

        tap(main.findViewById(R.id.searchButton));
        Steps.started(SearchActivity.class);
    }

    private static RecyclerView list(DiscoveryFragment discovery, int position) {
        until(() -> pageFragment(discovery, position) != null && pageFragment(discovery, position).getView() != null);
        return pageFragment(discovery, position).getView().findViewById(R.id.recyclerView);
    }

    private static Fragment pageFragment(DiscoveryFragment discovery, int position) {
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f.getClass() == new Class<?>[]{DiscoveryFragment.ArticleListFragment.class,
                    DiscoveryFragment.VideoListFragment.class, DiscoveryFragment.QAListFragment.class,
                    DiscoveryFragment.TestingListFragment.class}[position]) {
                return f;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first TextView of a card is its title in all four card layouts. */
    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        for (int id : new int[]{R.id.articleTitle, R.id.videoTitle, R.id.qaTitle, R.id.testTitle}) {
            TextView view = holder.itemView.findViewById(id);
            if (view != null) {
                return view.getText().toString();
            }
        }
        return null;
    }
}
