/*
 * Settings screen that shows the app version, the current cache size and, only for a logged-in
 * user, a logout button. Cache work goes through two handler messages: reading the size updates
 * the clear-cache item, and clearing deletes the cache files and then queues another size read so
 * the item refreshes. Clearing the cache and logging out each wait for confirmation in a dialog.
 * Logout also posts a UserLogoutEvent on the default EventBus and closes the screen.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.events.UserLogoutEvent;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.MySettingItem;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends SwipeBackAbleActivityBase {

    /**
     * Message codes handled in handleMessage below; MSG_CLEAR_CACHE always ends by queueing a
     * MSG_GET_CACHE_SIZE.
     */
    private static final int MSG_GET_CACHE_SIZE = 0x1001;
    private static final int MSG_CLEAR_CACHE = 0x1002;

    @BindView(R.id.settingItemForClearCache)
    MySettingItem settingItemForClearCache;
    @BindView(R.id.settingItemForCheckUpdate)
    MySettingItem settingItemForCheckUpdate;
    @BindView(R.id.settingItemForAbout)
    MySettingItem settingItemForAbout;
    @BindView(R.id.exitAccountButton)
    Button exitAccountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        String version = Utils.getAppVersion(this);
        settingItemForCheckUpdate.setItemValue("当前版本：v" + version);

        // Visibility is decided once, when the screen is created; nothing here re-checks it if the
        // login state changes while the screen stays open.
        if (MyApplication.getInstance().isUserLogined()) {
            exitAccountButton.setVisibility(View.VISIBLE);
        } else {
            exitAccountButton.setVisibility(View.GONE);
        }

        // Queues the first cache-size read, so the value appears only when handleMessage processes
        // it.
        handler.sendEmptyMessage(MSG_GET_CACHE_SIZE);
    }

    @OnClick(R.id.settingItemForClearCache)
    public void onClearCacheClick(View view) {
        Utils.confirm(this, "询问", "是否清除缓存？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                handler.sendEmptyMessage(MSG_CLEAR_CACHE);
            }
        });
    }

    @OnClick(R.id.settingItemForCheckUpdate)
    public void onCheckUpdateClick(View view) {
        // Asks Bugly for a manual, non-silent upgrade check, so the user gets a visible result.
        Beta.checkUpgrade(true, false);
    }

    @OnClick(R.id.settingItemForAbout)
    public void onAboutClick(View view) {
        ActivityTool.goWeb("关于示例", "https://app.example//about.html");
    }

    @OnClick(R.id.exitAccountButton)
    public void onExitAccountButtonClick(View view) {
        Utils.confirm(this, "询问", "是否注销当前账号？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The session is ended first, then the event tells other listeners, and only then
                // does this screen close.
                MyApplication.getInstance().userLogout();
                EventBus.getDefault().post(new UserLogoutEvent());
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.imageViewForBack)
    public void onImageViewForBackClick(View view) {
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_CACHE_SIZE:

                // Walks the whole cache directory to total its size. If the activity is already
                // finishing, the result is dropped and false is returned, so no view is touched.
                long size = Utils.getTotalFileSizeByDirectory(Utils.getCacheDir());
                if (isFinishing()) {
                    return false;
                }
                settingItemForClearCache.setItemValue(Utils.formatFileSize(size));
                return true;
            case MSG_CLEAR_CACHE:
                // After deleting, a fresh size read is queued so the item shows the new total
                // instead of the old one.
                Utils.clearCacheFiles(Utils.getCacheDir());
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(MSG_GET_CACHE_SIZE);
                return true;
            default:
                // Any other message code falls through to the base class.
                return super.handleMessage(msg);
        }
    }
}
