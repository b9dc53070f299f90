/*
 * Tests the product detail screen as seen by a user who is not the product's author. An author
 * account first publishes a priced, linked product. Then a new user registers and opens two
 * products: seed product "4", which has no price or link, and the new one. For the new product the
 * test checks the price, the banner and that buying opens the link in WebViewActivity. It also
 * checks favourite, follow, and that tapping the author's name opens their page.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garmevik.qilongapp.activitys.AuthorHomePageActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.WebViewActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Product detail: banner, price or 面议, buying with and without a link, favourite, follow, the author. */
public class ProductDetailTest extends Steps {

    @Test
    public void pricesBuyFavouriteFollowAndAuthor() {
        start();
        String files = TestSupport.backend().baseUrl() + "files/";
        String link = files + "shop.html";
        login(AUTHOR, PASSWORD);
        String id = publish(cb -> NetworkUtil.getInstance().postProduct("血糖仪", link, "99", "<p>家用</p>",
                Collections.singletonList(files + "seed-product-1.png"), cb));
        // Registering switches the session to a new user, so favourite and follow are done by
        // someone other than the author.
        registerAndLogin("13900000005");

        // the seed's 家用血压计 has no price and no link; follow tapped while it loads does nothing
        ActivityTool.goProductDetail("4");
        // Only create runs here, so follow can be tapped before the product has loaded.
        ActivityController<ProductDetailActivity> loading =
                Robolectric.buildActivity(ProductDetailActivity.class, started(ProductDetailActivity.class)).create();
        tap(loading.get().findViewById(R.id.isFollowing));
        // The remaining lifecycle steps run only after that early tap.
        ProductDetailActivity noLink = loading.start().postCreate(null).resume().visible().get();
        until(() -> "家用血压计".equals(text(noLink, R.id.articleTitle)));
        assertEquals("面议", text(noLink, R.id.productPrice));
        tap(noLink.findViewById(R.id.buyProductButton));
        assertEquals("该商品暂无购买链接，请联系作者！", ShadowToast.getTextOfLatestToast());
        // With no link, buying only shows the toast and starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ActivityTool.goProductDetail(id);
        ProductDetailActivity product = next(ProductDetailActivity.class);
        until(() -> "血糖仪".equals(text(product, R.id.articleTitle)));
        // The stored price "99" is shown with the ￥ sign; product 4 has no price and shows 面议
        // instead.
        assertEquals("￥99", text(product, R.id.productPrice));
        // The banner's first child is its ViewPager; one image URL gives one page.
        ViewPager banner = (ViewPager) ((ViewGroup) product.findViewById(R.id.sliderImageView)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        tap(product.findViewById(R.id.buyProductButton));
        Intent web = started(WebViewActivity.class);
        assertEquals("购买商品", web.getStringExtra("title"));
        assertEquals(link, web.getStringExtra("url"));

        tap(product.findViewById(R.id.favorite));
        untilToast("收藏成功！");
        CheckedTextView follow = product.findViewById(R.id.isFollowing);
        tap(follow);
        // Follow state comes back from the server, so the check waits for the box to be both
        // checked and labelled 已关注.
        until(() -> follow.isChecked() && "已关注".contentEquals(follow.getText()));

        tap(product.findViewById(R.id.authorName));
        // The product's author is expected to have id "1", which the author page receives as
        // authorId.
        assertEquals("1", started(AuthorHomePageActivity.class).getStringExtra("authorId"));
    }
}
