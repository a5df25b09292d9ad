/*
 * Wraps a top bar layout whose RelativeLayout root holds a left image button, two right image
 * buttons, a right text button, a title, a divider line and a spacer view. Both inflate methods
 * end in bind, which casts the root, resolves seven children by id in a fixed order, and throws at
 * the first one absent. The instance is built only when all seven are found, with bgView and
 * rootView set to the same root object.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ViewMyTopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout bgView;

  @NonNull
  public final ImageView navLeftButton;

  /**
   * navLine and topSpace are typed as plain View, so bind accepts any view type that carries those
   * ids.
   */
  @NonNull
  public final View navLine;

  @NonNull
  public final ImageView navRightButton;

  @NonNull
  public final ImageView navRightButton2;

  @NonNull
  public final TextView navRightButtonTextView;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final View topSpace;

  private ViewMyTopbarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bgView,
      @NonNull ImageView navLeftButton, @NonNull View navLine, @NonNull ImageView navRightButton,
      @NonNull ImageView navRightButton2, @NonNull TextView navRightButtonTextView,
      @NonNull TextView navTitle, @NonNull View topSpace) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.navLeftButton = navLeftButton;
    this.navLine = navLine;
    this.navRightButton = navRightButton;
    this.navRightButton2 = navRightButton2;
    this.navRightButtonTextView = navRightButtonTextView;
    this.navTitle = navTitle;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout params. With it true, the addView
    // below needs a non-null parent or throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_my_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyTopbarBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a RelativeLayout throws
      // ClassCastException before any child is looked up.
      RelativeLayout bgView = (RelativeLayout) rootView;

      // Checks run in this order: nav_left_button, nav_line, nav_right_button, nav_right_button2,
      // nav_right_button_textView, nav_title, topSpace. If the first four exist but
      // nav_right_button_textView and topSpace do not, id is left at
      // R.id.nav_right_button_textView and nav_title is never checked.
      id = R.id.nav_left_button;
      ImageView navLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (navLeftButton == null) {
        break missingId;
      }

      id = R.id.nav_line;
      View navLine = ViewBindings.findChildViewById(rootView, id);
      if (navLine == null) {
        break missingId;
      }

      id = R.id.nav_right_button;
      ImageView navRightButton = ViewBindings.findChildViewById(rootView, id);
      if (navRightButton == null) {
        break missingId;
      }

      id = R.id.nav_right_button2;
      ImageView navRightButton2 = ViewBindings.findChildViewById(rootView, id);
      if (navRightButton2 == null) {
        break missingId;
      }

      id = R.id.nav_right_button_textView;
      TextView navRightButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (navRightButtonTextView == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new ViewMyTopbarBinding((RelativeLayout) rootView, bgView, navLeftButton, navLine,
          navRightButton, navRightButton2, navRightButtonTextView, navTitle, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
