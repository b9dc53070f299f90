package com.garmevik.qilongapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** Steps shared by the list-job tests: the user's actions, driven through the app's own classes. */
final class ListSteps {
    static final String PHONE = "13800000000";

    private ListSteps() {
    }

    /** The host's part: the back-end stand-in (and the PicassoProvider, see TestSupport). */
    static void host() {
        TestSupport.backend();
    }

    /** Lets time pass on the paused main looper until the condition holds (delayed posts run too). */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out: " + condition, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs one NetworkUtil call against the stand-in and returns its result once called back. */
    @SuppressWarnings("unchecked")
    static RestResult<Object> call(Consumer<NetworkCallback<Object>> request) throws Exception {
        final RestResult<Object>[] out = new RestResult[1];
        request.accept((result, raw, e) -> out[0] = result != null ? result : new RestResult<Object>());
        until(() -> out[0] != null);
        assertTrue(out[0].getMsg(), out[0].isOk());
        return out[0];
    }

    /** Logs in as UserLoginActivity does: user/login, then MyApplication.userLogin with its data. */
    static UserLogin login(String phone, String password) throws Exception {
        RestResult<Object> r = call(cb -> NetworkUtil.getInstance().userLogin(phone, password, cb));
        UserLogin user = JSON.parseObject(r.getData().toString(), UserLogin.class);
        MyApplication.getInstance().userLogin(user);
        return user;
    }

    /** Registers a new user with the code the stand-in sent, and logs in as that user. */
    static UserLogin register(String phone) throws Exception {
        call(cb -> NetworkUtil.getInstance().getSmsCode(phone, cb));
        String code = TestSupport.backend().smsCode(phone);
        call(cb -> NetworkUtil.getInstance().userRegister(phone, "pw123456", code, cb));
        return login(phone, "pw123456");
    }

    static String id(RestResult<Object> published) throws Exception {
        return ((org.json.JSONObject) published.getData()).getString("articleId");
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle(0);
    }

    /** Opens the screen the app last started, as the platform would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> expected) {
        Intent intent = nextStarted();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view {@code id} (the clickable card) in the row at {@code position}. */
    static View card(RecyclerView list, int position, int id) throws Exception {
        return row(list, position).findViewById(id);
    }

    /** The tags of the rows' cards: the ids of the items they show. */
    static java.util.List<Object> tags(RecyclerView list, int id) throws Exception {
        java.util.List<Object> tags = new java.util.ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            View card = card(list, i, id);
            tags.add(card == null ? null : card.getTag());
        }
        return tags;
    }

    /** A finger pulling the list down from its top and letting go: a refresh. */
    static void pullDown(View refreshLayout) {
        drag(refreshLayout, 100, 600);
    }

    /** Scrolls the list to its end and pulls it up there: the next page. */
    static void loadMore(RecyclerView list) {
        list.scrollBy(0, 100000);
        drag((View) list.getParent(), 600, 100);
        idle(0);
    }

    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float step = to > from ? 60 : -60;
        float[] ys = {from, from + step, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent ev = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }
}
