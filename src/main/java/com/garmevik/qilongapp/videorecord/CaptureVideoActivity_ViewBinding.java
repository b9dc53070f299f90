/*
 * Binds six views of the video capture screen to fields of CaptureVideoActivity through
 * Butterknife, then clears them again. The one-argument constructor looks the views up under the
 * window's decor view, and unbind nulls each field once.
 */
package com.garmevik.qilongapp.videorecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;

public class CaptureVideoActivity_ViewBinding implements Unbinder {
  private CaptureVideoActivity target;

  @UiThread
  public CaptureVideoActivity_ViewBinding(CaptureVideoActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureVideoActivity_ViewBinding(CaptureVideoActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type, and the quoted field name labels
    // the error when it doesn't.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", LinearLayout.class);
    target.buttonCapture = Utils.findRequiredViewAsType(source, R.id.button_capture, "field 'buttonCapture'", ImageView.class);
    target.buttonChangeCamera = Utils.findRequiredViewAsType(source, R.id.button_ChangeCamera, "field 'buttonChangeCamera'", ImageView.class);
    target.buttonFlash = Utils.findRequiredViewAsType(source, R.id.buttonFlash, "field 'buttonFlash'", ImageView.class);
    target.textChrono = Utils.findRequiredViewAsType(source, R.id.textChrono, "field 'textChrono'", Chronometer.class);
    target.chronoRecordingImage = Utils.findRequiredViewAsType(source, R.id.chronoRecordingImage, "field 'chronoRecordingImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureVideoActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding no longer keeps the activity alive.
    this.target = null;

    target.cameraPreview = null;
    target.buttonCapture = null;
    target.buttonChangeCamera = null;
    target.buttonFlash = null;
    target.textChrono = null;
    target.chronoRecordingImage = null;
  }
}
