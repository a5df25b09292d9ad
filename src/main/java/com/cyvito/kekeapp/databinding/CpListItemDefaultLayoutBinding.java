/*
 * Binds cp_list_item_default_layout, whose root is itself the TextView exposed as cpListItemName,
 * so both fields refer to one view and bind needs no child lookups.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvito.kekeapp.R;

public final class CpListItemDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView cpListItemName;

  private CpListItemDefaultLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView cpListItemName) {
    this.rootView = rootView;
    this.cpListItemName = cpListItemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CpListItemDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpListItemDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens through addView when requested
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.cp_list_item_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpListItemDefaultLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast; with no id lookups, ClassCastException is the
    // only way bind fails apart from a null root.
    TextView cpListItemName = (TextView) rootView;

    return new CpListItemDefaultLayoutBinding((TextView) rootView, cpListItemName);
  }
}
