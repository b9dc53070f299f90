/*
 * Walks the settings screen end to end in one logged-in session. A seeded author is logged in, and
 * the My tab waits until their name is shown. The settings screen, built from the intent the more
 * button started, is then checked item by item. The main activity is kept so the last steps can
 * see the My tab reset after logout, and the main looper is idled after each confirm so posted
 * work lands before the asserts.
 */
package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.SettingActivity;
import com.garmevik.qilongapp.activitys.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Settings from the My tab: cache size and clearing, version and update check, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void cacheVersionAboutAndLogout() throws Exception {
        TestSupport.backend();
        Accounts.seedAuthorLoggedIn();
        final MainActivity main = Accounts.myTab().get();
        // The name arrives from the backend, so the test polls instead of asserting straight away.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "测评小编".equals(text(main, R.id.myName));
            }
        });
        // A file set to 5 * 1024 * 1024 = 5242880 bytes under the cache dir gives a known size,
        // which the clear-cache item must show as "5.0MB".
        File cached = new File(main.getCacheDir(), "pictures/cached.jpg");
        cached.getParentFile().mkdirs();
        RandomAccessFile file = new RandomAccessFile(cached, "rw");
        file.setLength(5 * 1024 * 1024);
        file.close();

        main.findViewById(R.id.imageViewForMore).performClick();
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, Accounts.nextStarted(SettingActivity.class)).setup().get();
        final View clearCache = setting.findViewById(R.id.settingItemForClearCache);
        assertEquals("5.0MB", value(clearCache));
        // Confirming the dialog's positive button is what clears the cache; afterwards the file
        // must be gone and the item must read "0B".
        clearCache.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Accounts.waitForToast("缓存已清除");
        // Idling runs the work posted back to the main thread, so the refreshed size is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("0B", value(clearCache));

        View update = setting.findViewById(R.id.settingItemForCheckUpdate);
        assertEquals("当前版本：v1.0", value(update));
        // Bugly's real check (its server is out of reach): it must not take the screen down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        update.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only checks that the screen survives the check; no result of the update check is
        // asserted.
        assertFalse(setting.isFinishing());

        setting.findViewById(R.id.settingItemForAbout).performClick();
        // Robolectric does not launch started activities, so each next screen is built by hand
        // from the intent the click asked for.
        WebViewActivity about = Robolectric.buildActivity(WebViewActivity.class, Accounts.nextStarted(WebViewActivity.class)).setup().get();
        assertEquals("关于示例", text(about, R.id.textViewForTitle));

        View logout = setting.findViewById(R.id.exitAccountButton);
        assertEquals(View.VISIBLE, logout.getVisibility());
        // Logout also goes through a confirm dialog. Afterwards the user is cleared, settings
        // finishes, and the My tab, still alive, shows the logged-out placeholders.
        logout.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.getInstance().getLoginedUser());
        assertTrue(setting.isFinishing());
        assertEquals("未登录", text(main, R.id.myName));
        assertEquals("-", text(main, R.id.myZanNum));
        assertEquals(View.GONE, main.findViewById(R.id.editProfileButton).getVisibility());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the right-hand value label inside a settings row.
     */
    private static String value(View item) {
        return ((TextView) item.findViewById(R.id.textViewForSettingItemValue)).getText().toString();
    }
}
