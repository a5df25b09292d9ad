/*
 * Binds the dialog_bottom_drug_plan layout. inflate builds the view tree and passes its root to
 * bind. bind looks up nine required children by id and stores them, with the RelativeLayout root,
 * in final public fields. Because the lookups happen once, the fields hold the views that were
 * present when bind ran. If any child is absent, bind throws rather than returning a partly filled
 * binding.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogBottomDrugPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns the root view itself to this field, so bottomCard and getRoot() are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final FancyButton btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vbtnPlay;

  @NonNull
  public final ConstraintLayout vheader;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final FrameLayout videoViewCard;

  @NonNull
  public final ProgressBar vloadingView;

  private DialogBottomDrugPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull FancyButton btnConfirm,
      @NonNull ImageView ivClose, @NonNull TextView tvMsg, @NonNull TextView tvTitle,
      @NonNull ImageView vbtnPlay, @NonNull ConstraintLayout vheader,
      @NonNull ImageView videoCover, @NonNull FrameLayout videoViewCard,
      @NonNull ProgressBar vloadingView) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.vbtnPlay = vbtnPlay;
    this.vheader = vheader;
    this.videoCover = videoCover;
    this.videoViewCard = videoViewCard;
    this.vloadingView = vloadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDrugPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDrugPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its root and not the parent. When
    // attachToParent is true the root is added to parent by hand, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_drug_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDrugPlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each successful lookup falls through to the next one. The first null breaks out of this
    // block with id still holding the id that failed. For example, if btn_confirm and iv_close are
    // found but tv_msg is not, the exception names tv_msg and the later ids are never searched.
    missingId: {
      // The root is cast before any child lookup, so a root that is not a RelativeLayout fails at
      // once with ClassCastException.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      // findChildViewById returns null when nothing under rootView carries this id. Its generic
      // result is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException instead of producing null.
      FancyButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vbtn_play;
      ImageView vbtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (vbtnPlay == null) {
        break missingId;
      }

      id = R.id.vheader;
      ConstraintLayout vheader = ViewBindings.findChildViewById(rootView, id);
      if (vheader == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.videoViewCard;
      FrameLayout videoViewCard = ViewBindings.findChildViewById(rootView, id);
      if (videoViewCard == null) {
        break missingId;
      }

      id = R.id.vloading_view;
      ProgressBar vloadingView = ViewBindings.findChildViewById(rootView, id);
      if (vloadingView == null) {
        break missingId;
      }

      // This line is reached only after all nine lookups returned non-null views.
      return new DialogBottomDrugPlanBinding((RelativeLayout) rootView, bottomCard, btnConfirm,
          ivClose, tvMsg, tvTitle, vbtnPlay, vheader, videoCover, videoViewCard, vloadingView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
