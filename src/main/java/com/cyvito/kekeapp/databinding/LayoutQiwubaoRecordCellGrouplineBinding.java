/*
 * Wraps the root of the layout_qiwubao_record_cell_groupline layout with no child references,
 * since bind looks up no ids. inflate builds the tree from the resource and bind only checks the
 * root for null and casts it.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvito.kekeapp.R;

public final class LayoutQiwubaoRecordCellGrouplineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds only the root, so bind has no child lookups to fail.
   */
  private LayoutQiwubaoRecordCellGrouplineBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGrouplineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGrouplineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root, then added to the parent when asked.
    View root = inflater.inflate(R.layout.layout_qiwubao_record_cell_groupline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGrouplineBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only check; it
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new LayoutQiwubaoRecordCellGrouplineBinding((RelativeLayout) rootView);
  }
}
