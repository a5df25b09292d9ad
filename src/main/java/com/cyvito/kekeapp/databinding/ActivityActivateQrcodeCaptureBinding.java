/*
 * Binds the QR capture screen layout: inflate reads the layout, and bind looks up twelve views by
 * ID under a ConstraintLayout root, exposing them as final fields. Among them are a SurfaceView
 * and a ViewfinderView from com.yzq.zxinglibrary, plus image views, layouts and a text view.
 * Callers use getRoot as the content view and reach each child through its field. A missing view
 * stops binding with an exception naming its ID, so a returned binding has every field set.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.yzq.zxinglibrary.view.ViewfinderView;

public final class ActivityActivateQrcodeCaptureBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView albumIv;

  @NonNull
  public final LinearLayoutCompat albumLayout;

  @NonNull
  public final AppCompatImageView backIv;

  /**
   * Bound from the ID backIv_cover; field names are the IDs in camel case.
   */
  @NonNull
  public final AppCompatImageView backIvCover;

  /**
   * Bound from the ID backIv_Wrap.
   */
  @NonNull
  public final RelativeLayout backIvWrap;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final AppCompatImageView flashLightIv;

  @NonNull
  public final LinearLayoutCompat flashLightLayout;

  @NonNull
  public final TextView flashLightTv;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Bound from the ID preview_view.
   */
  @NonNull
  public final SurfaceView previewView;

  /**
   * Bound from the ID viewfinder_view; typed as the library's ViewfinderView, so the layout must
   * declare that class there.
   */
  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Only bind calls this, once all twelve views are found.
   */
  private ActivityActivateQrcodeCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView albumIv, @NonNull LinearLayoutCompat albumLayout,
      @NonNull AppCompatImageView backIv, @NonNull AppCompatImageView backIvCover,
      @NonNull RelativeLayout backIvWrap, @NonNull LinearLayoutCompat bottomLayout,
      @NonNull AppCompatImageView flashLightIv, @NonNull LinearLayoutCompat flashLightLayout,
      @NonNull TextView flashLightTv, @NonNull RelativeLayout headerLayout,
      @NonNull SurfaceView previewView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.albumIv = albumIv;
    this.albumLayout = albumLayout;
    this.backIv = backIv;
    this.backIvCover = backIvCover;
    this.backIvWrap = backIvWrap;
    this.bottomLayout = bottomLayout;
    this.flashLightIv = flashLightIv;
    this.flashLightLayout = flashLightLayout;
    this.flashLightTv = flashLightTv;
    this.headerLayout = headerLayout;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and without attaching.
   */
  @NonNull
  public static ActivityActivateQrcodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateQrcodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; the root is added
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_activate_qrcode_capture, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateQrcodeCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the first missing
    // view and later views are not searched. For example, if flashLightTv is absent, the eight
    // views before it are found, the break happens there, and the error names flashLightTv.
    missingId: {
      id = R.id.albumIv;
      // Searches the root's descendants for this ID; a null result ends binding.
      AppCompatImageView albumIv = ViewBindings.findChildViewById(rootView, id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.albumLayout;
      LinearLayoutCompat albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.backIv_cover;
      AppCompatImageView backIvCover = ViewBindings.findChildViewById(rootView, id);
      if (backIvCover == null) {
        break missingId;
      }

      id = R.id.backIv_Wrap;
      RelativeLayout backIvWrap = ViewBindings.findChildViewById(rootView, id);
      if (backIvWrap == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.flashLightIv;
      AppCompatImageView flashLightIv = ViewBindings.findChildViewById(rootView, id);
      if (flashLightIv == null) {
        break missingId;
      }

      id = R.id.flashLightLayout;
      LinearLayoutCompat flashLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashLightLayout == null) {
        break missingId;
      }

      id = R.id.flashLightTv;
      TextView flashLightTv = ViewBindings.findChildViewById(rootView, id);
      if (flashLightTv == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // The camera preview surface; its declared type must be a SurfaceView for this assignment to
      // hold.
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityActivateQrcodeCaptureBinding((ConstraintLayout) rootView, albumIv,
          albumLayout, backIv, backIvCover, backIvWrap, bottomLayout, flashLightIv,
          flashLightLayout, flashLightTv, headerLayout, previewView, viewfinderView);
    }
    // Turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
