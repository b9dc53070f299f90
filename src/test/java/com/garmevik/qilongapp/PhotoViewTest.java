package com.garmevik.qilongapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.garmevik.qilongapp.activitys.PhotoViewActivity;
import com.garmevik.qilongapp.utils.ActivityTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Photo viewer: the n / N counter while paging, saving the shown image, no images. */
public class PhotoViewTest extends Steps {

    @Test
    public void pagesSavesAndClosesWithoutImages() {
        start();
        // the user has granted storage access
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String files = TestSupport.backend().baseUrl() + "files/";
        // Index 1 selects the second of two URLs, which is why the counter reads "2 / 2".
        ActivityTool.goPhotoView(new ArrayList<>(Arrays.asList(files + "seed-testing-1a.png", files + "seed-product-2.png")), 1);
        // created, not yet laid out: the image to save is not loaded before the tap
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, started(PhotoViewActivity.class)).create().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager_photo);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 2", text(viewer, R.id.tv_image_count));
        pager.setCurrentItem(0);
        assertEquals("1 / 2", text(viewer, R.id.tv_image_count));

        tap(viewer.findViewById(R.id.tv_save_image));
        // the save goes on while memory is collected
        until(() -> {
            System.gc();
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功，路径：");
        });
        String toast = ShadowToast.getTextOfLatestToast();
        // The path is the toast text after the prefix, minus its final character.
        File saved = new File(toast.substring("图片保存成功，路径：".length(), toast.length() - 1));
        // The file is named after the last segment of the shown URL and lands in the app's
        // external Pictures directory.
        assertEquals(new File(viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "seed-testing-1a.png"), saved);
        assertTrue(saved.length() > 0);

        // With no URLs the viewer must refuse: it shows the toast and starts finishing.
        ActivityTool.goPhotoView(new ArrayList<String>(), 0);
        PhotoViewActivity empty = next(PhotoViewActivity.class);
        assertEquals("没有需要查看的图片！", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
