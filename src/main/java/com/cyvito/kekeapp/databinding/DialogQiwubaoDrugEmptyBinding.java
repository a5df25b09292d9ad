/*
 * Binds the dialog_qiwubao_drug_empty layout, whose root RelativeLayout also serves as the
 * bottomCard field, to fields for its child views. inflate builds the layout without attaching and
 * passes the root to bind. bind takes the root as bottomCard, then checks five child ids in order
 * and throws, naming the first id it cannot find.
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

public final class DialogQiwubaoDrugEmptyBinding implements ViewBinding {
  /**
   * Holds the same object as bottomCard, so changes made through either field affect one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final TextView vtext;

  /**
   * Reached only from bind, which passes the root twice, as rootView and as bottomCard.
   */
  private DialogQiwubaoDrugEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull FrameLayout ivClose, @NonNull LinearLayout viewBottom, @NonNull TextView vtext) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.viewBottom = viewBottom;
    this.vtext = vtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQiwubaoDrugEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, and adds it to
   * parent by hand. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogQiwubaoDrugEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qiwubao_drug_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQiwubaoDrugEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this block skips the return and reaches the throw with the id that failed.
    missingId: {
      // The root is used directly, with no lookup and no null check, so bottomCard can never cause
      // the missing-view exception; id is first assigned on the next step.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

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

      id = R.id.vtext;
      TextView vtext = ViewBindings.findChildViewById(rootView, id);
      if (vtext == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here as well, for the rootView field. Both casts refer
      // to the same view.
      return new DialogQiwubaoDrugEmptyBinding((RelativeLayout) rootView, bottomCard, btnCancel,
          btnConfirm, ivClose, viewBottom, vtext);
    }
    // Reached only through a break, while id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
