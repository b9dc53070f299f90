/*
 * Common base for the app's screens. onCreate inflates the layout named by getContentView, binds
 * ButterKnife fields, applies a white status bar with dark icons, and creates a Handler that sends
 * messages to this activity's handleMessage. Subclasses override handleMessage to react to codes
 * such as 4096 from the refresh menu. onDestroy undoes these steps, and a shared dropdown menu is
 * built lazily and then reused.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.Constants;
import com.garmevik.qilongapp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class ActivityBase extends AppCompatActivity implements Handler.Callback {
    protected static final MyApplication application = MyApplication.getInstance();
    private Unbinder unbinder;
    protected Handler handler;
    //状态栏透明和间距处理
    protected ImmersionBar mImmersionBar;
    protected RxPermissions permissionTool;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in it.
        setContentView(getContentView());

        unbinder = ButterKnife.bind(this);

        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white);
        mImmersionBar.init();

        // Passing this as the callback sends every message to handleMessage; the default returns
        // false, which leaves the message unhandled.
        handler = new Handler(this);
        permissionTool = new RxPermissions(this);
    }

    @Override
    public void finish() {
        Utils.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.hideSoftInput(this);
        // Dropping pending messages keeps delayed ones from reaching a destroyed activity.
        if (null != handler) handler.removeCallbacksAndMessages(null);
        if (null != unbinder) unbinder.unbind();
        if (null != mImmersionBar) mImmersionBar.destroy();
    }

    protected abstract @LayoutRes
    int getContentView();

    protected void showToast(String msg) {
        Utils.showToast(this, msg);
    }

    protected void showToast(@StringRes int msgId) {
        Utils.showToast(this, msgId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Reports a non-null exception to Bugly and toasts the server-unavailable text on the UI
     * thread, so it may be called from the main thread or from a worker thread.
     */
    protected void serviceNotAvailable(Exception e) {
        if (e != null) {
            Utils.postExceptionToBugly(e);
        }
        runOnUiThread(new Runnable() { public void run() { showToast(R.string.server_not_available); } });
    }

    protected PopupWindow createOrShowPopupWindow(View anchorView) {
        // The menu is 40% of the screen wide and 55 dp tall. It is built once with focus and
        // outside touch enabled, and later calls only show it again. For example, on a 1080 px
        // wide screen the width is 432 and the x offset is 648 from the anchor's left edge.
        int windowWidth = (int) (Utils.getScreenWidth(this) * 0.4);
        int windowHeight = Utils.dip2px(this, 55);
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_article_detail_menu, null);
            contentView.findViewById(R.id.menuRefresh).setOnClickListener(onRefreshMenuClick);
            popupWindow = new PopupWindow(contentView, windowWidth, windowHeight);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        int xOffset = Utils.getScreenWidth(this) - windowWidth;
        int yOffset = 0;
        popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
        return popupWindow;
    }

    protected PopupWindow popupWindow = null;
    /**
     * Refresh closes the menu and posts message 4096 to the handler for the subclass to act on.
     */
    private View.OnClickListener onRefreshMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) popupWindow.dismiss();
            handler.sendEmptyMessage(Constants.MSG_SHOW_LOADING_VIEW);
        }
    };
    private View.OnClickListener onShareMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                onShareAction();
            }
        }
    };

    /**
     * Empty hook that subclasses override to run a share action.
     */
    protected void onShareAction() {

    }
}
