/*
 * Binds the activity_home layout, a CoordinatorLayout root holding two included layouts, each
 * exposed as its own nested binding instead of a raw view. Inflation passes the root to bind. bind
 * finds ll_content and wraps it with LayoutHomeContentBinding, then finds ll_content_bottom_sheet
 * and wraps it with LayoutHomeBottomSheetBinding. Only after both succeed does it build the
 * instance.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the view under id ll_content, not that view itself.
   */
  @NonNull
  public final LayoutHomeContentBinding llContent;

  /**
   * Nested binding built from the view under id ll_content_bottom_sheet.
   */
  @NonNull
  public final LayoutHomeBottomSheetBinding llContentBottomSheet;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutHomeContentBinding llContent,
      @NonNull LayoutHomeBottomSheetBinding llContentBottomSheet) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llContentBottomSheet = llContentBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not parent, reaches bind; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_content;
      // Each included view is found as a plain View and null-checked before wrapping, so a missing
      // include is reported here under its own id.
      View llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      // The content binding is created before the bottom sheet is looked up, so an exception from
      // LayoutHomeContentBinding.bind surfaces before ll_content_bottom_sheet is checked at all.
      LayoutHomeContentBinding binding_llContent = LayoutHomeContentBinding.bind(llContent);

      id = R.id.ll_content_bottom_sheet;
      View llContentBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llContentBottomSheet == null) {
        break missingId;
      }
      LayoutHomeBottomSheetBinding binding_llContentBottomSheet = LayoutHomeBottomSheetBinding.bind(llContentBottomSheet);

      // Throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, binding_llContent,
          binding_llContentBottomSheet);
    }
    // The failing id is either ll_content or ll_content_bottom_sheet, reported by its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
