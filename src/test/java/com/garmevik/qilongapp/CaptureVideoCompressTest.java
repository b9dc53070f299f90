package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.PublishSupport.tap;
import static com.garmevik.qilongapp.PublishSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.PublishVideoActivity;
import com.garmevik.qilongapp.videorecord.CaptureVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CaptureVideoCompressTest {

    private MainActivity main;
    private ShadowActivity.IntentForResult request;
    private CaptureVideoActivity capture;

    /** Publish menu → 视频 → 拍摄: MainActivity starts the capture screen (request 49), opened here. */
    private CaptureVideoActivity openCapture() throws Exception {
        PublishSupport.tapPublishMenu(main, R.id.publishVideoButton);
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        until(() -> items.getChildCount() == 2);
        tap(items.getChildAt(0));
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(49, request.requestCode);
        return capture = Robolectric.buildActivity(CaptureVideoActivity.class, request.intent).setup().get();
    }

    /** The capture screen closed: the platform hands its result to MainActivity. */
    private void returnResult() {
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Records (capture button: start, stop); returns the recorded file. */
    private File record() throws Exception {
        openCapture();
        tap(capture.findViewById(R.id.button_capture));
        assertEquals(View.VISIBLE, capture.findViewById(R.id.chronoRecordingImage).getVisibility());
        tap(capture.findViewById(R.id.button_capture));
        assertEquals(2, shadowOf(capture).getResultCode());
        String path = shadowOf(capture).getResultIntent().getStringExtra("intent_extra_video_path");
        assertTrue(path, path.endsWith(".mp4"));
        return new File(path);
    }

    /**
     * Video from the camera: no camera gives result 3, back gives 4; a recording gives 2 with its
     * .mp4, which MainActivity compresses with ffmpeg (a broken file fails with an alert, a real
     * clip comes out 480x720) before PublishVideoActivity opens with the compressed file.
     */
    @Test
    public void recordsCompressesAndOpensPublishing() throws Exception {
        TestSupport.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishSupport.login();
        shadowOf(PublishSupport.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        assertEquals(3, shadowOf(openCapture()).getResultCode());
        assertEquals("无法打开相机！", ShadowToast.getTextOfLatestToast());
        returnResult();

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        openCapture().onBackPressed();
        assertEquals(4, shadowOf(capture).getResultCode());
        returnResult();

        // A recording whose file is broken: ffmpeg fails and MainActivity says so.
        Files.write(record().toPath(), "not a video".getBytes());
        returnResult();
        until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("压缩处理视频失败，原因："));
        ShadowDialog.getLatestDialog().dismiss();

        // A good one (a clip made by ffmpeg stands in for the camera's file) is compressed to
        // 480x720, with progress shown, and PublishVideoActivity opens with the compressed file.
        File clip = PublishSupport.mp4(record());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        returnResult();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在处理视频，请稍后...", progress.getContentView().getText().toString());
        until(() -> ShadowToast.getTextOfLatestToast().equals("视频处理成功！"));
        Intent started = PublishSupport.started(PublishVideoActivity.class);
        File compressed = new File(started.getStringExtra("video_uri"));
        assertEquals(clip.getPath().replace(".mp4", "_compressed.mp4"), compressed.getPath());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", compressed.getPath()).start();
        assertEquals("480,720", new BufferedReader(new InputStreamReader(probe.getInputStream(), StandardCharsets.UTF_8)).readLine());
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class, started).setup().get();
        assertEquals(compressed.getPath(), ((JZVideoPlayerStandard) publish.findViewById(R.id.videoView)).getCurrentUrl());
    }
}
