/*
 * Builds a small follow graph through NetworkUtil, then checks the fans and follows lists it
 * produces. The lists are opened first from the seed user's My tab and then from user a's author
 * page. Each list screen is taken from the Intent the previous click started. The screen is
 * checked for its title and for the row order of author ids carried on the cards.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.ListSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.AuthorHomePageActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.UserFansActivity;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Fans and follows, from the My tab and from an author's page: the right list, its title, rows to the author. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserFansJobTest {

    @Test
    public void fansAndFollowsOfEachUser() throws Exception {
        host();
        NetworkUtil net = NetworkUtil.getInstance();
        String seed = login(PHONE, "seed123456").getUserid();
        String a = register("13900000001").getUserid();
        // The lists below hold only if each follow is made by the user who logged in last. So a
        // and b follow seed, b follows a, and seed, after logging in again, follows a.
        call(cb -> net.followingAuthor(seed, cb));
        String b = register("13900000002").getUserid();
        call(cb -> net.followingAuthor(seed, cb));
        call(cb -> net.followingAuthor(a, cb));
        login(PHONE, "seed123456");
        call(cb -> net.followingAuthor(a, cb));

        MainActivity main = main();
        click(main, R.id.bottomBarMy);
        click(main, R.id.myFansContainer);
        // Seed's fans are b then a, in reverse order of following. The button reads 关注 for b, whom
        // seed does not follow, and 已关注 for a, whom seed follows.
        RecyclerView fans = list(open(UserFansActivity.class), "Ta的粉丝", b, a);
        assertEquals("关注", ((TextView) row(fans, 0).findViewById(R.id.isFollowing)).getText().toString());
        assertEquals("已关注", ((TextView) row(fans, 1).findViewById(R.id.isFollowing)).getText().toString());
        click(main, R.id.myFollowingContainer);
        list(open(UserFansActivity.class), "Ta的关注", a);

        // A row opens that user's page; its fans and follows are that user's lists.
        card(fans, 1, R.id.rankingIndexCard).performClick();
        // Fans row 1 is a, so the started Intent must carry a's id and name the author page; the
        // page is then built from that Intent.
        Intent page = nextStarted();
        assertEquals(a, page.getStringExtra("authorId"));
        assertEquals(AuthorHomePageActivity.class.getName(), page.getComponent().getClassName());
        Activity author = Robolectric.buildActivity(AuthorHomePageActivity.class, page).setup().get();
        click(author, R.id.authorFansContainer);
        // On a's page the lists are a's own: fans b and seed, and seed as the only follow.
        list(open(UserFansActivity.class), "Ta的粉丝", b, seed);
        click(author, R.id.authorFollowsContainer);
        list(open(UserFansActivity.class), "Ta的关注", seed);
    }

    /**
     * Checks the title, waits until the list has exactly as many rows as ids with the first card
     * present, then compares the cards' tags with the ids in order; it returns the list for row
     * checks.
     */
    private static RecyclerView list(Activity screen, String title, String... authorIds) throws Exception {
        assertEquals(title, ((TextView) screen.findViewById(R.id.textViewForTitle)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        until(() -> rows(list) == authorIds.length && card(list, 0, R.id.rankingIndexCard) != null);
        assertEquals(Arrays.asList((Object[]) authorIds), tags(list, R.id.rankingIndexCard));
        return list;
    }
}
