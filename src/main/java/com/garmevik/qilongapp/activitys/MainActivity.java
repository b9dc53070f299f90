/*
 * Hosts the main screen: a bottom bar that swaps four tab fragments inside mainContent, and a
 * publish overlay whose buttons check login and then open the article, question, product or video
 * publishing flows. Tab changes all go through switchFragment, which hides the fragment in
 * currentFragment and shows or adds the chosen one. For video, selectVideo leads either to the
 * capture screen (request 49) or to a Matisse gallery picker (request 48). Captured clips are
 * compressed through handler messages 50, 51 and 52, which share currentInputVideoPath,
 * currentOutputVideoPath and videoLength, before PublishVideoActivity opens; gallery picks open it
 * directly.
 */
package com.garmevik.qilongapp.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.Constants;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.events.UserLogoutEvent;
import com.garmevik.qilongapp.fragments.DiscoveryFragment;
import com.garmevik.qilongapp.fragments.MyFragment;
import com.garmevik.qilongapp.fragments.RankingListFragment;
import com.garmevik.qilongapp.fragments.ShopFragment;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.MyPicassoEngine;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.videocompress.CompressListener;
import com.garmevik.qilongapp.videocompress.Compressor;
import com.garmevik.qilongapp.videocompress.InitListener;
import com.garmevik.qilongapp.videorecord.CaptureVideoActivity;
import com.garmevik.qilongapp.views.BottomIcon;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives EventBus events between onCreate and onDestroy, and closes itself on a second back
 * press within two seconds.
 */
public class MainActivity extends ActivityBase {
    private static final String TAG = "MainActivity";
    /**
     * Each tab fragment is kept once created, so switching back reuses the same instance and its
     * state; only discoveryFragment is built in onCreate, and the others are built on their first
     * tap.
     */
    private DiscoveryFragment discoveryFragment = null;
    private ShopFragment shopFragment = null;
    private RankingListFragment rankingListFragment = null;
    private MyFragment myFragment = null;

    @BindView(R.id.mainContent)
    FrameLayout mainContent;
    @BindView(R.id.publishMenu)
    FrameLayout publishMenu;
    @BindView(R.id.publishMenuCloseButton)
    View publishMenuCloseButton;
    /**
     * Listed in Discovery, Shop, RankingList, My order; onBottomBarButtonClick walks this list to
     * mark one icon active and the rest inactive.
     */
    @BindViews({R.id.bottomBarDiscovery, R.id.bottomBarShop, R.id.bottomBarRankingList, R.id.bottomBarMy})
    List<BottomIcon> bottomIconList;

