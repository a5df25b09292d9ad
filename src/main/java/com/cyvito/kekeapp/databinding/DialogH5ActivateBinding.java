/*
 * Wraps the dialog_h5_activate layout, a ConstraintLayout holding a guideline, an image, two
 * MyButton views and a text view. inflate creates the tree and passes it to bind, and callers may
 * also bind an existing tree. bind requires all five children and throws on the first one it
 * cannot find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyButton;

public final class DialogH5ActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline positions ConstraintLayout children and is not drawn, but bind still requires it,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final MyButton myButton5;

  @NonNull
  public final MyButton myButton6;

  @NonNull
  public final TextView textView11;

  private DialogH5ActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline3, @NonNull ImageView imageView6, @NonNull MyButton myButton5,
      @NonNull MyButton myButton6, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.imageView6 = imageView6;
    this.myButton5 = myButton5;
    this.myButton6 = myButton6;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogH5ActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved, and the tree is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogH5ActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_h5_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5ActivateBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup; in that case this first id is reported.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.myButton5;
      // The view with this id must be a MyButton or a subclass of it; any other type throws
      // ClassCastException on assignment, not the missing-view exception.
      MyButton myButton5 = ViewBindings.findChildViewById(rootView, id);
      if (myButton5 == null) {
        break missingId;
      }

      id = R.id.myButton6;
      MyButton myButton6 = ViewBindings.findChildViewById(rootView, id);
      if (myButton6 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after every
      // child was found.
      return new DialogH5ActivateBinding((ConstraintLayout) rootView, guideline3, imageView6,
          myButton5, myButton6, textView11);
    }
    // getResourceName gives the package:type/entry name of the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
