/*
 * Binds the dialog_single_picker layout, whose root is a ConstraintLayout, to two FancyButton
 * views, a plain View and a NumberPickerView. Callers use inflate to build the layout, or bind on
 * an existing tree. bind checks the four ids in order and throws, naming the first one it cannot
 * find.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.NumberPickerView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogSinglePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnCancel;

  @NonNull
  public final FancyButton btnConfirm;

  /**
   * Typed as plain View, so any view class under center_mask satisfies the lookup.
   */
  @NonNull
  public final View centerMask;

  /**
   * The lookup's result is cast to NumberPickerView on assignment. A view of another class under
   * hour_picker fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final NumberPickerView hourPicker;

  private DialogSinglePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnCancel, @NonNull FancyButton btnConfirm, @NonNull View centerMask,
      @NonNull NumberPickerView hourPicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.centerMask = centerMask;
    this.hourPicker = hourPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSinglePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root reaches bind, then attaches it by hand.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogSinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_single_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSinglePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this block skips the return and falls through to the throw, with id naming
    // the failed lookup.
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

      id = R.id.center_mask;
      View centerMask = ViewBindings.findChildViewById(rootView, id);
      if (centerMask == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      NumberPickerView hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogSinglePickerBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          centerMask, hourPicker);
    }
    // Turns the failed id into its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
