/*
 * Binds the dialog_chronic_cough_urge layout. The RelativeLayout root and five required children
 * are exposed as final public fields. inflate creates the tree and hands its root to bind, which
 * performs every lookup once and throws on the first child it cannot find.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogChronicCoughUrgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a separate child; bind stores the root here, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout dialogTitle;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final FrameLayout vtitle;

  private DialogChronicCoughUrgeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull TextView btnConfirm,
      @NonNull ConstraintLayout dialogTitle, @NonNull FrameLayout ivClose,
      @NonNull LinearLayout viewBottom, @NonNull FrameLayout vtitle) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnConfirm = btnConfirm;
    this.dialogTitle = dialogTitle;
    this.ivClose = ivClose;
    this.viewBottom = viewBottom;
    this.vtitle = vtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChronicCoughUrgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChronicCoughUrgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the root rather than parent. A true
    // attachToParent then adds the root manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chronic_cough_urge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChronicCoughUrgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On the first missing view, break jumps past the constructor call with id left at the failing
    // lookup. For example, a layout without view_bottom stops after the first three lookups and
    // reports view_bottom.
    missingId: {
      // Casting the root first means a root that is not a RelativeLayout throws ClassCastException
      // before any search.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      // The result of findChildViewById is cast to TextView on assignment. A view with this id but
      // of another class throws ClassCastException, while an absent id yields null.
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      ConstraintLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.vtitle;
      FrameLayout vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // This point is reached only when all five children were found.
      return new DialogChronicCoughUrgeBinding((RelativeLayout) rootView, bottomCard, btnConfirm,
          dialogTitle, ivClose, viewBottom, vtitle);
    }
    // The id is resolved to its resource name so the exception message identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
