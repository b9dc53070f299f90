/*
 * Drives one user through the real screens under Robolectric against the test back end. A
 * logged-out tap on the publish menu leads to the login screen, and an empty title is refused. A
 * picked picture is uploaded by FileUploadService and the question is published with it. The
 * question is then looked up in the discovery Q&A list and in "my questions". The steps must keep
 * this order, because QASupport's open, start and logIn each take the next Intent the app started.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.QASupport.click;
import static com.garmevik.qilongapp.QASupport.until;
import static com.garmevik.qilongapp.QASupport.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.MyQuestionsActivity;
import com.garmevik.qilongapp.activitys.PublishQuestionActivity;
import com.garmevik.qilongapp.service.FileUploadService;

import io.github.yedaxia.richeditor.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Asking a question from the publish menu: login required, an empty title refused, a picture
 * picked and uploaded by FileUploadService, then the question in the discovery Q&A list (with the
 * uploaded picture) and in "my questions".
 */
@RunWith(RobolectricTestRunner.class)
public class QAAskQuestionTest {

    @Test
    public void askQuestionWithPicture() throws Exception {
        final MainActivity main = QASupport.launch();

        // The first tap is made while logged out, so the publish menu shows a toast and starts the
        // login screen instead of the publish screen.
        click(main, R.id.bottomBarAdd);
        click(main, R.id.publishQuestionButton);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // logIn opens the login screen that the refused tap started; without that tap there would
        // be no Intent for it to take.
        QASupport.logIn("13800000000", "seed123456");

        click(main, R.id.bottomBarAdd);
        click(main, R.id.publishQuestionButton);
        // start checks that the queued Intent names PublishQuestionActivity and builds the screen
        // from it.
        ActivityController<PublishQuestionActivity> screen = QASupport.start(PublishQuestionActivity.class);
        PublishQuestionActivity ask = screen.get();
        // The service Intent must already be queued here, before any picture is picked, so the
        // screen starts the upload service during its own setup.
        ServiceController<FileUploadService> service = QASupport.startUploadService();

        // Publishing with the title still empty gives only a toast; the screen stays open.
        click(ask, R.id.textViewForPublish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.articleTitle)).setText("感冒药能和牛奶一起吃吗");
        final RichTextEditor editor = ask.findViewById(R.id.editor);
        // With true, pickPicture writes a real 120×80 PNG and hands its Uri back as the picker's
        // result.
        QASupport.pickPicture(ask, true);
        // Publishing before the editor's HTML points at the back end's files/ path would send the
        // question without the uploaded picture.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return editor.getHtmlContent().contains(TestSupport.backend().baseUrl() + "files/");
            }
        });
        click(ask, R.id.textViewForPublish);
        // waitFinished idles until the screen finishes itself after publishing, then runs its
        // pause, stop and destroy.
        QASupport.waitFinished(screen);
        assertEquals("文章发布成功，请等待管理员审核！", ShadowToast.getTextOfLatestToast());
        // The service must have stopped itself once the upload was done; destroy then ends its
        // lifecycle.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // The discovery Q&A tab lists it with the uploaded picture.
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // waitRow finds a shown TextView holding the title and climbs to its RecyclerView row.
        View card = waitRow(main, "感冒药能和牛奶一起吃吗");
        // A visible image container shows that the listing received the uploaded picture.
        assertEquals(View.VISIBLE, card.findViewById(R.id.imageContainers).getVisibility());

        click(main, R.id.bottomBarMy);
        click(main, R.id.settingItemForMyQuestion);
        // The My tab item starts MyQuestionsActivity, and open takes that Intent before the row is
        // searched for.
        waitRow(QASupport.open(MyQuestionsActivity.class), "感冒药能和牛奶一起吃吗");
    }
}
