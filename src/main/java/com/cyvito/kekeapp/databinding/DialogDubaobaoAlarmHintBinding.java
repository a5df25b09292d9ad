/*
 * Wraps the dialog_dubaobao_alarm_hint layout so callers get its views as typed fields instead of
 * looking each one up by id. Either inflate overload builds the view tree and passes it to bind.
 * Callers can also call bind on a tree they already inflated. bind checks three required children
 * and throws on the first one it cannot find. The RelativeLayout root also serves as bottomCard,
 * so getRoot and bottomCard return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogDubaobaoAlarmHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final LinearLayout viewBottom;

  private DialogDubaobaoAlarmHintBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull TextView btnConfirm,
      @NonNull FrameLayout ivClose, @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDubaobaoAlarmHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a parent, and the
    // returned tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDubaobaoAlarmHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching is done by hand below. Passing attachToParent true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.dialog_dubaobao_alarm_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDubaobaoAlarmHintBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      // bottom_card is the root itself, and findChildViewById only searches below the view it is
      // given, so the root is cast instead of looked up. A root that is not a RelativeLayout fails
      // here with ClassCastException, before any lookup.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      return new DialogDubaobaoAlarmHintBinding((RelativeLayout) rootView, bottomCard, btnConfirm,
          ivClose, viewBottom);
    }
    // getResourceName turns the int id into its package:type/entry form for the message. If
    // several views are absent, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
