/*
 * Holds the views of dialog_pop_destroy: two buttons, two checkbox images and a close icon.
 * Callers use either inflate, which inflates unattached and may add the root to a parent, or bind
 * on a view they already have. bind requires every child and throws when one is absent.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * Binding for dialog_pop_destroy with five child views.
 */
public final class DialogPopDestroyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivCheckboxBtn;

  @NonNull
  public final ImageView ivCheckboxOk;

  @NonNull
  public final ImageView ivClose;

  private DialogPopDestroyBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull ImageView ivCheckboxBtn,
      @NonNull ImageView ivCheckboxOk, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivCheckboxBtn = ivCheckboxBtn;
    this.ivCheckboxOk = ivCheckboxOk;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopDestroyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopDestroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so bind receives the root rather than the
    // parent. The root is added afterwards only on request, and a null parent with true throws.
    View root = inflater.inflate(R.layout.dialog_pop_destroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopDestroyBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out, and id keeps the ID that failed. For example, a layout
    // with no iv_checkbox_ok passes the first three checks and stops at the fourth.
    missingId: {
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
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // All five children were found, so the binding is complete. The root is cast to
      // RelativeLayout, and any other root type fails with ClassCastException.
      return new DialogPopDestroyBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          ivCheckboxBtn, ivCheckboxOk, ivClose);
    }
    // Only reached after a break. The thrown message names the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
