/*
 * Wraps the dialog_drug_empty layout and exposes cancel and confirm TextViews, a close
 * FrameLayout, a bottom LinearLayout and a text view as fields. inflate builds the tree and passes
 * it to bind; bind can also take an existing tree. bind requires all five children and throws on
 * the first one that is absent. The RelativeLayout root also fills bottomCard.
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

public final class DialogDubaobaoDrugEmptyBinding implements ViewBinding {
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
   * bind passes the same object for rootView and bottomCard, so changes made through either one
   * apply to the root.
   */
  private DialogDubaobaoDrugEmptyBinding(@NonNull RelativeLayout rootView,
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
  public static DialogDubaobaoDrugEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root's layout_ attributes are not resolved, and the caller
    // must place the returned tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDubaobaoDrugEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; when attachToParent is true, the view is added
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_dubaobao_drug_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDubaobaoDrugEmptyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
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
      // vtext is checked last, so it is named in the exception only when every earlier child was
      // found.
      TextView vtext = ViewBindings.findChildViewById(rootView, id);
      if (vtext == null) {
        break missingId;
      }

      return new DialogDubaobaoDrugEmptyBinding((RelativeLayout) rootView, bottomCard, btnCancel,
          btnConfirm, ivClose, viewBottom, vtext);
    }
    // getResourceName gives the full package:type/entry name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
