package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.ListSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** A push notification the user opens leads to the detail screen of the item it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JPushJobTest {
    /**
     * The action JPush sends when the user taps a notification; send delivers it together with the
     * notification's JSON extra.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Test
    public void openedNotificationOpensTheItem() throws Exception {
        host();
        boolean started = false;
        // The flag is ORed over every message logged under the tag, so a single matching init line
        // is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface")) {
            started |= item.msg.startsWith("init for com.garmevik.qilongapp");
        }
        assertTrue("MyApplication did not start JPush", started);

        login(PHONE, "seed123456");
        NetworkUtil net = NetworkUtil.getInstance();
        // id reads "articleId" from the returned data, whatever kind of item was published.
        String article = id(call(cb -> net.postArticle("推送的文章", "<p>正文</p>", cb)));
        String video = id(call(cb -> net.postVideo("推送的视频", "介绍", "http://127.0.0.1/v.mp4", cb)));
        String question = id(call(cb -> net.publishQuestion("推送的问题", "<p>问</p>", cb)));

        opens("1", article, ArticleDetailActivity.class, "推送的文章");
        opens("4", video, VideoDetailActivity.class, "推送的视频");
        opens("2", "1", TestingDetailActivity.class, "板蓝根颗粒冲泡测评");
        opens("11", question, QADetailActivity.class, "推送的问题");
        opens("12", "3", ProductDetailActivity.class, "感冒灵颗粒");

        // An unknown model, and a notification only received, open nothing.
        send(OPENED, "{\"modelId\":\"99\",\"articleId\":\"1\"}");
        // Sent with a valid article id, so the null only holds if a received notification is
        // ignored; each opens call has already taken its own intent from the queue.
        send("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"modelId\":\"1\",\"articleId\":\"" + article + "\"}");
        assertNull(nextStarted());
    }

    /**
     * Sends an opened notification for model and id, then checks three things: which screen was
     * started, that the id arrived under "articleId", and that the screen shows the expected
     * title.
     */
    private static void opens(String model, String id, Class<? extends Activity> screen, String title) throws Exception {
        send(OPENED, "{\"modelId\":\"" + model + "\",\"articleId\":\"" + id + "\"}");
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("articleId"));
        // setup takes the screen through create, start and resume with the notification's intent,
        // as the platform would.
        Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
        TextView shown = detail.findViewById(R.id.articleTitle);
        until(() -> title.contentEquals(shown.getText()));
        detail.finish();
    }

    /** Delivers the broadcast as JPush does: to the app's package, through the manifest's receiver. */
    private static void send(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7).putExtra("cn.jpush.android.EXTRA", extra));
        // Runs the receiver's posted work at once, so any started activity is recorded before the
        // caller checks.
        idle(0);
    }
}
