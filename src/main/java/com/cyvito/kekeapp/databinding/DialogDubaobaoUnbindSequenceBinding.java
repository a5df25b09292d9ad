/*
 * Wraps the dialog_dubaobao_unbind_sequence layout and exposes a confirm button, a title container
 * with its text, a close FrameLayout, a bottom LinearLayout and a sequence field as typed fields.
 * Unlike the bind-sequence layout, the sequence field here is a TextView, not an EditText, and the
 * root is a RelativeLayout rather than a ScrollView. inflate builds the tree and passes it to
 * bind. bind resolves six children in order and throws on the first one absent. The root also
 * serves as bottomCard.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogDubaobaoUnbindSequenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout dialogTitle;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final TextView vtextSequence;

  @NonNull
  public final TextView vtitle;

  /**
   * Receives the root twice, as rootView and as bottomCard, because bind uses the root for both.
   */
  private DialogDubaobaoUnbindSequenceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull TextView btnConfirm,
      @NonNull ConstraintLayout dialogTitle, @NonNull FrameLayout ivClose,
      @NonNull LinearLayout viewBottom, @NonNull TextView vtextSequence, @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnConfirm = btnConfirm;
    this.dialogTitle = dialogTitle;
    this.ivClose = ivClose;
    this.viewBottom = viewBottom;
    this.vtextSequence = vtextSequence;
    this.vtitle = vtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDubaobaoUnbindSequenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout_ attributes have no parent to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDubaobaoUnbindSequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own; addView below does so only on request, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dubaobao_unbind_sequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDubaobaoUnbindSequenceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      // The bottom card is the root, and findChildViewById skips the view it is given, so the root
      // is cast directly. A root of another type throws ClassCastException here.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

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

      id = R.id.vtext_sequence;
      // If the view with this id is an EditText, the TextView assignment still succeeds, because
      // EditText extends TextView.
      TextView vtextSequence = ViewBindings.findChildViewById(rootView, id);
      if (vtextSequence == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views, so every field of the new
      // binding is set.
      return new DialogDubaobaoUnbindSequenceBinding((RelativeLayout) rootView, bottomCard,
          btnConfirm, dialogTitle, ivClose, viewBottom, vtextSequence, vtitle);
    }
    // Only the first absent id in the order checked is reported, as a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
