/*
 * Checks an author's home page as another logged-in user sees it. The seed author publishes one
 * article and one question, then a new account opens the page for author "1". The activity is
 * built in two stages so that a tab can be chosen while only create() has run. The test then
 * checks the profile fields, the four tab titles with their counts, the first row of the articles
 * tab, and following. It also opens the fans and follows lists from the counters, then unfollows
 * again.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;

import com.garmevik.qilongapp.activitys.AuthorHomePageActivity;
import com.garmevik.qilongapp.activitys.UserFansActivity;
import com.garmevik.qilongapp.fragments.AuthorArticlesFragment;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Author page: profile, counters, tabs with counts, follow, and the fans and follows lists. */
public class AuthorHomePageTest extends Steps {

    @Test
    public void profileTabsFollowAndFanLists() {
        start();
        login(AUTHOR, PASSWORD);
        call(cb -> NetworkUtil.getInstance().postArticle("用药常识", "<p>一</p>", cb));
        call(cb -> NetworkUtil.getInstance().publishQuestion("饭前还是饭后？", "<p>二</p>", cb));
        registerAndLogin("13900000006");

        // Only an intent is recorded; the activity is built by hand from it just below.
        ActivityTool.goAuthorHomePage("1");
        ActivityController<AuthorHomePageActivity> opening =
                Robolectric.buildActivity(AuthorHomePageActivity.class, started(AuthorHomePageActivity.class)).create();
        AuthorHomePageActivity page = opening.get();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // a tab chosen before the profile has arrived stays chosen
        tabs.getTabAt(1).select();
        // Finishing the lifecycle lets the profile load; tab 1, chosen earlier, must still be the
        // selected one afterwards.
        opening.start().postCreate(null).resume().visible();
        until(() -> "测评小编".equals(text(page, R.id.authorName)));
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.tabLayoutItemTitle).isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().findViewById(R.id.tabLayoutItemTitle).isSelected());
        tabs.getTabAt(0).select();
        assertEquals("专注药品测评", text(page, R.id.authorSolo));
        assertEquals("10", text(page, R.id.authorIndex));
        assertEquals("0", text(page, R.id.authorFans));
        assertEquals("0", text(page, R.id.authorFollows));
        // Each expected string is a tab title followed by its badge count, e.g. 资讯 plus 1 for the
        // single article, 商城 plus 2.
        String[] titles = {"资讯1", "问答1", "视频0", "商城2"};
        for (int i = 0; i < 4; i++) {
            android.view.View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], text(tab, R.id.tabLayoutItemTitle) + text(tab, R.id.tabLayoutItemBadge));
        }
        // The articles fragment is found by type among the activity's fragments; if several
        // matched, the last one would be kept.
        Fragment articlesTab = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AuthorArticlesFragment) {
                articlesTab = fragment;
            }
        }
        RecyclerView articles = articlesTab.getView().findViewById(R.id.recyclerView);
        // Waits until the list has laid out its first row before reading its title.
        until(() -> articles.findViewHolderForAdapterPosition(0) != null);
        assertEquals("用药常识", text(articles.findViewHolderForAdapterPosition(0).itemView, R.id.articleTitle));

        CheckedTextView follow = page.findViewById(R.id.checkedTextViewFollowing);
        until(() -> "关注".contentEquals(follow.getText()));
        tap(follow);
        until(() -> follow.isChecked() && "已关注".contentEquals(follow.getText()));

        tap(page.findViewById(R.id.authorFansContainer));
        UserFansActivity fans = next(UserFansActivity.class);
        // The fans screen is taken with next(), while the follows screen's intent is only read
        // here and built below once the fans checks are done.
        tap(page.findViewById(R.id.authorFollowsContainer));
        Intent followsIntent = started(UserFansActivity.class);
        assertEquals("Ta的粉丝", text(fans, R.id.textViewForTitle));
        RecyclerView fanList = fans.findViewById(R.id.recyclerView);
        until(() -> fanList.findViewHolderForAdapterPosition(0) != null);
        // The fans list shows the new account, which has just followed the author.
        assertEquals("用户0006", text(fanList.findViewHolderForAdapterPosition(0).itemView, R.id.userName));

        UserFansActivity follows = Robolectric.buildActivity(UserFansActivity.class, followsIntent).setup().get();
        assertEquals("Ta的关注", text(follows, R.id.textViewForTitle));
        RecyclerView followList = follows.findViewById(R.id.recyclerView);
        until(() -> followList.findViewHolderForAdapterPosition(0) != null);
        // A row in the follows list has no userName view, so its layout differs from a fans row.
        assertNull(followList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.userName));

        // Follow is a toggle: a second tap unfollows and the label goes back to 关注.
        tap(follow);
        until(() -> !follow.isChecked() && "关注".contentEquals(follow.getText()));
    }
}
