/*
 * Wraps the dialog_dubaobao_bind_sequence layout, whose root is a ScrollView, and exposes ten
 * child views as typed fields, including an EditText. inflate creates the tree and hands it to
 * bind, and bind can also be called on an existing tree. bind looks up each child in a fixed order
 * and stops at the first one it cannot find. So a binding exists only when every field holds a
 * view.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogDubaobaoBindSequenceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final ConstraintLayout bottomContentCard;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout dialogTitle;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final View vspacer;

  @NonNull
  public final TextView vtextHint;

  @NonNull
  public final EditText vtextSequence;

  @NonNull
  public final TextView vtitle;

  /**
   * Private, so the only way to get an instance is through bind, after all ten lookups have
   * succeeded.
   */
  private DialogDubaobaoBindSequenceBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout bottomCard, @NonNull ConstraintLayout bottomContentCard,
      @NonNull TextView btnConfirm, @NonNull ConstraintLayout dialogTitle,
      @NonNull FrameLayout ivClose, @NonNull LinearLayout viewBottom, @NonNull View vspacer,
      @NonNull TextView vtextHint, @NonNull EditText vtextSequence, @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.bottomContentCard = bottomContentCard;
    this.btnConfirm = btnConfirm;
    this.dialogTitle = dialogTitle;
    this.ivClose = ivClose;
    this.viewBottom = viewBottom;
    this.vspacer = vspacer;
    this.vtextHint = vtextHint;
    this.vtextSequence = vtextSequence;
    this.vtitle = vtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDubaobaoBindSequenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout_ attributes get no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDubaobaoBindSequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the call to the inflater, so one code path serves both cases, and
    // parent only shapes the root's layout params. A true attachToParent needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.dialog_dubaobao_bind_sequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDubaobaoBindSequenceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      // The root here is a ScrollView rather than the bottom card, so bottom_card is a descendant
      // and is searched for like every other child. findChildViewById returns null for a root that
      // is not a ViewGroup, and then this first id is the one reported.
      id = R.id.bottom_card;
      RelativeLayout bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.bottom_content_card;
      ConstraintLayout bottomContentCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentCard == null) {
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

      id = R.id.vspacer;
      // vspacer is declared as a plain View, so a widget of any type with this id passes the
      // lookup.
      View vspacer = ViewBindings.findChildViewById(rootView, id);
      if (vspacer == null) {
        break missingId;
      }

      id = R.id.vtext_hint;
      TextView vtextHint = ViewBindings.findChildViewById(rootView, id);
      if (vtextHint == null) {
        break missingId;
      }

      id = R.id.vtext_sequence;
      // A view that exists but does not match the declared type, for example a TextView under
      // vtext_sequence, throws ClassCastException on assignment. It does not raise the
      // missing-view exception.
      EditText vtextSequence = ViewBindings.findChildViewById(rootView, id);
      if (vtextSequence == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind was given a root that is not a ScrollView. It
      // runs only after all children were found.
      return new DialogDubaobaoBindSequenceBinding((ScrollView) rootView, bottomCard,
          bottomContentCard, btnConfirm, dialogTitle, ivClose, viewBottom, vspacer, vtextHint,
          vtextSequence, vtitle);
    }
    // Only the first absent id, in the order checked above, appears in the message; later views
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
