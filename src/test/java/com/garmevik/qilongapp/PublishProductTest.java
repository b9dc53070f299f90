/*
 * Publishes a product from the publish menu and follows it into the shop, "my products" and the
 * product detail. The test first hits each validation in turn: no pictures, then the eight-picture
 * cap in the grid, then the name, link, price and description checks. A registered EventBus
 * subscriber records the upload progress that FileUploadService posts. One picture is deleted from
 * disk to make its upload fail, and is then picked again so the publish succeeds. The later
 * screens are built from the intents the app starts, and the detail banner must show the two kept
 * pictures.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.PublishSupport.findText;
import static com.garmevik.qilongapp.PublishSupport.tap;
import static com.garmevik.qilongapp.PublishSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.MyProductsActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.PublishProductActivity;
import com.garmevik.qilongapp.fragments.ShopFragment;
import com.garmevik.qilongapp.service.FileUploadProgressEvent;
import com.garmevik.qilongapp.service.FileUploadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class PublishProductTest {

    /** Sees the progress FileUploadService reports, as the product screen does. */
    public static class Progress {
        /**
         * Keyed by source file path; each event overwrites its entry, so the size counts distinct
         * files and each value is the latest progress for that file.
         */
        final Map<String, Integer> last = new ConcurrentHashMap<>();

        @Subscribe
        public void onProgress(FileUploadProgressEvent event) {
            last.put(event.getSourceFile(), event.getProgress());
        }
    }

    /**
     * Product from the publish menu: the checks in their order, at most 8 pictures in the grid,
     * each uploaded with progress; the product is then in the shop, in "my products" and in
     * ProductDetailActivity with its pictures in the banner.
     */
    @Test
    public void publishesProductWithPictures() throws Exception {
        // Called only for what it sets up; its result is not used here.
        TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishSupport.login();
        PublishSupport.tapPublishMenu(main, R.id.publishProductButton);
        ActivityController<PublishProductActivity> controller =
                Robolectric.buildActivity(PublishProductActivity.class, PublishSupport.started(PublishProductActivity.class)).setup();
        PublishProductActivity publish = controller.get();
        ServiceController<FileUploadService> service = PublishSupport.startUploadService();
        View publishButton = publish.findViewById(R.id.textViewForPublish);
        tap(publishButton);
        // With no pictures this check fires first, before the product name is checked.
        assertEquals("您还没有上传商品图片！", ShadowToast.getTextOfLatestToast());

        // Nine picked, eight taken (the add cell goes), then no more; the user keeps two.
        GridView grid = publish.findViewById(R.id.gridView);
        // Cell 0 of the empty grid is the add cell; clicking it opens the picker that pick then
        // answers.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        File[] pictures = new File[9];
        for (int i = 0; i < 9; i++) {
            // Nine distinct colours, 0x1a1a1a times 1 to 9; for example, p2 gets 0x1a1a1a*3 =
            // 0x4e4e4e and p8 gets 0xeaeaea, so no channel overflows.
            pictures[i] = PublishSupport.png("p" + i + ".png", 0x1a1a1a * (i + 1));
        }
        // With several files, pick sends them as ClipData.
        PublishSupport.pick(publish, pictures);
        // Eight cells: the grid keeps eight of the nine pictures and drops the add cell when full.
        assertEquals(8, grid.getAdapter().getCount());
        // Cell 7 now holds a picture; clicking the grid at the cap must give the limit toast.
        grid.performItemClick(grid.getChildAt(7), 7, 0);
        assertEquals("不能选择超过8张图片！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            // Cell views are rebuilt on the looper after each delete, so the loop waits until they
            // match the adapter before it taps again.
            until(() -> grid.getChildCount() == grid.getAdapter().getCount());
            tap(grid.getChildAt(2).findViewById(R.id.bt_del));
        }
        // Deleting cell 2 six times removes p2 to p7, which leaves p0, p1 and the add cell that
        // returns below the cap.
        assertEquals(3, grid.getAdapter().getCount());

        // Each row holds the toast expected on a publish tap, the field's id name and the value
        // then typed, so each fix uncovers the next check. With "." the price is malformed, "0" is
        // refused as below zero, and 39.9 passes.
        String[][] steps = {
                {"请输入商品名称！", "articleTitle", "维C泡腾片"},
                {"请输入商品购买链接！", "productLink", "https://shop.example/vc"},
                {"请输入商品价格！", "productPrice", "."},
                {"请输入正确的商品价格！", "productPrice", "0"},
                {"商品价格不能小于0！", "productPrice", "39.9"},
                {"请输入商品介绍！", "content", "每片含维C 1000mg"}};
        // Field ids are looked up from their names through Resources.getIdentifier.
        for (String[] step : steps) {
            tap(publishButton);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((EditText) publish.findViewById(publish.getResources().getIdentifier(step[1], "id", publish.getPackageName()))).setText(step[2]);
        }
        Progress progress = new Progress();
        // Registered before any publish tap, so no progress event from either attempt is missed.
        EventBus.getDefault().register(progress);
        // a picture gone from the gallery fails its upload: the dialog closes and the user is told
        assertTrue(pictures[1].delete());
        tap(publishButton);
        until(() -> "发布商品失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the user removes it and picks it again
        tap(grid.getChildAt(1).findViewById(R.id.bt_del));
        // After removing p1, the grid holds p0 and the add cell; cell 1 is the add cell that is
        // clicked next.
        until(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // Recreated with the same name and colour, so its path equals pictures[1] again and the
        // progress keys match.
        PublishSupport.pick(publish, PublishSupport.png("p1.png", 0x1a1a1a * 2));
        tap(publishButton);
        until(() -> publish.isFinishing());
        assertEquals("发布商品成功，请等待管理员审核！", ShadowToast.getTextOfLatestToast());
        // Exactly two keys means progress came only for the two kept paths, and each ended at 100.
        assertEquals(2, progress.last.size());
        assertEquals(Integer.valueOf(100), progress.last.get(pictures[0].getAbsolutePath()));
        assertEquals(Integer.valueOf(100), progress.last.get(pictures[1].getAbsolutePath()));
        controller.pause().stop().destroy();
        service.destroy();

        tap(main.findViewById(R.id.bottomBarShop));
        View shop = main.getSupportFragmentManager().findFragmentByTag(ShopFragment.class.getName()).getView();
        until(() -> findText(shop, "维C泡腾片") != null);

        tap(main.findViewById(R.id.bottomBarMy));
        tap(main.findViewById(R.id.settingItemForMyShop));
        View mine = Robolectric.buildActivity(MyProductsActivity.class, PublishSupport.started(MyProductsActivity.class))
                .setup().get().findViewById(R.id.recyclerView);
        until(() -> findText(mine, "维C泡腾片") != null);

        tap(PublishSupport.card(findText(shop, "维C泡腾片"), R.id.productCard));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                PublishSupport.started(ProductDetailActivity.class)).setup().get();
        // The slider's first child is its ViewPager; the test waits until a page shows a drawable.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.sliderImageView)).getChildAt(0);
        until(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // One banner page for each of the two published pictures.
        assertEquals(2, banner.getAdapter().getCount());
        // The price is shown with a ￥ prefix and the value as typed, 39.9.
        assertNotNull(findText(detail.findViewById(R.id.productPrice), "￥39.9"));
    }
}
