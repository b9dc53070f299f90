/*
 * Opens the shop tab while the back end is stopped and checks the error state. It then restarts
 * the back end on the same port, adds ten products and taps the empty view to retry. After the
 * retry it checks the category tabs, the paging of the 全部 list and the 医疗器械 filter. Last, it
 * checks that a product row starts its detail screen with the product's id.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.ListSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.fragments.ShopFragment;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;

/** The shop tab: categories from the server as tabs, each listing its products; a retry when they can't load. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopTabJobTest {

    @Test
    public void categoriesTabsProductsAndRetry() throws Exception {
        host();
        BackendServer down = TestSupport.backend();
        // The port is saved before stopping so that the restarted server listens on the address
        // the app already uses.
        int port = down.port();
        down.stop(); // the back end can't be reached when the tab opens

        MainActivity main = main();
        click(main, R.id.bottomBarShop);
        View shop = main.getSupportFragmentManager().findFragmentByTag(ShopFragment.class.getName()).getView();
        View empty = shop.findViewById(R.id.emptyView);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("网络不太稳定，请稍后再试~", ShadowToast.getTextOfLatestToast());
        // A failed load shows the empty view and toast and hides the content.
        assertEquals(View.GONE, shop.findViewById(R.id.contentView).getVisibility());

        new BackendServer(port).start(); // back again, with the seed: 2 products (ids 3, 4)
        login(PHONE, "seed123456");
        // Ten new products plus the two seeded ones make 12. 全部 shows 10 on its first page and 2
        // more after loadMore.
        for (int i = 0; i < 10; i++) {
            call(cb -> NetworkUtil.getInstance().postProduct("商品" + System.nanoTime(), "", "9.90", "<p>好</p>",
                    Collections.<String>emptyList(), cb));
        }
        // The empty view acts as the retry button and reloads the categories.
        empty.performClick();
        TabLayout tabs = shop.findViewById(R.id.tabLayout);
        // Four tabs: 全部 plus three categories.
        until(() -> tabs.getTabCount() == 4);
        assertEquals("全部 中成药 保健品 医疗器械", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());

        RecyclerView all = list(shop, 0);
        until(() -> rows(all) == 10);
        idle(1000);
        loadMore(all);
        until(() -> rows(all) == 12);
        // The seeded products come last, 4 before 3, after the ten new ones.
        assertEquals(Arrays.asList("4", "3"), tags(all, R.id.productCard).subList(10, 12));

        tabs.getTabAt(3).select();
        idle(0);
        RecyclerView devices = list(shop, 3);
        until(() -> rows(devices) == 1 && card(devices, 0, R.id.productCard) != null);
        // Only seeded product 4 is listed under 医疗器械.
        assertEquals(Collections.singletonList("4"), tags(devices, R.id.productCard));
        card(devices, 0, R.id.productCard).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("articleId"));
    }

    /**
     * Waits until the pager's fragment for the tab has a view and returns its list. It does not
     * wait for rows; callers do that.
     */
    private static RecyclerView list(View shop, int tab) throws Exception {
        ViewPager pager = shop.findViewById(R.id.viewPager);
        until(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }
}
