/*
 * Checks the four discovery lists in MainActivity against the test back end. The seed author
 * publishes eleven articles, a video and a question. The article list must show a first page of
 * ten newest first, pick up a twelfth after a pull to refresh, and reach twelve rows after loading
 * more. Its top row must open that article's detail. Each other tab is then selected, and its
 * first row must open the matching detail screen with the right id. The questions tab must also
 * show a best answer after one is posted and the list refreshed. Lastly the search button must
 * start the search screen.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.SearchActivity;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The discovery tab: four lists, pull to refresh, load more, rows opening details, the search entry. */
public class DiscoveryTabTest extends Steps {
    /**
     * The title view id of a row on each tab, indexed by tab: articles, videos, questions, tests.
     */
    private static final int[] TITLES = {R.id.articleTitle, R.id.videoTitle, R.id.qaTitle, R.id.testTitle};

    @Test
    public void listsRefreshLoadMoreAndOpenDetails() {
        start();
        login(AUTHOR, PASSWORD);
        for (int i = 1; i <= 11; i++) {
            final String title = "文章" + i;
            publish(cb -> NetworkUtil.getInstance().postArticle(title, "<p>正文</p>", cb));
        }
        String video = publish(cb -> NetworkUtil.getInstance().postVideo("视频一", "<p>v</p>",
                TestSupport.backend().baseUrl() + "files/v.mp4", cb));
        String question = publish(cb -> NetworkUtil.getInstance().publishQuestion("问题一", "<p>q</p>", cb));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView articles = list(main, 0);
        // Ten of the eleven articles fit on the first page, with the newest, 文章11, on top.
        until(() -> articles.getAdapter().getItemCount() == 10 && "文章11".equals(title(articles, 0)));

        String newest = publish(cb -> NetworkUtil.getInstance().postArticle("文章12", "<p>新</p>", cb));
        settle(1500);
        pullDown((View) articles.getParent());
        until(() -> "文章12".equals(title(articles, 0)));
        settle(1500);
        articles.scrollBy(0, 100000);
        // After the refresh the first page holds 10 rows with 文章12 on top; loading the next page
        // adds the other 2, for 12 in all.
        until(() -> articles.getAdapter().getItemCount() == 12);
        articles.scrollToPosition(0);
        settle(100);
        tap(articles.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(newest, started(ArticleDetailActivity.class).getStringExtra("articleId"));

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        String[] titles = {"视频一", "问题一", "电子体温计准确度测评"};
        Class<?>[] screens = {VideoDetailActivity.class, QADetailActivity.class, TestingDetailActivity.class};
        // Nothing is published to the tests tab here; its first row is seed data with id "2".
        String[] ids = {video, question, "2"};
        for (int i = 1; i <= 3; i++) {
            // The tab index is copied to a final local so the lambdas below can capture it.
            final int tab = i;
            tabs.getTabAt(tab).select();
            RecyclerView list = list(main, tab);
            until(() -> title(list, tab) != null);
            assertEquals(titles[tab - 1], title(list, tab));
            tap(list.findViewHolderForAdapterPosition(0).itemView);
            assertEquals(ids[tab - 1], started(screens[tab - 1]).getStringExtra("articleId"));
            // Only the questions tab, index 2, gets an answer posted, to check that a refreshed
            // row shows it.
            if (tab == 2) {
                // Answered after it showed without one: the refreshed row shows the best answer.
                call(cb -> NetworkUtil.getInstance().replyQuestion(question, "<p>答案一</p>", cb));
                settle(1500);
                pullDown((View) list.getParent());
                until(() -> list.findViewHolderForAdapterPosition(0) != null
                        && "答案一".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.bestAnswerContent)));
                assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bestAnswerContent).getVisibility());
            }
        }

        tap(main.findViewById(R.id.searchButton));
        started(SearchActivity.class);
    }

    /** The list on the tab's page, as the pager's adapter holds it. */
    private static RecyclerView list(MainActivity main, int tab) {
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(tab);
        // Waits until that fragment has a view before its list is looked up.
        until(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String title(RecyclerView list, int tab) {
        // Null while row 0 has no view holder, e.g. before the first page is laid out; callers
        // wait on this.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : text(row.itemView, TITLES[tab]);
    }
}
