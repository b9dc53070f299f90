package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.service.FileUploadService;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/** What the user and the platform do around the publishing screens (not a test). */
final class PublishSupport {
    private PublishSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, its clock kept near real time (uploads and the back end run on real
     * threads), until the condition holds; at most 20 s.
     */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The seed author logs in as UserLoginActivity does: NetworkUtil's login, then MyApplication.userLogin. */
    static void login() throws Exception {
        final AtomicReference<RestResult<Object>> result = new AtomicReference<>();
        NetworkUtil.getInstance().userLogin("13800000000", "seed123456", new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> restResult, String raw, Exception e) {
                result.set(restResult);
            }
        });
        until(() -> result.get() != null);
        MyApplication.getInstance().userLogin(JSON.parseObject(((JSONObject) result.get().getData()).toString(), UserLogin.class));
    }

    /** A tap; the looper then runs what is due (ButterKnife's click debouncing re-arms there). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapPublishMenu(MainActivity main, int buttonId) {
        tap(main.findViewById(R.id.bottomBarAdd));
        tap(main.findViewById(buttonId));
    }

    /** The screen the app started last, which must be this one. */
    static Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Creates FileUploadService and hands it the start intent the screen sent, as the platform does. */
    static ServiceController<FileUploadService> startUploadService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(FileUploadService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(FileUploadService.class, intent).create().startCommand(0, 1);
    }

    /** The user allows what the activity asked for in the system's permission dialog. */
    static void allowAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(activity).getNextStartedActivity();
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user picks these files in the system picker (ACTION_GET_CONTENT) the activity opened. */
    static void pick(Activity activity, File... files) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).getNextStartedActivity();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = files.length == 1 ? new Intent().setData(Uri.fromFile(files[0])) : new Intent();
        if (files.length > 1) {
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real PNG in the app's pictures folder, as a gallery holds it. */
    static File png(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics pen = image.getGraphics();
        pen.setColor(new java.awt.Color(rgb));
        pen.fillRect(0, 0, 64, 48);
        File file = new File(app().getExternalFilesDir("Pictures"), name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A short real MP4 (2 s, 320x240, with sound) made by Debian's ffmpeg. */
    static File mp4(File file) throws Exception {
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-pix_fmt", "yuv420p", "-shortest", file.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** A finger pulls the list down far enough to refresh it. */
    static void pullDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
        }
    }

    /** The first TextView under root whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row's card (the clickable view with this id) that holds the given view. */
    static View card(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
