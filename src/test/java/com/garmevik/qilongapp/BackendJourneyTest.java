/*
 * Runs one user's path through the back end and the real screens. It asks for an SMS code and
 * registers with the code the test server issued. It logs in, keeps the session in MyApplication
 * and publishes an article through NetworkUtil. Then MainActivity is built and its views are
 * searched until the new title shows, and the card holding it is clicked. The started intent must
 * target ArticleDetailActivity, which is built from it and must show the same title without
 * finishing.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The back end as the app uses it: register with the SMS code, log in and publish an article
 * through NetworkUtil; then the Discovery tab lists it and its row opens the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJourneyTest {

    @Test
    public void registerLoginPublishThenDiscoverAndOpen() throws Exception {
        BackendServer server = TestSupport.backend();
        // Registers Picasso's content provider, which Picasso needs to get a context under
        // Robolectric before the screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        NetworkUtil net = NetworkUtil.getInstance();
        String phone = "13912345678";

        BackendReply<Object> code = new BackendReply<>();
        net.getSmsCode(phone, code);
        assertTrue(code.get().isOk());
        BackendReply<Object> reg = new BackendReply<>();
        // server.smsCode reads the code the test server issued for this phone, so registration
        // uses the real code.
        net.userRegister(phone, "pass1234", server.smsCode(phone), reg);
        assertTrue(reg.get().getMsg(), reg.get().isOk());

        BackendReply<Object> login = new BackendReply<>();
        net.userLogin(phone, "pass1234", login);
        assertTrue(login.get().getMsg(), login.get().isOk());
        // as UserLoginActivity keeps the login
        MyApplication.getInstance().userLogin(JSON.parseObject(login.get().getData().toString(), UserLogin.class));

        final String title = "我的第一篇文章";
        BackendReply<Object> post = new BackendReply<>();
        net.postArticle(title, "<p>正文内容</p>", post);
        assertTrue(post.get().getMsg(), post.get().isOk());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitWithClock advances the main looper 100 ms on each pass for up to 15 s, so delayed
        // posts such as the list's auto refresh get to run.
        BackendReply.waitWithClock(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendReply.findText(main.getWindow().getDecorView(), title) != null;
            }
        });
        View row = BackendReply.findText(main.getWindow().getDecorView(), title);
        // Walks up from the matched TextView to the enclosing article card, which carries the
        // click; this expects such an ancestor to exist.
        while (row.getId() != R.id.articleCard) {
            row = (View) row.getParent();
        }
        row.performClick();

        // Under Robolectric the click only records the started intent; the detail activity is then
        // built from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        BackendReply.waitWithClock(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.equals(((TextView) detail.findViewById(R.id.articleTitle)).getText().toString());
            }
        });
        // A refused detail closes the screen, so a screen still open shows the article loaded.
        assertFalse(detail.isFinishing());
    }
}
