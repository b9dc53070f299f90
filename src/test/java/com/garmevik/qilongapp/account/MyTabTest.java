/*
 * Checks the My tab for the seed author, stored as logged in. The test waits for the name and
 * avatar to load. It then fetches the same profile straight from the server and compares each
 * counter and row value with what the tab shows. Finally it taps each row and checks which screen
 * starts, using Accounts.nextStarted. NATIVE graphics mode gives the avatar bitmap real pixels to
 * sample.
 */
package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.MyArticlesActivity;
import com.garmevik.qilongapp.activitys.MyCommentsActivity;
import com.garmevik.qilongapp.activitys.MyIndexActivity;
import com.garmevik.qilongapp.activitys.MyProductsActivity;
import com.garmevik.qilongapp.activitys.MyQuestionsActivity;
import com.garmevik.qilongapp.activitys.MyVideosActivity;
import com.garmevik.qilongapp.activitys.SettingActivity;
import com.garmevik.qilongapp.activitys.UserFansActivity;
import com.garmevik.qilongapp.activitys.UserProfileActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The My tab of a logged-in user: the profile and counters from the server, and where each row leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabTest {

    @Test
    public void showsProfileAndOpensRows() throws Exception {
        BackendServer server = TestSupport.backend();
        Accounts.seedAuthorLoggedIn();

        // The user is stored before myTab builds MainActivity, so the tab opens for the logged-in
        // seed author.
        final MainActivity main = Accounts.myTab().get();
        final TextView myName = main.findViewById(R.id.myName);
        final ImageView avatar = main.findViewById(R.id.myAvatar);
        // The condition moves the paused clock itself on every poll, because waitFor only idles
        // the looper and does not advance time.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Picasso's dispatcher delivers in batches after 200 ms of the (paused) clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                // Until Picasso delivers, the view holds some other drawable or none, so there is
                // no source bitmap to sample yet.
                if (!(avatar.getDrawable() instanceof RoundedDrawable)) {
                    return false;
                }
                Bitmap bitmap = ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap();
                // The centre pixel must match a fixed colour, which shows the server's image
                // reached the view; the name confirms the profile reply.
                return "测评小编".equals(myName.getText().toString()) && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == 0xFF3F7FBF;
            }
        });
        // The expected values come from the server's user/profile action for user 1 rather than
        // from constants.
        InputStream in = new URL(server.baseUrl() + "?app=appapi&controller=user&action=profile&userId=1").openStream();
        // A Scanner with the \A delimiter reads the whole body as one token; the counters sit
        // under data.
        JSONObject p = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        in.close();
        // keys and ids are parallel: entry i of the reply must appear in view i, for example
        // myThumbs in myZanNum.
        String[] keys = {"userSolo", "myThumbs", "myFollow", "myFans"};
        int[] ids = {R.id.mySolo, R.id.myZanNum, R.id.myFollowing, R.id.myFans};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(p.getString(keys[i]), ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        // The settings rows show their value in a nested textViewForSettingItemValue; myRank is
        // compared here but its row is not tapped below.
        keys = new String[]{"myIndex", "myRank", "myArticle", "myVideo", "myQuestion", "myComment", "myProduct"};
        ids = new int[]{R.id.settingItemForMyIndex, R.id.settingItemForMyRanking, R.id.settingItemForMyArticle,
                R.id.settingItemForMyVideo, R.id.settingItemForMyQuestion, R.id.settingItemForMyReply, R.id.settingItemForMyShop};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(p.getString(keys[i]), ((TextView) main.findViewById(ids[i]).findViewById(R.id.textViewForSettingItemValue)).getText().toString());
        }
        // One known value, the seed author's two products, keeps the loop above from passing on
        // two matching empty strings.
        assertEquals("2", p.getString("myProduct"));

        // rows and screens are parallel. The edit button and the profile card both lead to
        // UserProfileActivity, and the more icon leads to SettingActivity.
        int[] rows = {R.id.settingItemForMyIndex, R.id.settingItemForMyArticle, R.id.settingItemForMyVideo,
                R.id.settingItemForMyQuestion, R.id.settingItemForMyReply, R.id.settingItemForMyShop,
                R.id.editProfileButton, R.id.myProfileCard, R.id.imageViewForMore};
        Class<?>[] screens = {MyIndexActivity.class, MyArticlesActivity.class, MyVideosActivity.class,
                MyQuestionsActivity.class, MyCommentsActivity.class, MyProductsActivity.class,
                UserProfileActivity.class, UserProfileActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // nextStarted skips other starts and fails when none matches, so each click must start
            // its own screen.
            Accounts.nextStarted(screens[i]);
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        }
        main.findViewById(R.id.myFansContainer).performClick();
        // The fans and follows containers open the same screen and differ only in the type extra,
        // fans or followers.
        assertEquals("fans", Accounts.nextStarted(UserFansActivity.class).getStringExtra("type"));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.myFollowingContainer).performClick();
        assertEquals("followers", Accounts.nextStarted(UserFansActivity.class).getStringExtra("type"));
    }
}
