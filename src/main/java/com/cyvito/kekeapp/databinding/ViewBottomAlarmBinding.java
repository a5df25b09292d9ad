/*
 * Wraps the view tree of the view_bottom_alarm layout with typed references to an icon image, a
 * close container, a nested ConstraintLayout and a time TextView. inflate builds the tree from the
 * resource and bind resolves the four ids in a fixed order. bind returns an instance only if every
 * id is found, and otherwise throws, naming the first missing one.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ViewBottomAlarmBinding implements ViewBinding {
  /**
   * The root passed to bind; it must be a ConstraintLayout, and it is a separate field from
   * viewAlarmBottom below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconAlarm;

  /**
   * Held as a FrameLayout, not an ImageView, so callers reach the close target as a container.
   */
  @NonNull
  public final FrameLayout iconClose;

  /**
   * Found as a child of the root under view_alarm_bottom; it is a different reference from
   * rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout viewAlarmBottom;

  @NonNull
  public final TextView vtextTime;

  private ViewBottomAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconAlarm,
      @NonNull FrameLayout iconClose, @NonNull ConstraintLayout viewAlarmBottom,
      @NonNull TextView vtextTime) {
    this.rootView = rootView;
    this.iconAlarm = iconAlarm;
    this.iconClose = iconClose;
    this.viewAlarmBottom = viewAlarmBottom;
    this.vtextTime = vtextTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the layout root is added to it below so that
    // bind gets the root and not the parent.
    View root = inflater.inflate(R.layout.view_bottom_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomAlarmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is not found.
    int id;
    // Lookups go icon_alarm, icon_close, view_alarm_bottom, vtext_time. With icon_close and
    // vtext_time both missing, the message names icon_close.
    missingId: {
      id = R.id.icon_alarm;
      ImageView iconAlarm = ViewBindings.findChildViewById(rootView, id);
      if (iconAlarm == null) {
        break missingId;
      }

      id = R.id.icon_close;
      FrameLayout iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.view_alarm_bottom;
      ConstraintLayout viewAlarmBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarmBottom == null) {
        break missingId;
      }

      id = R.id.vtext_time;
      TextView vtextTime = ViewBindings.findChildViewById(rootView, id);
      if (vtextTime == null) {
        break missingId;
      }

      // Reached only when all four children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewBottomAlarmBinding((ConstraintLayout) rootView, iconAlarm, iconClose,
          viewAlarmBottom, vtextTime);
    }
    // Only a break reaches this line; the failing id becomes its full resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
