/*
 * Wraps a not-found placeholder layout: a LinearLayout root with a back TextView, an icon and a
 * message TextView. Either inflate method ends in bind, which casts the root, looks up the three
 * children in order, and throws at the first one missing. A returned instance therefore has all
 * five fields non-null. The root is stored both as rootView and as viewLoadingNotFound.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ViewLoadingNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This points at the root itself, not at a child.
   */
  @NonNull
  public final LinearLayout viewLoadingNotFound;

  @NonNull
  public final TextView viewLoadingNotFoundBack;

  @NonNull
  public final ImageView viewLoadingNotFoundIcon;

  @NonNull
  public final TextView viewLoadingNotFoundText;

  private ViewLoadingNotFoundBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewLoadingNotFound, @NonNull TextView viewLoadingNotFoundBack,
      @NonNull ImageView viewLoadingNotFoundIcon, @NonNull TextView viewLoadingNotFoundText) {
    this.rootView = rootView;
    this.viewLoadingNotFound = viewLoadingNotFound;
    this.viewLoadingNotFoundBack = viewLoadingNotFoundBack;
    this.viewLoadingNotFoundIcon = viewLoadingNotFoundIcon;
    this.viewLoadingNotFoundText = viewLoadingNotFoundText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied, and the view is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater. Passing true
    // with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_loading_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingNotFoundBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails this cast with ClassCastException before any child
      // is looked up.
      LinearLayout viewLoadingNotFound = (LinearLayout) rootView;

      // The order is back, icon, then text. If the back view is present but the icon and text are
      // not, id ends as R.id.view_loading_not_found_icon and the text is never looked up.
      id = R.id.view_loading_not_found_back;
      TextView viewLoadingNotFoundBack = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingNotFoundBack == null) {
        break missingId;
      }

      id = R.id.view_loading_not_found_icon;
      ImageView viewLoadingNotFoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingNotFoundIcon == null) {
        break missingId;
      }

      id = R.id.view_loading_not_found_text;
      TextView viewLoadingNotFoundText = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingNotFoundText == null) {
        break missingId;
      }

      return new ViewLoadingNotFoundBinding((LinearLayout) rootView, viewLoadingNotFound,
          viewLoadingNotFoundBack, viewLoadingNotFoundIcon, viewLoadingNotFoundText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
