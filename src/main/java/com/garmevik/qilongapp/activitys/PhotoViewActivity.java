/*
 * Shows a list of image URLs, passed in the "images" extra, in a swipeable pager that opens at the
 * "position" extra, with a "current / total" counter kept in step with the selected page. The
 * screen closes at once when the list is null or empty, and also when the storage permission
 * request reports false. Tapping the save view loads the URL on screen through Picasso into an
 * ImageSaveTarget, which writes the bitmap with Utils.bitmapToSDCard and reports the resulting
 * path or the error in a toast.
 */
package com.garmevik.qilongapp.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.adapters.MyImageAdapter;
import com.garmevik.qilongapp.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PhotoViewActivity extends ActivityBase {

    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

    @BindView(R.id.view_pager_photo) ViewPager mViewPager;

    @BindView(R.id.tv_image_count) TextView mTvImageCount;

    private List<String> urls;

    private MyImageAdapter adapter;

    /**
     * Zero-based index of the page on screen; seeded from the "position" extra, updated by the
     * page listener, and read by onSaveImageClick to pick the URL to save.
     */
    private int currentPosition;

    @Override protected int getContentView() {
        return R.layout.activity_photo_view;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.transparentStatusBar()//全透明状态栏
                .statusBarDarkFont(false, 0.2f)
                .init();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("position", 0);
        urls = intent.getStringArrayListExtra("images");
        if (urls == null || urls.size() == 0) {
            Toast.makeText(PhotoViewActivity.this, "没有需要查看的图片！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        adapter = new MyImageAdapter(urls, PhotoViewActivity.this);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the starting page with no scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        // Addition runs before concatenation here, so the counter is one-based: a start position
        // of 2 with five URLs reads "3 / 5".
        mTvImageCount.setText(currentPosition + 1 + " / " + urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText(currentPosition + 1 + " / " + urls.size());
            }
        });

        // The Boolean handed to the consumer decides whether the screen stays; false shows a toast
        // and finishes the activity.
        permissionTool.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(PhotoViewActivity.this, "保存图片需要赋予存储卡使用权限，请重新授权！",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    private Target saveTarget;

    @OnClick(R.id.tv_save_image) public void onSaveImageClick(View v) {
        // The URL is fixed at tap time, so swiping to another page while the download runs does
        // not change which image is saved.
        final String url = urls.get(currentPosition);
        // Picasso keeps only a weak reference to a Target, so the screen holds the Target in a
        // field until onBitmapLoaded has run.
        saveTarget = new ImageSaveTarget(url);
        Picasso.get().load(url).into(saveTarget);
    }

    private class ImageSaveTarget implements Target {
        private String url;

        public ImageSaveTarget(String url) {
            this.url = url;
        }

        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            try {
                // The file name is the text after the last slash, so ".../img/a.jpg" gives
                // "a.jpg"; a URL with no slash gives lastIndexOf -1, and the whole URL is used.
                String saveUrl = Utils.bitmapToSDCard(PhotoViewActivity.this, bitmap,
                        url.substring(url.lastIndexOf("/") + 1));
                Toast.makeText(PhotoViewActivity.this, "图片保存成功，路径：" + saveUrl + "！",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(PhotoViewActivity.this, "保存图片失败！" + e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }
}
