/*
 * Records a video with the camera. The preview fills camera_preview; the capture button starts and
 * stops a MediaRecorder that writes an .mp4 under the app's external Movies folder, for at most
 * Constants.MAX_VIDEO_LENGTH. While recording, the chronometer and the red dot show. A finished
 * recording returns RESULT_CODE_FOR_RECORD_VIDEO_SUCCEED with the absolute path in
 * INTENT_EXTRA_VIDEO_PATH; a camera or recorder failure returns RESULT_CODE_FOR_RECORD_VIDEO_FAILED;
 * leaving otherwise returns RESULT_CODE_FOR_RECORD_VIDEO_CANCEL.
 */
package com.garmevik.qilongapp.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.activitys.ActivityBase;
import com.garmevik.qilongapp.bean.Constants;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own surface callback, click listener and recorder info listener. camera,
 * mediaRecorder and surfaceHolder are state shared by all of them, and recording tells whether the
 * preview or the recorder is using the camera.
 */
public class CaptureVideoActivity extends ActivityBase
        implements SurfaceHolder.Callback, View.OnClickListener, MediaRecorder.OnInfoListener {
    private static final String TAG = "CaptureVideoActivity";
    /**
     * The largest video size chosen: 1280x720; the clip is compressed to 480x720 afterwards.
     */
    private static final int MAX_VIDEO_PIXELS = 1280 * 720;

    @BindView(R.id.camera_preview)
    LinearLayout cameraPreview;
    @BindView(R.id.button_capture)
    ImageView buttonCapture;
    @BindView(R.id.button_ChangeCamera)
    ImageView buttonChangeCamera;
    @BindView(R.id.buttonFlash)
    ImageView buttonFlash;
    @BindView(R.id.textChrono)
    Chronometer textChrono;
    @BindView(R.id.chronoRecordingImage)
    ImageView chronoRecordingImage;

    /**
     * Opened in onResume and switchCamera, and set back to null by releaseCamera in onPause and
     * before a switch.
     */
    private Camera camera;
    /**
     * The camera in use; -1 when the device has none.
     */
    private int cameraId = -1;
    /**
     * Chosen anew for each opened camera; null when the camera lists no sizes, and then the
     * recorder is given no video size.
     */
    private Camera.Size videoSize;
    /**
     * Set while the preview surface exists.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null only between startRecording and releaseMediaRecorder; while it is set, the camera
     * is unlocked for the recorder.
     */
    private MediaRecorder mediaRecorder;
    /**
     * The file of the current or latest recording; it is deleted on cancel or failure and returned
     * on success.
     */
    private File outputFile;
    /**
     * Set only after the recorder has started; while true, camera switching and preview restarts
     * are skipped.
     */
    private boolean recording = false;
    private boolean flashOn = false;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureVideoActivity.class), requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_capture_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Leaving in any way other than a finished recording or a failure counts as a cancel.
        setResult(Constants.RESULT_CODE_FOR_RECORD_VIDEO_CANCEL);
        // Keeps the display awake during preview and recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Chosen once here; onResume reopens whatever cameraId holds, so a camera picked with the
        // switch button is kept after a pause.
        cameraId = findBackCamera();
        SurfaceView surfaceView = new SurfaceView(this);
        // The callbacks set and clear surfaceHolder, which openCamera and startRecording check
        // before using the surface.
        surfaceView.getHolder().addCallback(this);
        cameraPreview.addView(surfaceView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        buttonCapture.setOnClickListener(this);
        buttonChangeCamera.setOnClickListener(this);
        buttonFlash.setOnClickListener(this);
        // switchCamera repeats this count check, so the hidden button and the method agree.
        buttonChangeCamera.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        showRecordingState(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases the camera, so it is reopened on every resume; a device without a
        // camera (cameraId -1) also ends here in fail.
        if (!openCamera()) {
            fail("无法打开相机！");
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends a running recording as a finished one.
        if (recording) {
            // Must come before releaseCamera, because stopRecording releases the recorder and
            // locks the camera back first.
            stopRecording();
        }
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back while recording throws the clip away.
        if (recording) {
            try {
                // Stopping a very short clip can throw; the catch only logs it so the cancel still
                // completes.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop on cancel: " + e);
            }
            releaseMediaRecorder();
            recording = false;
            showRecordingState(false);
            // The partly written file is removed; the result stays a cancel.
            outputFile.delete();
        }
        setResult(Constants.RESULT_CODE_FOR_RECORD_VIDEO_CANCEL);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_capture:
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
                break;
            case R.id.button_ChangeCamera:
                switchCamera();
                break;
            case R.id.buttonFlash:
                toggleFlash();
                break;
        }
    }

    /**
     * The first back-facing camera, else the first camera, else -1.
     */
    private int findBackCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // With only front cameras this returns 0; with none it returns -1, which openCamera
        // rejects.
        return count > 0 ? 0 : -1;
    }

    private boolean openCamera() {
        // No camera on the device: the caller turns false into a failure.
        if (cameraId < 0) {
            return false;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or cannot be
            // connected.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId + " failed", e);
            return false;
        }
        if (camera == null) {
            return false;
        }
        configureCamera();
        // The preview starts here only if the surface already exists; otherwise surfaceCreated
        // starts it.
        if (surfaceHolder != null) {
            startPreview();
        }
        return true;
    }

    private void configureCamera() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        // A null list means video uses the preview sizes.
        videoSize = chooseSize(videoSizes != null ? videoSizes : parameters.getSupportedPreviewSizes());
        // With preview sizes 1920x1080, 1280x720 and 640x480 this picks 1280x720.
        Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes());
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is set only when the camera lists it as supported.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        // The display rotation is mirrored for a front camera; the recorder later gets the
        // unmirrored value.
        camera.setDisplayOrientation(getCameraRotation(true));
        // A newly opened camera has its torch off.
        flashOn = false;
        // A dimmed flash button means the torch is off, matching flashOn.
        buttonFlash.setAlpha(0.5f);
    }

    /**
     * The largest size of at most 1280x720 pixels, else the smallest; null for no sizes.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size smallest = null;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            // 1920x1080 is 2,073,600 pixels, above the 921,600 limit, so it is skipped; 1280x720
            // is exactly 921,600 and is taken.
            if (pixels <= MAX_VIDEO_PIXELS && (best == null || pixels > best.width * best.height)) {
                best = size;
            }
            if (smallest == null || pixels < smallest.width * smallest.height) {
                smallest = size;
            }
        }
        // If every size is over the limit, for example 1920x1080 and 3840x2160, the smaller
        // 1920x1080 is returned.
        return best != null ? best : smallest;
    }

    /**
     * Degrees to turn the camera image for the current screen rotation: for the preview (mirrored
     * on a front camera) or for the recorded file.
     */
    private int getCameraRotation(boolean forDisplay) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with orientation 270 and the screen at 0 degrees: rotation is 270, the
            // file gets 270 and the display gets (360 - 270) % 360 = 90.
            int rotation = (info.orientation + degrees) % 360;
            return forDisplay ? (360 - rotation) % 360 : rotation;
        }
        // Back camera with orientation 90: the screen at 0 gives 90, and the screen at 90 gives
        // (90 - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Failures are only logged, so the screen stays open without a preview.
            Log.e(TAG, "start preview failed", e);
        }
    }

    private void releaseCamera() {
        // Does nothing when no camera is open, so onPause and switchCamera can both call it.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        // The recorder is using the camera while recording, and with one camera there is nothing
        // to switch to.
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        releaseCamera();
        // The ids cycle: with three cameras, id 2 is followed by 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        if (!openCamera()) {
            fail("无法打开相机！");
        }
    }

    private void toggleFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Without torch mode, only a toast is shown and flashOn keeps its value.
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            showToast("当前摄像头不支持闪光灯");
            return;
        }
        // flashOn flips only after support is checked, so it and the button alpha match what was
        // set on the camera.
        flashOn = !flashOn;
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        buttonFlash.setAlpha(flashOn ? 1f : 0.5f);
    }

    private void startRecording() {
        if (camera == null) {
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable; the folder then
        // falls back to the app's internal files.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        dir.mkdirs();
        // ".mp4" only as the extension: the compressed copy is named by replacing it.
        outputFile = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");

        mediaRecorder = new MediaRecorder();
        try {
            // The camera must be unlocked before setCamera so the recorder can use it;
            // releaseMediaRecorder locks it back.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // their settings, then the output file, prepare and start; any other order throws
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (videoSize != null) {
                mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            }
            mediaRecorder.setVideoFrameRate(30);
            // 3 * 1024 * 1024 = 3,145,728 bits per second.
            mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(96000);
            // The unmirrored rotation is stored in the file as a hint for players instead of
            // rotating the frames.
            mediaRecorder.setOrientationHint(getCameraRotation(false));
            // The limit is in milliseconds; when it is reached, onInfo gets
            // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
            mediaRecorder.setMaxDuration(Constants.MAX_VIDEO_LENGTH);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            if (surfaceHolder != null) {
                mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording failed", e);
            releaseMediaRecorder();
            outputFile.delete();
            fail("录制视频失败！");
            return;
        }
        // Set only once start has succeeded, so onPause and onBackPressed stop only a running
        // recorder.
        recording = true;
        showRecordingState(true);
    }

    /**
     * Ends the recording and returns the file; a recorder that captured nothing valid throws on
     * stop, which returns a failure instead.
     */
    private void stopRecording() {
        boolean succeed = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop recording failed", e);
            succeed = false;
        }
        // The recorder is released and the camera locked back before the result is set and the
        // screen finishes.
        releaseMediaRecorder();
        recording = false;
        showRecordingState(false);
        if (succeed) {
            setResult(Constants.RESULT_CODE_FOR_RECORD_VIDEO_SUCCEED,
                    new Intent().putExtra(Constants.INTENT_EXTRA_VIDEO_PATH, outputFile.getAbsolutePath()));
            finish();
        } else {
            outputFile.delete();
            fail("录制视频失败，请重新录制！");
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            // reset before release returns the recorder to its idle state first.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            // Takes the camera back from the recorder.
            if (camera != null) {
                // Locked only if the camera is still open, since releaseCamera may have run
                // already.
                camera.lock();
            }
        }
    }

    /**
     * Shows the message, sets the failure result and finishes; each caller returns right after.
     */
    private void fail(String message) {
        showToast(message);
        setResult(Constants.RESULT_CODE_FOR_RECORD_VIDEO_FAILED);
        finish();
    }

    private void showRecordingState(boolean isRecording) {
        if (isRecording) {
            // Resetting the base to now makes the chronometer count from zero for each recording.
            textChrono.setBase(SystemClock.elapsedRealtime());
            textChrono.start();
            textChrono.setVisibility(View.VISIBLE);
            chronoRecordingImage.setVisibility(View.VISIBLE);
            buttonCapture.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            textChrono.stop();
            textChrono.setVisibility(View.INVISIBLE);
            chronoRecordingImage.setVisibility(View.INVISIBLE);
            buttonCapture.setImageResource(android.R.drawable.ic_menu_camera);
        }
        // The switch button is disabled while recording, in addition to the recording check in
        // switchCamera.
        buttonChangeCamera.setEnabled(!isRecording);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // The recording check keeps this from stopping a recorder that has already been stopped.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recording) {
            stopRecording();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Starts the preview when the camera was opened before the surface existed; not while
        // recording, because the recorder owns the camera.
        if (camera != null && !recording) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        if (camera != null && !recording) {
            // A changed surface size or format needs the preview stopped and restarted on the same
            // holder.
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once this is cleared, openCamera and startRecording skip the surface until
        // surfaceCreated sets it again.
        surfaceHolder = null;
    }
}