    /**
     * 当前显示的Fragment
     */
    private Fragment currentFragment = null;
    /**
     * 视频处理进度框
     */
    private MaterialDialog processDialog = null;
    /**
     * 当前待压缩的视频路径
     */
    private String currentInputVideoPath = "";
    /**
     * Null until a capture result arrives; onActivityResult sets it before posting message 50, and
     * both execCommand and the compression command read it.
     */
    private String currentOutputVideoPath;
    /**
     * 压缩的原始视频的长度，保存它的目的是用来计算当前压缩进度的
     */
    private Double videoLength = 0d;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first, because publishMenu is dereferenced a few lines below and so has to be
        // bound by the time the base onCreate returns.
        super.onCreate(savedInstanceState);
        // Built eagerly because the Discovery branch of onBottomBarButtonClick uses it without a
        // null check.
        if (null == discoveryFragment) {
            discoveryFragment = DiscoveryFragment.newInstance();
        }
        // The empty listener makes the overlay clickable, so taps on its background are consumed
        // instead of reaching the tab content underneath.
        publishMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 首次创建时显示默认的Fragment
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores fragments that were already added, so
            // adding the default one again would stack a duplicate.
            switchFragment(discoveryFragment).commit();
        } else {
            // The restored tabs are taken back by their tags, and the one shown is current, so
            // switching hides it instead of adding new instances over it.
            FragmentManager fm = getSupportFragmentManager();
            discoveryFragment = (DiscoveryFragment) fm.findFragmentByTag(DiscoveryFragment.class.getName());
            shopFragment = (ShopFragment) fm.findFragmentByTag(ShopFragment.class.getName());
            rankingListFragment = (RankingListFragment) fm.findFragmentByTag(RankingListFragment.class.getName());
            myFragment = (MyFragment) fm.findFragmentByTag(MyFragment.class.getName());
            for (Fragment fragment : new Fragment[]{discoveryFragment, shopFragment, rankingListFragment, myFragment}) {
                if (fragment != null && !fragment.isHidden()) {
                    currentFragment = fragment;
                }
            }
        }
        // mCompressor must exist before execCommand runs; loading starts here so the binary is
        // ready by the time a captured clip needs compressing.
        initCompressor();
        // Pairs with the unregister in onDestroy; without it EventBus would keep delivering to,
        // and holding, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化压缩器
     */
    private void initCompressor() {
        mCompressor = new Compressor(this);

        // Success is only logged; on failure the reason is formatted into
        // compress_load_library_failed, reported through Utils and shown as a toast.
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.d(TAG, "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.e(TAG, "load video compress library fail:" + reason);
                String handleMsg = getString(R.string.compress_load_library_failed, reason);
                Utils.postExceptionToBugly(new Exception(handleMsg));
                showToast(handleMsg);
            }
        });
    }

    /**
     * 切换Fragment
     *
     * @param willShow 即将显示的Fragment
     * @return FragmentTransation
     */
    private FragmentTransaction switchFragment(Fragment willShow) {
        // The transaction comes back uncommitted, so every caller must call commit(); when the
        // requested fragment is already current it comes back empty and committing it changes
        // nothing.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment == willShow) {
            // not need switch
            return ft;
        }

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // An already added fragment is only hidden or shown, which keeps its view and state; a new
        // one is added under its class name as tag. Example: Shop then Discovery hides
        // shopFragment and shows the existing discoveryFragment.
        if (willShow.isAdded()) {
            ft.hide(currentFragment).show(willShow);
        } else {
            if (null != currentFragment) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.mainContent, willShow, willShow.getClass().getName());
        }

        // Recorded before the caller commits, so the next call compares against the fragment being
        // switched to even while the commit is still pending.
        currentFragment = willShow;
        return ft;
    }


    @OnClick({R.id.bottomBarShop, R.id.bottomBarMy, R.id.bottomBarRankingList, R.id.bottomBarDiscovery})
    public void onBottomBarButtonClick(BottomIcon button) {
        // For each icon: the tapped one is activated only if it was inactive, every other icon is
        // deactivated, and a tapped icon that is already active is left alone. Example: tapping
        // Shop while Discovery is active makes Shop active and Discovery, RankingList and My
        // inactive.
        for (BottomIcon view : bottomIconList) {
            if (button != view || (button == view && !button.isActive())) {
                if (button == view && !button.isActive()) {
                    button.active();
                } else {
                    view.noActive();
                }
            }
        }

        switch (button.getId()) {
            case R.id.bottomBarDiscovery: {
                switchFragment(discoveryFragment).commit();
                break;
            }
            case R.id.bottomBarShop: {
                if (null == shopFragment) {
                    shopFragment = ShopFragment.newInstance();
                }
                switchFragment(shopFragment).commit();
                break;
            }
            case R.id.bottomBarRankingList: {
                if (null == rankingListFragment) {
                    rankingListFragment = RankingListFragment.newInstance();
                }
                switchFragment(rankingListFragment).commit();
                break;
            }
            case R.id.bottomBarMy: {
                if (null == myFragment) {
                    myFragment = MyFragment.newInstance();
                }
                switchFragment(myFragment).commit();
                break;
            }
        }
    }

    @OnClick(R.id.bottomBarAdd)
    public void onBottomBarPublishButtonClick(View v) {
        // Fades the overlay in over 200 ms and turns the close button a quarter turn about its
        // centre; setFillAfter holds it at 90 degrees until the close fade clears the animation.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        publishMenu.startAnimation(anim);
        publishMenu.setVisibility(View.VISIBLE);
        // rotate close button
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillBefore(false);
        publishMenuCloseButton.startAnimation(rotateAnimation);
    }

    @OnClick(R.id.publishMenuCloseButton)
    public void onPublishMenuCloseButtonClick(View v) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(400);
        // An alpha animation does not change visibility, so the overlay is set to GONE only when
        // the 400 ms fade ends; clearing both animations there also returns the close button to 0
        // degrees for the next open.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    publishMenu.setVisibility(View.GONE);
                    publishMenu.clearAnimation();
                    publishMenuCloseButton.clearAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        publishMenu.startAnimation(anim);
    }

    @OnClick(R.id.publishArticleButton)
    public void onPublishArticleButtonClick(View v) {
        // The overlay fades out before the login check, so it closes even when the check fails and
        // nothing else happens; the null argument is never read by the close handler.
        onPublishMenuCloseButtonClick(null);
        if (!Utils.checkUserLogin(this)) {
            return;
        }
        startActivity(new Intent(this, PublishArticleActivity.class));
    }

    @OnClick(R.id.publishVideoButton)
    public void onPublishVideoButtonClick(View v) {
        onPublishMenuCloseButtonClick(null);
        if (!Utils.checkUserLogin(this)) {
            return;
        }
        // The Consumer receives a single Boolean: false shows the permission toast, true opens the
        // selectVideo dialog.
        permissionTool.request(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showToast("拍摄视频必须获取相机和麦克风使用权限，否则无法使用！");
                        } else {
                            selectVideo();
                        }
                    }
                });
    }

    @OnClick(R.id.publishQuestionButton)
    public void onPublishQuestionButtonClick(View v) {
        onPublishMenuCloseButtonClick(null);
        if (!Utils.checkUserLogin(this)) {
            return;
        }
        ActivityTool.goPublishQA();
    }

    @OnClick(R.id.publishProductButton)
    public void onPublishProductButtonClick(View v) {
        onPublishMenuCloseButtonClick(null);
        if (!Utils.checkUserLogin(this)) {
            return;
        }
        startActivity(new Intent(this, PublishProductActivity.class));
    }

    /**
     * 选择视频发起点
     */
    private void selectVideo() {
        new MaterialDialog.Builder(MainActivity.this)
                .items("拍摄", "从相册选择")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Item 0 opens the capture screen with request code 49, whose result
                        // starts compression in onActivityResult; any other item opens the gallery
                        // picker.
                        if (which == 0) {
                            // 使用自定义视频拍摄器
                            CaptureVideoActivity.startActivityForResult(MainActivity.this, Constants.MSG_CAPTURE_VIDEO_CODE);
                        } else {
                            selectVideoFromGallery();
                        }
                    }
                })
                .show();
    }

    /**
     * 从相册选择视频
     */
    private void selectVideoFromGallery() {
        // Single, uncounted MP4 selection with camera capture turned off; the result returns to
        // onActivityResult under request code 48, and GalleryVideoFilter refuses clips longer than
        // three minutes when they are selected.
        Matisse.from(this)
                .choose(videoMimeTypeSet())
                .countable(false)
                .maxSelectable(1)
                .addFilter(new GalleryVideoFilter())
                .showSingleMediaType(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_GarmeVik)
                .capture(false)
                .captureStrategy(new CaptureStrategy(false, "com.garmevik.qilongapp.app.fileprovider"))
                .imageEngine(new MyPicassoEngine())
                .forResult(Constants.MSG_SELECT_VIDEO_CODE);
    }

    public static Set<MimeType> videoMimeTypeSet() {
        // Only MP4 is offered, matching the constraintTypes of GalleryVideoFilter.
        return EnumSet.of(MimeType.MP4);
    }

    /**
     * 更新进度框的内容
     *
     * @param newContent 新内容
     */
    private boolean updateProgressDialog(String newContent) {
        // The return value tells the compressor's success callback whether the dialog was still
        // showing; message 51 is posted only when it was.
        if (null != processDialog && processDialog.isShowing()) {
            processDialog.setContent(newContent);
            return true;
        }
        return false;
    }

    /**
     * 隐藏处理框
     */
    private void hideProgressDialog() {
        if (null != processDialog && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    private Compressor mCompressor;

    private void execCommand(String command) {
        // 先删除之前的重名输出文件
        File oldFile = new File(currentOutputVideoPath);
        if (oldFile.exists()) {
            oldFile.delete();
        }

        mCompressor.execCommand(command, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                Log.i(TAG, "success " + message);
                // When the dialog is no longer showing, message 51 is not sent and
                // PublishVideoActivity does not open.
                boolean needSendMessage = updateProgressDialog("视频处理成功！");
                if (needSendMessage) {
                    handler.obtainMessage(Constants.MSG_COMPRESS_SUCCESS).sendToTarget();
                }
            }

            @Override
            public void onExecFail(String reason) {
                Log.i(TAG, "fail " + reason);
                // The reason travels as msg.obj and is shown in the alert for message 52.
                handler.obtainMessage(Constants.MSG_COMPRESS_FAILED, reason).sendToTarget();
            }

            @Override
            public void onExecProgress(String message) {
                Log.i(TAG, "progress " + message);
                // Progress only goes to the log through getProgress; the dialog keeps its
                // indeterminate spinner.
                Log.v(TAG, getProgress(message));
            }
        });
    }

    /**
     * 将视频压缩的进度解析出来
     *
     * @param msg onExecProgress的message消息
     * @return 格式化好之后的字符串进度，格式 x.xx%
     */
    private String getProgress(String msg) {
        // Matches only timestamps whose hour field is 00, using the first one in the message.
        // Example: 00:01:30 splits into 00, 01, 30 and gives 90 seconds; with videoLength 180 the
        // ratio is 50.0, formatted by Utils.format with 2 places and suffixed with %. No match
        // gives an empty string, and a videoLength of 0 gives 0%, which also avoids dividing by
        // zero.
        Pattern pattern = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher matcher = pattern.matcher(msg);
        if (matcher.find()) {
            String line = matcher.group(0);
            String[] split = line.split(":");
            Double second = Double.parseDouble(split[1]) * 60 + Double.parseDouble(split[2]);
            Log.v(TAG, "current second = " + second);
            if (0.0 != videoLength) {
                // 当前进度，格式 xx.xx%
                msg = Utils.format((second / videoLength) * 100, 2) + "%";
            } else {
                msg = "0%";
            }
        } else {
            msg = "";
        }
        return msg;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Posted by onActivityResult once the input path, output path and videoLength are set;
            // the dialog is indeterminate and not cancelable, so it stays up until message 51 or
            // 52 hides it.
            case Constants.MSG_COMPRESS_VIDEO_FILE_CODE: {
                processDialog = new MaterialDialog.Builder(this)
                        .content("正在处理视频，请稍后...")
                        .progress(true, 0)
                        .cancelable(false)
                        .show();
                // Re-encodes to libx264 video with preset ultrafast and crf 24, and to AAC audio
                // at 44100 Hz, two channels and 96k; the frame size is 480x720 with a 16:9 aspect
                // flag, and the output path is the last argument.
                String cmd = "-y -i " + currentInputVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x720 -aspect 16:9 "
                        + currentOutputVideoPath;
                execCommand(cmd);
                return true;
            }
            case Constants.MSG_COMPRESS_SUCCESS: {
                hideProgressDialog();
                showToast("视频处理成功！");
                // PublishVideoActivity receives the compressed file, not the captured original,
                // under the video_uri extra.
                startActivity(new Intent(this, PublishVideoActivity.class).putExtra("video_uri", currentOutputVideoPath));
                return true;
            }
            case Constants.MSG_COMPRESS_FAILED: {
                hideProgressDialog();
                // msg.obj holds the reason string passed by onExecFail.
                Utils.alert(this, "压缩处理视频失败，原因：\n\n" + msg.obj);
                return true;
            }
        }
        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(UserLogoutEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so showing a toast is allowed; the
        // greeting appears only if MyApplication still reports a logged-in user.
        UserLogin user = MyApplication.getInstance().getLoginedUser();
        if (null != user) {
            showToast("欢迎回来，" + user.getUsername() + "！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.MSG_SELECT_VIDEO_CODE) {
            if (resultCode == RESULT_OK) {
                // Only a list with exactly one URI is acted on; any other size returns without
                // feedback.
                List<Uri> selected = Matisse.obtainResult(data);
                if (selected.size() == 1) {
                    // Gallery picks skip compression: the resolved file path goes straight to
                    // PublishVideoActivity.
                    String path = Utils.getRealPathFromUri(this, selected.get(0));
                    startActivity(new Intent(MainActivity.this, PublishVideoActivity.class).putExtra("video_uri", path));
                }
            } else {
                showToast("没有选择任何视频！");
            }
        } else if (requestCode == Constants.MSG_CAPTURE_VIDEO_CODE) {
            // Result code 2 from the capture screen carries the recorded file in
            // intent_extra_video_path; an empty or missing path does nothing.
            if (resultCode == Constants.RESULT_CODE_FOR_RECORD_VIDEO_SUCCEED) {
                String path = data.getStringExtra(Constants.INTENT_EXTRA_VIDEO_PATH);
                if (!TextUtils.isEmpty(path)) {
                    currentInputVideoPath = path;
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(currentInputVideoPath);
                    // The duration is in milliseconds, so 95000 becomes 95.0 seconds; a null or
                    // unparsable value is caught and leaves videoLength at 0, which makes
                    // getProgress report 0%.
                    String length = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    try {
                        retr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        videoLength = Double.parseDouble(length) / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                        videoLength = 0d;
                    }
                    Log.v(TAG, "videoLength = " + videoLength + "s");
                    // String.replace swaps every .mp4 occurrence, so /videos/clip.mp4 becomes
                    // /videos/clip_compressed.mp4.
                    currentOutputVideoPath = currentInputVideoPath.replace(".mp4", "_compressed.mp4");
                    // Compression itself starts in handleMessage once message 50 is delivered.
                    handler.obtainMessage(Constants.MSG_COMPRESS_VIDEO_FILE_CODE).sendToTarget();
                }
            } else if (resultCode == Constants.RESULT_CODE_FOR_RECORD_VIDEO_FAILED) {
                // Result code 3 only clears the pending input path.
                currentInputVideoPath = "";
            }
        } else {
            // Any other request code goes to the base class, which may own other request codes.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 相册过滤器，视频时间最大180秒
     */
    class GalleryVideoFilter extends Filter {
        @Override
        protected Set<MimeType> constraintTypes() {
            return Collections.singleton(MimeType.MP4);
        }

        @Override
        public IncapableCause filter(Context context, Item item) {
            // Items that needFiltering does not select are passed through unmeasured; returning
            // null lets an item be chosen.
            if (!needFiltering(context, item)) {
                return null;
            }

            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(context, item.uri);
            String length = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // MAX_VIDEO_LENGTH is 180000 ms, so a clip of exactly 180000 ms passes and 180001 ms is
            // refused with a dialog; a missing duration lets the clip through.
            if (null != length && Long.parseLong(length) > Constants.MAX_VIDEO_LENGTH) {
                return new IncapableCause(IncapableCause.DIALOG, "暂时不支持选择超过3分钟的视频~~");
            }

            return null;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
            // is 1500 ms later, not over 2000, so the activity finishes; a press at 12500 ms would
            // show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // MENU is reported as unhandled here without being passed to the base onKeyDown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
