/*
 * Holds the error_details and restart_button text views of the activity_my_custom_error layout,
 * whose root is a LinearLayout. The inflate overloads inflate that layout and defer to bind, which
 * finds both views, checks them in that order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ActivityMyCustomErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorDetails;

  /**
   * Typed as TextView, so a Button, which extends TextView, can carry the restart_button id and
   * still bind.
   */
  @NonNull
  public final TextView restartButton;

  private ActivityMyCustomErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorDetails, @NonNull TextView restartButton) {
    this.rootView = rootView;
    this.errorDetails = errorDetails;
    this.restartButton = restartButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_my_custom_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCustomErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // If both ids are absent, error_details is reported because it is checked first.
      id = R.id.error_details;
      TextView errorDetails = ViewBindings.findChildViewById(rootView, id);
      if (errorDetails == null) {
        break missingId;
      }

      id = R.id.restart_button;
      TextView restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException.
      return new ActivityMyCustomErrorBinding((LinearLayout) rootView, errorDetails, restartButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
