/*
 * Prepares the data over the network as two fresh users: one asks a question and the other answers
 * it. It then logs out and walks the question's screens, first as a guest and then as the seed
 * user. It checks toasts, counters and which screen each tap starts. Each tap that starts a screen
 * is followed by exactly one nextScreen or QASupport.open, because both take the next started
 * Intent. A leftover Intent would be checked against the wrong class.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.QASupport.click;
import static com.garmevik.qilongapp.QASupport.toast;
import static com.garmevik.qilongapp.QASupport.waitRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.AuthorHomePageActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.PublishQuestionActivity;
import com.garmevik.qilongapp.activitys.QACommentsActivity;
import com.garmevik.qilongapp.activitys.QACommentsDetailActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A question opened from the discovery Q&A list: its answers, like (refused while logged out),
 * favourite, follow, the author page, asking from there, all answers, and one answer's own page
 * with its like (twice: the second is refused by the server).
 */
@RunWith(RobolectricTestRunner.class)
public class QAQuestionDetailTest {

    @Test
    public void questionAnswersAndActions() throws Exception {
        MainActivity main = QASupport.launch();
        // registerAndLogIn runs the SMS code, register and login requests and stores the user in
        // MyApplication. Its return value is the user id that the author pages' authorId extra
        // must match.
        String asker = QASupport.registerAndLogIn("13900000001", "pw123456");
        final String question = QASupport.ask("布洛芬饭前还是饭后吃", "<p>头疼想吃布洛芬</p>");
        // This second registration replaces the logged-in user, so the reply below is sent as the
        // answerer.
        String answerer = QASupport.registerAndLogIn("13900000002", "pw123456");
        QASupport.call(new QASupport.Send() {
            void send(NetworkUtil net, NetworkCallback<Object> callback) {
                net.replyQuestion(question, "<p>饭后服用，减少胃部刺激。</p>", callback);
            }
        });
        // Logging out lets the detail screen be checked as a guest first.
        MyApplication.getInstance().userLogout();

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        click(waitRow(main, "布洛芬饭前还是饭后吃"));
        QADetailActivity detail = QASupport.open(QADetailActivity.class);
        View answerRow = waitRow(detail, "饭后服用，减少胃部刺激。");
        assertEquals("布洛芬饭前还是饭后吃", ((TextView) detail.findViewById(R.id.articleTitle)).getText().toString());
        // The total reads 1 because exactly one reply was sent above.
        assertEquals("共1个回答", ((TextView) detail.findViewById(R.id.qaCommentsTotal)).getText().toString());

        click(detail, R.id.thumbUpContainer);
        assertEquals("您还未登录，无法点赞！", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.publishQuestionButton);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // logIn takes the login screen started by the refused publish tap just before.
        QASupport.logIn("13800000000", "seed123456");

        click(detail, R.id.thumbUpContainer);
        // toast waits for the server's reply. Only after it has arrived is the like counter
        // expected to read 1.
        toast("点赞成功！");
        assertEquals("1", ((TextView) detail.findViewById(R.id.zanNum)).getText().toString());
        click(detail, R.id.favoriteContainer);
        toast("收藏成功！");
        click(detail, R.id.isFollowing);
        toast("已关注");
        assertEquals(true, ((CheckedTextView) detail.findViewById(R.id.isFollowing)).isChecked());
        click(detail, R.id.authorAvatar);
        // The question's avatar leads to the asker's page. nextScreen only checks the Intent, so
        // the author page is never built.
        assertEquals(asker, nextScreen(AuthorHomePageActivity.class).getStringExtra("authorId"));
        click(answerRow.findViewById(R.id.authorAvatar));
        assertEquals(answerer, nextScreen(AuthorHomePageActivity.class).getStringExtra("authorId"));
        // Now that the user is logged in, the same button starts the publish screen rather than
        // the login screen.
        click(detail, R.id.publishQuestionButton);
        nextScreen(PublishQuestionActivity.class);

        click(detail, R.id.qaCommentsViewAll);
        QACommentsActivity all = QASupport.open(QACommentsActivity.class);
        // answerRow now points at the row in the full answer list; the loop at the end likes
        // through this row.
        answerRow = waitRow(all, "饭后服用，减少胃部刺激。");
        click(answerRow.findViewById(R.id.authorAvatar));
        assertEquals(answerer, nextScreen(AuthorHomePageActivity.class).getStringExtra("authorId"));
        click(answerRow);
        QACommentsDetailActivity answer = QASupport.open(QACommentsDetailActivity.class);
        assertEquals("布洛芬饭前还是饭后吃", ((TextView) answer.findViewById(R.id.articleTitle)).getText().toString());
        // trim drops the whitespace around the text rendered from the reply's HTML.
        assertEquals("饭后服用，减少胃部刺激。", ((TextView) answer.findViewById(R.id.articleContent)).getText().toString().trim());
        click(answer, R.id.commentThumbUpButton);
        toast("点赞成功！");
        assertEquals("1", ((TextView) answer.findViewById(R.id.commentThumbUpValue)).getText().toString());
        // A second like by the same user is refused by the server. The toast says so and the
        // counter stays at 1.
        click(answer, R.id.commentThumbUpButton);
        toast("您已经赞过了");
        assertEquals("1", ((TextView) answer.findViewById(R.id.commentThumbUpValue)).getText().toString());
        click(answer, R.id.authorAvatar);
        assertEquals(answerer, nextScreen(AuthorHomePageActivity.class).getStringExtra("authorId"));

        // Two more users like the answer in the full and the short list: the count stays when the row is bound again.
        String[] likers = {"13900000001", "13900000002"};
        // The first entry is the row in the full list. The second is the row found again in the
        // detail screen's short list.
        View[] rows = {answerRow, waitRow(detail, "饭后服用，减少胃部刺激。")};
        for (int i = 0; i < 2; i++) {
            // The asker and then the answerer each like the answer once, one per list.
            ListSteps.login(likers[i], "pw123456");
            // Clearing the toast makes the wait below match this like's reply and not the earlier
            // "点赞成功！".
            ShadowToast.reset();
            click(rows[i].findViewById(R.id.commentThumbUpButton));
            toast("点赞成功！");
            RecyclerView list = (RecyclerView) rows[i].getParent();
            // Forcing a rebind checks what the adapter binds from its data. The old row view's
            // text is not what is checked.
            list.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The value is read from the holder now at position 0, since the rebind may have given
            // the row a different view.
            assertEquals("1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentThumbUpValue)).getText().toString());
        }
    }

    /**
     * Takes the next started activity Intent and checks its class without building the screen,
     * then returns it so extras can be read.
     */
    private static Intent nextScreen(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}
