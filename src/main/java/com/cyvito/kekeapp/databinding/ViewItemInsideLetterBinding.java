/*
 * Wraps a letter item layout with a LinearLayoutCompat root and gives direct references to its
 * confirm text, unread and indicator images, RelativeLayout card, time text and title. Either
 * inflate method leads into bind, which finds six children by id in a fixed order and throws at
 * the first one missing, so an instance exists only once all are found. The root is held twice, as
 * rootView and as vcardInsideLetter, and both refer to the same object.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ViewItemInsideLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView iconUnread;

  /**
   * This is the same object as rootView. bind fills it from the root cast rather than from a
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayoutCompat vcardInsideLetter;

  @NonNull
  public final RelativeLayout vcardMsgScaleCompleted;

  @NonNull
  public final ImageView vimgIndicator;

  @NonNull
  public final TextView vtextTime;

  @NonNull
  public final TextView vtitle;

  private ViewItemInsideLetterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnConfirm, @NonNull ImageView iconUnread,
      @NonNull LinearLayoutCompat vcardInsideLetter,
      @NonNull RelativeLayout vcardMsgScaleCompleted, @NonNull ImageView vimgIndicator,
      @NonNull TextView vtextTime, @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iconUnread = iconUnread;
    this.vcardInsideLetter = vcardInsideLetter;
    this.vcardMsgScaleCompleted = vcardMsgScaleCompleted;
    this.vimgIndicator = vimgIndicator;
    this.vtextTime = vtextTime;
    this.vtitle = vtitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemInsideLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach, so the root is created without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemInsideLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. The view is added to it below when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_inside_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemInsideLetterBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in this order: btn_confirm, icon_unread, vcard_msg_scale_completed,
    // vimg_indicator, vtext_time, vtitle. Suppose btn_confirm, icon_unread and
    // vcard_msg_scale_completed are present but vimg_indicator and vtitle are missing. The block
    // then exits with id set to R.id.vimg_indicator, and the later ids are never checked.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.icon_unread;
      ImageView iconUnread = ViewBindings.findChildViewById(rootView, id);
      if (iconUnread == null) {
        break missingId;
      }

      // A ClassCastException here means the root is not a LinearLayoutCompat. It is thrown only
      // after the first two lookups have already passed.
      LinearLayoutCompat vcardInsideLetter = (LinearLayoutCompat) rootView;

      id = R.id.vcard_msg_scale_completed;
      RelativeLayout vcardMsgScaleCompleted = ViewBindings.findChildViewById(rootView, id);
      if (vcardMsgScaleCompleted == null) {
        break missingId;
      }

      id = R.id.vimg_indicator;
      ImageView vimgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicator == null) {
        break missingId;
      }

      id = R.id.vtext_time;
      TextView vtextTime = ViewBindings.findChildViewById(rootView, id);
      if (vtextTime == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      return new ViewItemInsideLetterBinding((LinearLayoutCompat) rootView, btnConfirm, iconUnread,
          vcardInsideLetter, vcardMsgScaleCompleted, vimgIndicator, vtextTime, vtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
