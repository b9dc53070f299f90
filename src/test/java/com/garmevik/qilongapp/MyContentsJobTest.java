/*
 * Tests a logged-in user's own-content screens, opened from the My tab, covering paging, opening
 * and deleting. The test publishes 11 articles, a video and a question, and comments on the first
 * article. It then drives MainActivity to each list screen. The My articles part checks paging: 10
 * rows, then 11 after a load-more, then no third page. check then runs the same script on every
 * screen: find the own item by its card tag, tap to open it, long-press to delete it and refresh.
 * MainActivity stays open throughout, and each list screen is finished before the next one opens.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.ListSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.MyArticlesActivity;
import com.garmevik.qilongapp.activitys.MyCommentsActivity;
import com.garmevik.qilongapp.activitys.MyProductsActivity;
import com.garmevik.qilongapp.activitys.MyQuestionsActivity;
import com.garmevik.qilongapp.activitys.MyVideosActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My articles, videos, questions, comments and products, opened from the My tab by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyContentsJobTest {

    @Test
    public void ownItemsPageOpenAndDelete() throws Exception {
        host();
        login(PHONE, "seed123456");
        NetworkUtil net = NetworkUtil.getInstance();
        // This first article gets the comment below, so My comments should list it under this id.
        String commented = id(call(cb -> net.postArticle("最早的文章", "<p>正文</p>", cb)));
        String newest = null;
        // Ten more articles make 11 in all, one past a 10-row page; newest ends up holding the
        // last id.
        for (int i = 2; i <= 11; i++) {
            newest = id(call(cb -> net.postArticle("文章" + System.nanoTime(), "<p>正文</p>", cb)));
        }
        String video = id(call(cb -> net.postVideo("我的视频", "介绍", "http://127.0.0.1/v.mp4", cb)));
        String question = id(call(cb -> net.publishQuestion("我的问题", "<p>怎么办</p>", cb)));
        call(cb -> net.postComment(commented, "我的评论", 0, cb));

        MainActivity main = main();
        click(main, R.id.bottomBarMy);

        // My articles: page 1 holds 10, scrolling to the end loads the 11th, then no more pages.
        click(main, R.id.settingItemForMyArticle);
        MyArticlesActivity articles = open(MyArticlesActivity.class);
        RecyclerView list = articles.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 10);
        idle(1000);
        loadMore(list);
        until(() -> rows(list) == 11);
        idle(2000);
        // The second pull finds no further page, so the count must stay at 11.
        loadMore(list);
        idle(2000);
        assertEquals(11, rows(list));
        click(articles, R.id.textViewForHelp);
        assertEquals("单击查看详情，长按删除。", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Dismissed so the next ShadowDialog.getLatestDialog call picks up the delete dialog, not
        // this help dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Each screen: the own item shows, a tap opens its detail, a long press deletes it on the server.
        check(main, R.id.settingItemForMyArticle, MyArticlesActivity.class, newest, ArticleDetailActivity.class, 11, R.id.articleCard);
        check(main, R.id.settingItemForMyVideo, MyVideosActivity.class, video, VideoDetailActivity.class, 1, R.id.videoCard);
        check(main, R.id.settingItemForMyQuestion, MyQuestionsActivity.class, question, QADetailActivity.class, 1, R.id.qaCard);
        check(main, R.id.settingItemForMyReply, MyCommentsActivity.class, commented, ArticleDetailActivity.class, 1, R.id.userCommentCard);
        check(main, R.id.settingItemForMyShop, MyProductsActivity.class, "4", ProductDetailActivity.class, 2, R.id.productCard);
    }

    /**
     * The first page holds at most 10 rows, so the wait is for min(count, 10): My articles gives
     * 10, the others give count. After the delete, a pull-down reloads from the server. The empty
     * placeholder must appear only when count is 1: for example, the single video leaves "暂无数据",
     * while 11 articles leave real rows.
     */
    private void check(MainActivity main, int item, Class<? extends Activity> screen, String id,
                       Class<? extends Activity> detail, int count, int card) throws Exception {
        click(main, item);
        Activity activity = open(screen);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        until(() -> rows(list) == Math.min(count, 10));
        // indexOf gives -1 when no card carries the id, which the next assert reports.
        int at = tags(list, card).indexOf(id);
        assertTrue(screen.getSimpleName() + " lacks " + id, at >= 0);
        idle(1000);

        card(list, at, card).performClick();
        Intent opened = nextStarted();
        assertEquals(detail.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("articleId"));

        card(list, at, card).performLongClick();
        idle(0);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the delete request; the toast below is what marks it done.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next screen's wait cannot match this screen's toast.
        ShadowToast.reset();
        assertFalse(screen.getSimpleName() + " still shows " + id, tags(list, card).contains(id));

        pullDown(activity.findViewById(R.id.refreshLayout));
        until(() -> !tags(list, card).contains(id) && isEmptyView(list) == (count == 1));
        activity.finish();
    }

    /**
     * A placeholder looks like one row, so the count alone cannot tell it from a single real item;
     * the row's view type and text decide.
     */
    private static boolean isEmptyView(RecyclerView list) throws Exception {
        return rows(list) == 1 && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView instanceof TextView
                && "暂无数据".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText());
    }
}
