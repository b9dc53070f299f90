/*
 * Answers a question as a logged-in user and follows the answer from the question screen to its
 * display. A second user registers, asks the question and logs out, so the question screen is
 * first reached logged out. There, the reply button must ask for login. After login,
 * ReplyAnswerActivity and FileUploadService are built from the intents the app sent. A picture
 * that fails to upload makes publishing time out and is removed, and a picture that uploads lets
 * the answer go out. The answer must then show under the question after a menu refresh, and as the
 * only row in all answers.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.QASupport.click;
import static com.garmevik.qilongapp.QASupport.toast;
import static com.garmevik.qilongapp.QASupport.until;
import static com.garmevik.qilongapp.QASupport.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.QACommentsActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.ReplyAnswerActivity;
import com.garmevik.qilongapp.service.FileUploadService;

import io.github.yedaxia.richeditor.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

/**
 * Answering from the question screen: login required; a picture that fails to upload holds the
 * answer back; with a good picture uploaded by FileUploadService the answer is sent and shows
 * under the question after a refresh and in all answers.
 */
@RunWith(RobolectricTestRunner.class)
public class QAAnswerQuestionTest {

    @Test
    public void answerWithPicture() throws Exception {
        MainActivity main = QASupport.launch();
        QASupport.registerAndLogIn("13900000002", "pw123456");
        QASupport.ask("电子体温计怎么消毒", "<p>家里人共用一支</p>");
        // Logging out after asking means the question screen is opened as a guest.
        MyApplication.getInstance().userLogout();

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The question's row is taken from the list shown by the tab selected just above.
        click(waitRow(main, "电子体温计怎么消毒"));
        final QADetailActivity detail = QASupport.open(QADetailActivity.class);
        // Loading views are hidden once the question has loaded, so the buttons are used only
        // after that.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.loadingView).getVisibility() == View.GONE;
            }
        });
        click(detail, R.id.replyAnswerButton);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // The seed author answers, which is a different user from the one who asked.
        QASupport.logIn("13800000000", "seed123456");

        click(detail, R.id.replyAnswerButton);
        // The controller is kept so that waitFinished can follow the screen to its finish.
        ActivityController<ReplyAnswerActivity> screen = QASupport.start(ReplyAnswerActivity.class);
        ReplyAnswerActivity reply = screen.get();
        ServiceController<FileUploadService> service = QASupport.startUploadService();
        // The reply screen shows the title of the question it answers.
        assertEquals("电子体温计怎么消毒", ((TextView) reply.findViewById(R.id.articleTitle)).getText().toString());
        final RichTextEditor editor = reply.findViewById(R.id.content);
        click(reply, R.id.textViewForPublish);
        // An empty editor is refused before any upload is involved.
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0)).setText("用酒精棉擦拭探头。");

        // A picture that can't be uploaded: the answer is not sent.
        QASupport.pickPicture(reply, false);
        // pickPicture with false gives a picture that can't be uploaded; only the start of the
        // failure toast is checked.
        until(new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.startsWith("图片上传失败！");
            }
        });
        click(reply, R.id.textViewForPublish);
        toast("上传图片超时，请重新提交。");
        // With the failed upload still in the editor, publishing is refused and the screen stays
        // open.
        assertFalse(reply.isFinishing());
        // text matches the whole label exactly, unlike findText's substring match, so only the ×
        // control inside the editor is tapped.
        click(text(editor, "×"));

        QASupport.pickPicture(reply, true);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The good picture counts as uploaded once the editor's HTML holds a URL on the
                // back end's files path.
                return editor.getHtmlContent().contains(TestSupport.backend().baseUrl() + "files/");
            }
        });
        click(reply, R.id.textViewForPublish);
        QASupport.waitFinished(screen);
        assertEquals("提交成功，等待管理员审核！", ShadowToast.getTextOfLatestToast());
        // The service must have stopped itself once the upload work was done.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // Refresh from the question screen's menu shows it, marked as an answer with pictures.
        click(detail, R.id.imageViewForMore);
        // The refresh item lives in a popup window, so it is taken from the latest popup's content
        // view.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuRefresh));
        View row = waitRow(detail, "用酒精棉擦拭探头。");
        // The answer row's text ends with 查看图文回答, which marks an answer that has pictures.
        assertTrue(((TextView) row.findViewById(R.id.commentContent)).getText().toString().endsWith("查看图文回答"));

        click(detail, R.id.qaCommentsViewAll);
        View answer = waitRow(QASupport.open(QACommentsActivity.class), "用酒精棉擦拭探头。");
        // The question has exactly one answer in the list of all answers.
        assertEquals(1, ((RecyclerView) answer.getParent()).getAdapter().getItemCount());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; returns null when
     * no view in the tree matches.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
