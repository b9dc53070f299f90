/*
 * Runs the whole article-publishing flow under Robolectric against the test back end, from the
 * publish menu to the published detail. MainActivity opens the menu, and PublishArticleActivity is
 * built from the intent the app started. FileUploadService is built from the service intent that
 * screen sent. The test types into the rich editor, picks a PNG, sets the title, leaves with back
 * and confirms, then waits with until while uploads and requests run on real threads. The
 * my-articles screen and the detail screen are then built from the intents the app starts in turn,
 * so each step needs the one before it to have started exactly that screen.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.PublishSupport.findText;
import static com.garmevik.qilongapp.PublishSupport.tap;
import static com.garmevik.qilongapp.PublishSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.MyArticlesActivity;
import com.garmevik.qilongapp.activitys.PublishArticleActivity;
import com.garmevik.qilongapp.service.FileUploadService;
import com.garmevik.qilongapp.views.RichText;

import io.github.yedaxia.richeditor.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishArticleTest {

    /**
     * Article from the publish menu: the title check; a picture picked into the editor is uploaded
     * by FileUploadService; back with text asks first, and 发布 there publishes once the upload is
     * done; the article is then in the discovery list, in "my articles" and in its detail with the
     * picture.
     */
    @Test
    public void publishesArticleWithPicture() throws Exception {
        // The prefix of stored file URLs on the test back end; the editor's HTML must carry an img
        // whose src starts with it once the picture is uploaded.
        String files = TestSupport.backend().baseUrl() + "files/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishSupport.login();
        PublishSupport.tapPublishMenu(main, R.id.publishArticleButton);
        // started asserts that the next started activity is PublishArticleActivity, so the menu
        // tap must have launched it; the controller is kept so the screen can be torn down once
        // publishing is checked.
        ActivityController<PublishArticleActivity> controller =
                Robolectric.buildActivity(PublishArticleActivity.class, PublishSupport.started(PublishArticleActivity.class)).setup();
        PublishArticleActivity publish = controller.get();
        // allowAsked takes the permission request off the for-result queue, so the later pick
        // finds the picker intent next rather than the permission intent.
        PublishSupport.allowAsked(publish);
        // The service is built from the start intent the screen sent when it opened, so the upload
        // that the picked picture causes has a service to run in.
        ServiceController<FileUploadService> service = PublishSupport.startUploadService();

        // At this point there is no title and the editor is empty, and publishing must be refused
        // with the title prompt.
        tap(publish.findViewById(R.id.textViewForPublish));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        // The editor's first child is a container whose first child is the text field the user
        // types into; the paragraph goes there before the picture is inserted.
        RichTextEditor editor = publish.findViewById(R.id.editor);
        ((EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0)).append("开箱第一段");
        tap(publish.findViewById(R.id.selectPictureButton));
        // With a single file, pick puts its URI in the result intent's data rather than in
        // ClipData.
        PublishSupport.pick(publish, PublishSupport.png("article.png", 0x3366cc));
        ((EditText) publish.findViewById(R.id.articleTitle)).setText("新品开箱");

        // Back with unsent content does not leave; it shows the confirm dialog read on the next
        // line.
        publish.onBackPressed();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("编辑器中已有未提交内容，是否现在发布？", ask.getContentView().getText().toString());
        tap(ask.getActionButton(DialogAction.POSITIVE));
        // until keeps running the main looper while the upload and the publish request finish on
        // their own threads.
        until(() -> publish.isFinishing());
        assertEquals("文章发布成功，请等待管理员审核！", ShadowToast.getTextOfLatestToast());
        String html = editor.getHtmlContent();
        // The HTML must start with the typed paragraph followed by an img on the back end's files
        // path, which shows the picture was uploaded before publishing.
        assertTrue(html, html.startsWith("<p>开箱第一段</p><img src=\"" + files));
        controller.pause().stop().destroy();
        service.destroy();

        View articles = main.findViewById(R.id.refreshLayout);
        // pullDown sends a down, two moves and an up, from y 10 to 400, to start the list's
        // refresh.
        PublishSupport.pullDown(articles);
        until(() -> findText(articles, "新品开箱") != null);

        tap(main.findViewById(R.id.bottomBarMy));
        tap(main.findViewById(R.id.settingItemForMyArticle));
        View mine = Robolectric.buildActivity(MyArticlesActivity.class, PublishSupport.started(MyArticlesActivity.class))
                .setup().get().findViewById(R.id.recyclerView);
        until(() -> findText(mine, "新品开箱") != null);

        // card climbs from the title TextView in the discovery list up to the clickable
        // articleCard row that holds it.
        tap(PublishSupport.card(findText(articles, "新品开箱"), R.id.articleCard));
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                PublishSupport.started(ArticleDetailActivity.class)).setup().get();
        RichText content = detail.findViewById(R.id.articleContent);
        // The detail fills its content after loading, so the test waits until exactly one
        // ImageSpan is present.
        until(() -> content.getText() instanceof Spanned
                && ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length == 1);
        ImageSpan picture = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0];
        // The rendered picture must come from a URL that appears in the HTML that was published.
        assertTrue(picture.getSource(), html.contains(picture.getSource()));
        until(() -> picture.getDrawable().getLevel() == 1);
        // findText matches by substring, so the paragraph is found inside the rendered content.
        assertNotNull(findText(content, "开箱第一段"));
    }
}
