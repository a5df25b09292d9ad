/*
 * Wraps the dialog_hour_minute_picker layout, exposing two NumberPickerView fields, cancel and
 * confirm FancyButtons, a centre mask view and a guideline. inflate builds the tree and passes it
 * to bind, and bind can also take an existing tree. bind resolves six children in a fixed order
 * and throws on the first one absent. A binding is returned only when all fields are set.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.NumberPickerView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogHourMinutePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnCancel;

  @NonNull
  public final FancyButton btnConfirm;

  /**
   * Declared as a plain View, so a widget of any type with the center_mask id satisfies bind.
   */
  @NonNull
  public final View centerMask;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final NumberPickerView hourPicker;

  @NonNull
  public final NumberPickerView minutePicker;

  private DialogHourMinutePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnCancel, @NonNull FancyButton btnConfirm, @NonNull View centerMask,
      @NonNull Guideline guideline2, @NonNull NumberPickerView hourPicker,
      @NonNull NumberPickerView minutePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.centerMask = centerMask;
    this.guideline2 = guideline2;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHourMinutePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved, and the tree is left
    // detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHourMinutePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches; the addView below does it on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_hour_minute_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHourMinutePickerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      // Lookups search only below rootView. If rootView is not a ViewGroup, this first lookup
      // returns null and btn_cancel is the id named.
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

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      // hourPicker and minutePicker share a type, so if their ids are swapped in the layout, no
      // error occurs and each field gets the other's view.
      NumberPickerView hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      NumberPickerView minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after every
      // child lookup has passed.
      return new DialogHourMinutePickerBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          centerMask, guideline2, hourPicker, minutePicker);
    }
    // The message names only the first absent id in the lookup order above, as a
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
