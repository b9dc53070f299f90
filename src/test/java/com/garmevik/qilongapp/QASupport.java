package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.UserLoginActivity;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.service.FileUploadService;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Steps the Q&A tests share: the host's part (provider, permissions, services) and the user's taps. */
final class QASupport {
    private QASupport() {
    }

    /** Does what the platform does before the launcher runs, then starts MainActivity. */
    static MainActivity launch() {
        TestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(PicassoProvider.class).create(app.getPackageName() + ".com.squareup.picasso");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen the app started, checked by class and opened. */
    static <T extends Activity> T open(Class<T> cls) {
        return start(cls).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Waits until the screen finishes itself, then destroys it as the platform does. */
    static void waitFinished(final ActivityController<? extends Activity> screen) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.get().isFinishing();
            }
        });
        screen.pause().stop().destroy();
    }

    /** Logs in on the login screen the app just opened. */
    static void logIn(String phone, String password) {
        final Activity login = open(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login, R.id.loginButton);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** One request through NetworkUtil. */
    abstract static class Send {
        abstract void send(NetworkUtil net, NetworkCallback<Object> callback);
    }

    /** Sends the request and waits for its successful reply; gives its data as JSON. */
    static JSONObject call(Send request) {
        final List<RestResult<Object>> replies = new ArrayList<>();
        request.send(NetworkUtil.getInstance(), new NetworkCallback<Object>() {
            public void callback(RestResult<Object> result, String raw, Exception e) {
                replies.add(e == null ? result : null);
            }
        });
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !replies.isEmpty();
            }
        });
        assertTrue(replies.get(0) != null && replies.get(0).isOk());
        return (JSONObject) replies.get(0).getData();
    }

    /** Registers a user and logs them in through NetworkUtil, stored as UserLoginActivity does. */
    static String registerAndLogIn(final String phone, final String password) throws Exception {
        call(new Send() {
            void send(NetworkUtil net, NetworkCallback<Object> callback) {
                net.getSmsCode(phone, callback);
            }
        });
        call(new Send() {
            void send(NetworkUtil net, NetworkCallback<Object> callback) {
                net.userRegister(phone, password, TestSupport.backend().smsCode(phone), callback);
            }
        });
        JSONObject user = call(new Send() {
            void send(NetworkUtil net, NetworkCallback<Object> callback) {
                net.userLogin(phone, password, callback);
            }
        });
        MyApplication.getInstance().userLogin(JSON.parseObject(user.toString(), UserLogin.class));
        return user.getString("userid");
    }

    /** Asks a question as the logged-in user; gives its id. */
    static String ask(final String title, final String html) throws Exception {
        return call(new Send() {
            void send(NetworkUtil net, NetworkCallback<Object> callback) {
                net.publishQuestion(title, html, callback);
            }
        }).getString("articleId");
    }

    /** Builds the upload service from the Intent the screen started, as the platform runs it. */
    static ServiceController<FileUploadService> startUploadService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FileUploadService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(FileUploadService.class, start).create().startCommand(0, 1);
    }

    /** Answers the platform picker that selectPictureButton opens with a PNG written here (or, if not image, one that is gone). */
    static File pickPicture(Activity activity, boolean image) throws Exception {
        click(activity, R.id.selectPictureButton);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(activity.getExternalFilesDir(null), "picked-" + System.nanoTime() + ".png");
        if (image) {
            BufferedImage picture = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 80; y++) {
                    picture.setRGB(x, y, 0x3366CC);
                }
            }
            ImageIO.write(picture, "png", png);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return png;
    }

    /** Clicks a view, then idles the main looper (ButterKnife's listeners debounce until it runs). */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the latest toast to read the text. */
    static void toast(final String text) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the main looper, advancing its clock, until the condition holds. */
    static void until(final Callable<Boolean> condition) {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        });
    }

    /** Waits for a shown RecyclerView row holding the text, and returns it. */
    static View waitRow(final Activity activity, final String text) {
        final View[] found = new View[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = row(activity.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static View row(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
