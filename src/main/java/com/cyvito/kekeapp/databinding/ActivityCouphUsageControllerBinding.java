/*
 * Binds the activity_couph_usage_controller layout, whose ConstraintLayout root contains a
 * FrameLayout with id couph_usage_content. Inflation builds the tree and passes the root to bind.
 * bind finds that FrameLayout and returns the binding, or throws a NullPointerException naming the
 * id when it is missing.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ActivityCouphUsageControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id couph_usage_content among the root's descendants and fixed for the binding's
   * lifetime.
   */
  @NonNull
  public final FrameLayout couphUsageContent;

  private ActivityCouphUsageControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout couphUsageContent) {
    this.rootView = rootView;
    this.couphUsageContent = couphUsageContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouphUsageControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouphUsageControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root rather than parent; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_couph_usage_controller, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouphUsageControllerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.couph_usage_content;
      FrameLayout couphUsageContent = ViewBindings.findChildViewById(rootView, id);
      if (couphUsageContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, for example if it
      // were a RelativeLayout like the other entry screens.
      return new ActivityCouphUsageControllerBinding((ConstraintLayout) rootView,
          couphUsageContent);
    }
    // Only couph_usage_content can fail here, and getResourceName reports it as
    // package:id/couph_usage_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
