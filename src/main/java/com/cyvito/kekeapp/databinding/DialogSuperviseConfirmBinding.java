/*
 * Binds the dialog_supervise_confirm layout to typed fields. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind looks up
 * twelve child views by id, then either wraps them with the root in a new instance or throws. The
 * constructor is private, so bind is the only way to get an instance, and every public field is
 * non-null once a caller holds one. The layout's root must be a ConstraintLayout because bind
 * casts it to that type.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds the root plus direct references to the dialog's buttons, texts, images and containers, so
 * callers reach them without doing their own id lookups.
 */
public final class DialogSuperviseConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnCancel;

  @NonNull
  public final FancyButton btnConfirm;

  @NonNull
  public final FancyButton btnRetry;

  @NonNull
  public final LinearLayout cardNetwork;

  @NonNull
  public final LinearLayout commonDialogBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgNetworkHinta;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vimgIndicatorMask;

  private DialogSuperviseConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnCancel, @NonNull FancyButton btnConfirm,
      @NonNull FancyButton btnRetry, @NonNull LinearLayout cardNetwork,
      @NonNull LinearLayout commonDialogBottom, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llTitle, @NonNull TextView tvMsg,
      @NonNull TextView tvMsgNetworkHinta, @NonNull TextView tvTitle,
      @NonNull ImageView vimgIndicatorMask) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnRetry = btnRetry;
    this.cardNetwork = cardNetwork;
    this.commonDialogBottom = commonDialogBottom;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.llTitle = llTitle;
    this.tvMsg = tvMsg;
    this.tvMsgNetworkHinta = tvMsgNetworkHinta;
    this.tvTitle = tvTitle;
    this.vimgIndicatorMask = vimgIndicatorMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuperviseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuperviseConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than the
    // parent, which is what bind must receive; passing parent still lets the inflater build layout
    // params for the root.
    View root = inflater.inflate(R.layout.dialog_supervise_confirm, parent, false);
    // Attaching by hand keeps the returned root the same in both cases; parent must be non-null
    // whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuperviseConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      FancyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      FancyButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      FancyButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.card_network;
      LinearLayout cardNetwork = ViewBindings.findChildViewById(rootView, id);
      if (cardNetwork == null) {
        break missingId;
      }

      id = R.id.common_dialog_bottom;
      LinearLayout commonDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogBottom == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg_network_hinta;
      TextView tvMsgNetworkHinta = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNetworkHinta == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vimg_indicator_mask;
      ImageView vimgIndicatorMask = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicatorMask == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogSuperviseConfirmBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          btnRetry, cardNetwork, commonDialogBottom, ivClose, ivIcon, llTitle, tvMsg,
          tvMsgNetworkHinta, tvTitle, vimgIndicatorMask);
    }
    // getResourceName turns the integer id into its full resource name, ending in id/btn_cancel
    // for the first check, so the error names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
