package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.fragments.DiscoveryFragment;
import com.garmevik.qilongapp.fragments.MyFragment;
import com.garmevik.qilongapp.fragments.RankingListFragment;
import com.garmevik.qilongapp.fragments.ShopFragment;
import com.garmevik.qilongapp.views.BottomIcon;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen as a user meets it: the four tabs of the bottom bar and the publish menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void switchesTabsAndOpensAndClosesPublishMenu() {
        TestSupport.backend();
        // Android creates the manifest's providers at start, Robolectric doesn't; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof DiscoveryFragment);

        int[] tabs = {R.id.bottomBarShop, R.id.bottomBarRankingList, R.id.bottomBarMy, R.id.bottomBarDiscovery};
        Class<?>[] fragments = {ShopFragment.class, RankingListFragment.class, MyFragment.class, DiscoveryFragment.class};
        for (int t = 0; t < tabs.length; t++) {
            activity.findViewById(tabs[t]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments[t].getSimpleName(), fragments[t].isInstance(shown(activity)));
            for (int id : tabs) {
                assertEquals(id == tabs[t], ((BottomIcon) activity.findViewById(id)).isActive());
            }
        }

        View menu = activity.findViewById(R.id.publishMenu);
        assertEquals(View.GONE, menu.getVisibility());
        activity.findViewById(R.id.bottomBarAdd).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // ButterKnife ignores a second click until the main looper has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, menu.getVisibility());
        activity.findViewById(R.id.publishMenuCloseButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, menu.getVisibility());

        // recreated from its saved state (Discovery restored and shown), a tab switches, not stacks
        MainActivity recreated = controller.recreate().get();
        recreated.findViewById(R.id.bottomBarShop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(recreated) instanceof ShopFragment);
    }

    /** The one fragment in the tab area that is not hidden. */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.mainContent && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }
}
