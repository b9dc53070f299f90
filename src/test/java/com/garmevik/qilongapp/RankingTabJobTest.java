/*
 * Builds a known data set through NetworkUtil and checks the six ranking tabs against it. User A
 * posts an article, a video, a question and ten filler articles. The seed user then comments,
 * likes, follows A and answers. The test opens the ranking screen and checks each tab's rows,
 * counts and the screens its cards start. Each tab is read through the tab helper, which waits for
 * the pager fragment and for the expected number of rows before any check runs.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.ListSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.AuthorHomePageActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.fragments.RankingListFragment;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The ranking tab: six lists the server computes from stored data, paged, rows opening what they show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankingTabJobTest {

    @Test
    public void sixListsFromStoredData() throws Exception {
        host();
        NetworkUtil net = NetworkUtil.getInstance();
        String seed = login(PHONE, "seed123456").getUserid();
        // After register the new user is the one logged in, so the thirteen posts below count for
        // A.
        String a = register("13900000001").getUserid();
        String article = id(call(cb -> net.postArticle("热门文章", "<p>正文</p>", cb)));
        String video = id(call(cb -> net.postVideo("一段视频", "介绍", "http://127.0.0.1/v.mp4", cb)));
        String question = id(call(cb -> net.publishQuestion("一个问题", "<p>问</p>", cb)));
        // nanoTime keeps the ten filler titles distinct. The fillers make the 浏览排行 list need a
        // second page: article, video and ten fillers give 12 rows.
        for (int i = 0; i < 10; i++) {
            call(cb -> net.postArticle("旧文章" + System.nanoTime(), "<p>正文</p>", cb));
        }
        // Logging back in as seed makes the comment, like, follow and answer count for the seed
        // user.
        login(PHONE, "seed123456");
        call(cb -> net.postComment(article, "写得好", 0, cb));
        call(cb -> net.thumbUp(article, cb));
        // This follow is A's only fan, as 粉丝关注排行 expects.
        call(cb -> net.followingAuthor(a, cb));
        call(cb -> net.replyQuestion(question, "答", cb));

        MainActivity main = main();
        click(main, R.id.bottomBarRankingList);
        // The ranking fragment is looked up by its class name as the tag.
        View ranking = main.getSupportFragmentManager().findFragmentByTag(RankingListFragment.class.getName()).getView();
        TabLayout tabs = ranking.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());

        // 指数排行: A published 13 items (65) and got a like and a fan (3); seed commented and answered (5).
        RecyclerView index = tab(ranking, 0, 2);
        assertEquals(Arrays.asList(a, seed), tags(index, R.id.rankingIndexCard));
        assertEquals("68", text(index, 0, R.id.userIndexNum));
        opens(card(index, 0, R.id.rankingIndexCard), AuthorHomePageActivity.class, "authorId", a);

        // 评论吐槽排行: seed's comment; its title opens the article; liking it counts on the server.
        RecyclerView comments = tab(ranking, 1, 1);
        opens(card(comments, 0, R.id.articleTitle), ArticleDetailActivity.class, "articleId", article);
        // The like is sent from the ranking row itself, and the toast marks the server's reply.
        card(comments, 0, R.id.commentThumbUpButton).performClick();
        until(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(comments, 0, R.id.commentThumbUpValue));

        // 浏览排行: the commented article first; 12 items over two pages; a video row opens the video.
        RecyclerView hot = tab(ranking, 2, 10);
        opens(card(hot, 0, R.id.articleCard), ArticleDetailActivity.class, "articleId", article);
        // The list is first idled for a second; loadMore then asks for page two, and the wait
        // below covers 10 + 2 rows.
        idle(1000);
        loadMore(hot);
        until(() -> rows(hot) == 12);
        // The video's position is looked up by its id, since its place among the 12 rows is not
        // fixed by the data.
        int at = tags(hot, R.id.videoCard).indexOf(video);
        opens(card(hot, at, R.id.videoCard), VideoDetailActivity.class, "articleId", video);
        // The reset makes the wait below match this like's toast and not the comment like's toast
        // from before.
        ShadowToast.reset();
        card(hot, at, R.id.commentThumbUpButton).performClick();
        until(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));

        // 粉丝关注排行: A has the one fan.
        RecyclerView fans = tab(ranking, 3, 2);
        assertEquals(Arrays.asList(a, seed), tags(fans, R.id.rankingIndexCard));
        assertEquals("1", text(fans, 0, R.id.userIndexNum));

        // 被赞排行: the two liked items (the article, the video just liked from a row) lead.
        RecyclerView liked = tab(ranking, 4, 10);
        assertEquals("1", text(liked, 0, R.id.commentThumbUpValue));
        assertEquals("1", text(liked, 1, R.id.commentThumbUpValue));
        // Only the article and the video were liked, so the third row shows 0.
        assertEquals("0", text(liked, 2, R.id.commentThumbUpValue));

        // 问答排行: the question opens its detail.
        RecyclerView qa = tab(ranking, 5, 1);
        opens(card(qa, 0, R.id.qaCard), QADetailActivity.class, "articleId", question);
    }

    /**
     * Selects the tab, waits until the pager fragment at that position has a view, then waits
     * until its list has exactly count rows and row 0 is present.
     */
    private static RecyclerView tab(View ranking, int position, int count) throws Exception {
        ((TabLayout) ranking.findViewById(R.id.tabLayout)).getTabAt(position).select();
        ViewPager pager = ranking.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        until(() -> adapter.getItem(position).getView() != null);
        RecyclerView list = adapter.getItem(position).getView().findViewById(R.id.recyclerView);
        until(() -> rows(list) == count && row(list, 0) != null);
        return list;
    }

    /**
     * Reads the text of the view with the given id inside the row at position.
     */
    private static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) card(list, position, id)).getText().toString();
    }

    /**
     * Clicks the view, then checks the next started Intent's class and id extra; the started
     * screen is never built.
     */
    private static void opens(View view, Class<? extends Activity> screen, String extra, String id) {
        view.performClick();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(extra));
    }
}
