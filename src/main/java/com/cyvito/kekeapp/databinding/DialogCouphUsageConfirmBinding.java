/*
 * Binds the dialog_couph_usage_confirm layout. The RelativeLayout root and six required children,
 * two AppCompatButtons, two TextViews and two ImageViews, are held in final fields. inflate
 * creates the tree and delegates to bind. Unlike the other dialog bindings here, the root is not
 * also exposed under a second field name.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogCouphUsageConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton vbtnConfirm;

  @NonNull
  public final AppCompatButton vbtnNext;

  @NonNull
  public final TextView vhint;

  @NonNull
  public final ImageView vimgIndicator;

  @NonNull
  public final ImageView vimgIndicatorMask;

  @NonNull
  public final TextView vtitle;

  private DialogCouphUsageConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton vbtnConfirm, @NonNull AppCompatButton vbtnNext,
      @NonNull TextView vhint, @NonNull ImageView vimgIndicator,
      @NonNull ImageView vimgIndicatorMask, @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.vbtnConfirm = vbtnConfirm;
    this.vbtnNext = vbtnNext;
    this.vhint = vhint;
    this.vimgIndicator = vimgIndicator;
    this.vimgIndicatorMask = vimgIndicatorMask;
    this.vtitle = vtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouphUsageConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouphUsageConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root because attach is false; that root is then added to parent by
    // hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_couph_usage_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouphUsageConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A missing child breaks out with id still set to its lookup. Because no cast of the root
    // happens before this block, the lookups run on any view, and a root that is not a
    // RelativeLayout fails only at the constructor call after all six are found.
    missingId: {
      id = R.id.vbtn_confirm;
      // null here means no view under rootView has this id. A view of another class fails the cast
      // to AppCompatButton with ClassCastException.
      AppCompatButton vbtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vbtnConfirm == null) {
        break missingId;
      }

      id = R.id.vbtn_next;
      AppCompatButton vbtnNext = ViewBindings.findChildViewById(rootView, id);
      if (vbtnNext == null) {
        break missingId;
      }

      id = R.id.vhint;
      TextView vhint = ViewBindings.findChildViewById(rootView, id);
      if (vhint == null) {
        break missingId;
      }

      id = R.id.vimg_indicator;
      ImageView vimgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicator == null) {
        break missingId;
      }

      id = R.id.vimg_indicator_mask;
      ImageView vimgIndicatorMask = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicatorMask == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, once every child has been found.
      return new DialogCouphUsageConfirmBinding((RelativeLayout) rootView, vbtnConfirm, vbtnNext,
          vhint, vimgIndicator, vimgIndicatorMask, vtitle);
    }
    // The failing id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
