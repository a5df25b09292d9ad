/*
 * Holds the views of dialog_pop_activate. inflate always inflates without attaching, adds the root
 * to the parent itself only when asked, and then hands the root to bind. bind finds each required
 * child by ID and builds the binding only when all of them are present.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * Binding for dialog_pop_activate with five child views.
 */
public final class DialogPopActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View middleView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final View vbottom;

  @NonNull
  public final RecyclerView vlist;

  private DialogPopActivateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull View middleView, @NonNull TextView tvMsg, @NonNull View vbottom,
      @NonNull RecyclerView vlist) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.middleView = middleView;
    this.tvMsg = tvMsg;
    this.vbottom = vbottom;
    this.vlist = vlist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always receives the layout root itself. When attachToParent
    // is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_pop_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopActivateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds that lookup's ID.
    // Execution then falls through to the throw, which names the first missing view. The searches
    // follow the field order, from ivClose to vlist.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.middle_view;
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.vbottom;
      View vbottom = ViewBindings.findChildViewById(rootView, id);
      if (vbottom == null) {
        break missingId;
      }

      id = R.id.vlist;
      RecyclerView vlist = ViewBindings.findChildViewById(rootView, id);
      if (vlist == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogPopActivateBinding((ConstraintLayout) rootView, ivClose, middleView, tvMsg,
          vbottom, vlist);
    }
    // getResourceName gives the full package:type/name form, so the message points to the exact
    // layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
