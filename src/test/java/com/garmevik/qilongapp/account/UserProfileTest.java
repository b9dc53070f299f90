/*
 * Exercises the profile editor against the backend, with a seeded, logged-in author and camera and
 * storage permissions granted. Each visit goes through openProfile, and saved fields must show
 * again on the next visit. The avatar change is driven by answering two activity-for-result
 * requests by hand, pick then crop, using PNGs from writePng; waitForColor then confirms that PNG
 * is what gets shown. Last, the upload call runs on a plain thread with a missing file.
 */
package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.UserProfileActivity;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Edit profile from the My tab: name, signature, sex, birthday saved and shown again; avatar picked, cropped, uploaded;
 * an avatar file that is gone is toasted and its upload thread ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest {

    @Test
    public void editProfileAndAvatar() throws Exception {
        TestSupport.backend();
        Accounts.seedAuthorLoggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // saved before the profile has loaded: the name check answers, nothing crashes
        ActivityController<UserProfileActivity> early = Robolectric.buildActivity(UserProfileActivity.class).create();
        // The activity is only created, not started, so the name field is still empty and saving
        // is refused with the nickname toast.
        early.get().findViewById(R.id.textViewForChangeProfile).performClick();
        assertEquals("请填写用户昵称！", ShadowToast.getTextOfLatestToast());
        early.start().resume().visible(); // ButterKnife re-arms clicks once the window is attached
        ActivityController<MainActivity> tab = Accounts.myTab();
        final MainActivity main = tab.get();
        final UserProfileActivity profile = openProfile(main, "测评小编");
        // These are the seeded profile's values, read after openProfile has waited for the load.
        assertEquals("男", text(profile, R.id.editTextForSex));
        assertEquals("1990-01-01", text(profile, R.id.editTextForBirthday));

        ((EditText) profile.findViewById(R.id.editTextForName)).setText("新昵称");
        ((EditText) profile.findViewById(R.id.editTextForSolo)).setText("新签名");
        profile.findViewById(R.id.editTextForSexContainer).performClick();
        // Idling lets the sex dialog's list lay out, so row 0 has a view holder to click; that row
        // is expected to set "女".
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sexList = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        sexList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("女", text(profile, R.id.editTextForSex));
        profile.findViewById(R.id.editTextForBirthdayContainer).performClick();
        // The picker opens on the saved date; its month is 0-based, so 1990-01-01 shows as month
        // 0, day 1.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        assertEquals(0, picker.getDatePicker().getMonth());
        assertEquals(1, picker.getDatePicker().getDayOfMonth());
        // Month 10 is November in the 0-based picker, so the field must then read 1995-11-03.
        picker.updateDate(1995, 10, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-11-03", text(profile, R.id.editTextForBirthday));
        profile.findViewById(R.id.textViewForChangeProfile).performClick();
        Accounts.waitForToast("用户资料更新成功！");
        // A successful save finishes the editor, so the next visit is a fresh activity that must
        // load the saved values.
        assertTrue(profile.isFinishing());

        // The My tab now shows the new name, which openProfile waits for before reopening.
        final UserProfileActivity again = openProfile(main, "新昵称");
        assertEquals("新签名", text(again, R.id.editTextForSolo));
        assertEquals("女", text(again, R.id.editTextForSex));
        assertEquals("1995-11-03", text(again, R.id.editTextForBirthday));

        again.findViewById(R.id.userAvatarContainer).performClick();
        // The avatar row asks for content through startActivityForResult, and the test answers
        // with a file URI of its own PNG.
        ShadowActivity.IntentForResult pick = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(again.getExternalFilesDir(null), "picked.png");
        writePng(picked);
        shadowOf(again).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image goes to UCrop as its input URI. The test writes the crop output itself
        // at the output URI UCrop was given, then returns that URI.
        ShadowActivity.IntentForResult crop = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writePng(new File(output.getPath()));
        shadowOf(again).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        Accounts.waitForToast("头像上传成功！");
        // The uploaded avatar comes back from the server, on this screen and on the My tab.
        waitForColor(again, R.id.userAvatar);
        again.findViewById(R.id.imageViewForBack).performClick();
        // Pausing and resuming the main screen gives the My tab its chance to show the new avatar.
        tab.pause().resume();
        waitForColor(main, R.id.myAvatar);

        // The screen uploads on a thread of its own.
        Thread upload = new Thread() {
            @Override
            public void run() {
                NetworkUtil.getInstance().uploadAvatar(new File(again.getCacheDir(), "gone.png"), null);
            }
        };
        // As a daemon, a hung upload cannot keep the test JVM running; after waiting up to 5 s,
        // the join must find the thread ended.
        upload.setDaemon(true);
        upload.start();
        upload.join(5000);
        assertFalse(upload.isAlive());
        Accounts.waitForToast("缺少需要上传的文件！");
    }

    /**
     * Waits for the My tab to show the expected name, so the edit button belongs to a loaded
     * profile. It then returns an editor built from the intent that button started, only after the
     * editor has loaded the same name.
     */
    private static UserProfileActivity openProfile(final MainActivity main, final String name) {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(text(main, R.id.myName));
            }
        });
        main.findViewById(R.id.editProfileButton).performClick();
        final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                Accounts.nextStarted(UserProfileActivity.class)).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(text(profile, R.id.editTextForName));
            }
        });
        return profile;
    }

    private static void writePng(File file) throws Exception {
        // The 40x40 bitmap is filled with one opaque colour, so any sampled pixel of what is
        // displayed tells whether this image is the one shown.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E8B57);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void waitForColor(final Activity activity, final int id) {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the main looper by 200 ms, so image-loading callbacks get to
                // run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                ImageView view = activity.findViewById(id);
                // Until the avatar arrives, the view may hold another drawable; only a
                // RoundedDrawable has a source bitmap to sample.
                if (!(view.getDrawable() instanceof RoundedDrawable)) {
                    return false;
                }
                Bitmap bitmap = ((RoundedDrawable) view.getDrawable()).getSourceBitmap();
                // Sampling the centre pixel (w/2, h/2) works at any scale, because the source
                // image is one flat colour.
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == 0xFF2E8B57;
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
