/*
 * Binds dialog_active_code_agreement, a RelativeLayout dialog with two title texts, a title
 * ConstraintLayout, cancel and confirm TextViews, a close FrameLayout, three ImageViews, an agree
 * container and a bottom LinearLayout. inflate builds the tree and hands it to bind, which casts
 * the root, then resolves eleven children by id in the order the fields are declared and throws on
 * the first one missing. The root is exposed twice, as rootView and as bottomCard, so a built
 * binding holds twelve distinct views in thirteen fields, none of them null.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogActiveCodeAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind assigns the root itself here, so bottomCard and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout dialogTitle;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivCheckboxBtn;

  @NonNull
  public final ImageView ivCheckboxOk;

  /**
   * Typed as FrameLayout, so ImageView calls are not available on this field directly.
   */
  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final RelativeLayout vbtnAgree;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final TextView vtitle;

  @NonNull
  public final TextView vtitleSub;

  private DialogActiveCodeAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull ConstraintLayout dialogTitle, @NonNull ImageView ivCheckbox,
      @NonNull ImageView ivCheckboxBtn, @NonNull ImageView ivCheckboxOk,
      @NonNull FrameLayout ivClose, @NonNull RelativeLayout vbtnAgree,
      @NonNull LinearLayout viewBottom, @NonNull TextView vtitle, @NonNull TextView vtitleSub) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dialogTitle = dialogTitle;
    this.ivCheckbox = ivCheckbox;
    this.ivCheckboxBtn = ivCheckboxBtn;
    this.ivCheckboxOk = ivCheckboxOk;
    this.ivClose = ivClose;
    this.vbtnAgree = vbtnAgree;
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
  public static DialogActiveCodeAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActiveCodeAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_active_code_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActiveCodeAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast sits inside the labeled block but before any lookup, so a root that is not a
      // RelativeLayout throws ClassCastException before any missing id is checked.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

      // Eleven lookups follow, each setting id first; e.g. if iv_checkbox_ok is the first absent
      // view, btn_cancel through iv_checkbox_btn resolve, id ends at R.id.iv_checkbox_ok, and the
      // later ones are never looked up.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      ConstraintLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_btn;
      ImageView ivCheckboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxBtn == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_ok;
      ImageView ivCheckboxOk = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vbtn_agree;
      RelativeLayout vbtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (vbtnAgree == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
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

      return new DialogActiveCodeAgreementBinding((RelativeLayout) rootView, bottomCard, btnCancel,
          btnConfirm, dialogTitle, ivCheckbox, ivCheckboxBtn, ivCheckboxOk, ivClose, vbtnAgree,
          viewBottom, vtitle, vtitleSub);
    }
    // getResourceName turns the last id tried into its full name, of the form package:type/entry,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
