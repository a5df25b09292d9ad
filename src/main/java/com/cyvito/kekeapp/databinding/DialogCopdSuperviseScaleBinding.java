/*
 * Binds the dialog_copd_supervise_scale layout. The root and children have the same field names
 * and types as DialogCopdHomeBinding, but they are inflated from a different layout resource.
 * inflate creates the tree and calls bind. bind looks up eight required children once each and
 * stops at the first absent one with a NullPointerException naming its id.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogCopdSuperviseScaleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds the root view itself, assigned in bind, and is therefore identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView iconCopdScale;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final TextView tvIndicatorA;

  @NonNull
  public final TextView tvIndicatorB;

  @NonNull
  public final FrameLayout viewBottom;

  @NonNull
  public final TextView vtitle;

  @NonNull
  public final TextView vtitleSub;

  private DialogCopdSuperviseScaleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull TextView btnConfirm,
      @NonNull ImageView iconCopdScale, @NonNull FrameLayout ivClose, @NonNull TextView tvIndicatorA,
      @NonNull TextView tvIndicatorB, @NonNull FrameLayout viewBottom, @NonNull TextView vtitle,
      @NonNull TextView vtitleSub) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnConfirm = btnConfirm;
    this.iconCopdScale = iconCopdScale;
    this.ivClose = ivClose;
    this.tvIndicatorA = tvIndicatorA;
    this.tvIndicatorB = tvIndicatorB;
    this.viewBottom = viewBottom;
    this.vtitle = vtitle;
    this.vtitleSub = vtitleSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopdSuperviseScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopdSuperviseScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater does not attach, it returns the layout root instead of parent, and bind
    // can cast that root. With attachToParent true, parent must be non-null because the root is
    // added to it here.
    View root = inflater.inflate(R.layout.dialog_copd_supervise_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopdSuperviseScaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first null lookup breaks out of this block with id unchanged. For example, if vtitle is
    // missing after six successful lookups, vtitle_sub is never searched and the exception reports
    // vtitle.
    missingId: {
      // Casting before the lookups means a root that is not a RelativeLayout throws
      // ClassCastException before any child is searched.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      // findChildViewById gives null for an id not found under rootView. A found view of another
      // class throws ClassCastException when it is assigned to this TextView.
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.icon_copd_scale;
      ImageView iconCopdScale = ViewBindings.findChildViewById(rootView, id);
      if (iconCopdScale == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_indicator_a;
      TextView tvIndicatorA = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorA == null) {
        break missingId;
      }

      id = R.id.tv_indicator_b;
      TextView tvIndicatorB = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorB == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      FrameLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      id = R.id.vtitle_sub;
      TextView vtitleSub = ViewBindings.findChildViewById(rootView, id);
      if (vtitleSub == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups returned null.
      return new DialogCopdSuperviseScaleBinding((RelativeLayout) rootView, bottomCard, btnConfirm,
          iconCopdScale, ivClose, tvIndicatorA, tvIndicatorB, viewBottom, vtitle, vtitleSub);
    }
    // The message carries the resource name of the missing id instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
