/*
 * Binds the dialog_upgrade layout to typed fields. inflate creates the views from the resource and
 * forwards the root to bind. bind finds six child views by id (two buttons, two LinearLayouts and
 * two TextViews) and wraps them with the RelativeLayout root, or throws naming the first one that
 * is absent. The constructor is private, so bind is the only source of instances and every field
 * is non-null.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnCancel;

  @NonNull
  public final FancyButton btnConfirm;

  @NonNull
  public final LinearLayout cardDescriptions;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull FancyButton btnCancel,
      @NonNull FancyButton btnConfirm, @NonNull LinearLayout cardDescriptions,
      @NonNull LinearLayout llTitle, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cardDescriptions = cardDescriptions;
    this.llTitle = llTitle;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root already typed as RelativeLayout, the same view that bind received and cast.
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself rather than the
    // parent; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since the root is added to parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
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

      id = R.id.card_descriptions;
      LinearLayout cardDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (cardDescriptions == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogUpgradeBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          cardDescriptions, llTitle, tvMsg, tvTitle);
    }
    // The integer id is converted to its resource name so the message identifies the view, for
    // example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
