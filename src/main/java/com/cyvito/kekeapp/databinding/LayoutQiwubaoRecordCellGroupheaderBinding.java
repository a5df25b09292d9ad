/*
 * Wraps the view tree of the layout_qiwubao_record_cell_groupheader layout with a reference to its
 * single vtext TextView. inflate builds the tree from the resource and bind checks that child,
 * returning an instance or throwing with the missing id's resource name.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class LayoutQiwubaoRecordCellGroupheaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference; bind fails unless a TextView with the vtext id exists in the tree.
   */
  @NonNull
  public final TextView vtext;

  private LayoutQiwubaoRecordCellGroupheaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView vtext) {
    this.rootView = rootView;
    this.vtext = vtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGroupheaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGroupheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout root is what reaches bind; it is attached by hand when
    // requested.
    View root = inflater.inflate(R.layout.layout_qiwubao_record_cell_groupheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGroupheaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is not found.
    int id;
    // With only one lookup, any failure here names vtext.
    missingId: {
      id = R.id.vtext;
      TextView vtext = ViewBindings.findChildViewById(rootView, id);
      if (vtext == null) {
        break missingId;
      }

      return new LayoutQiwubaoRecordCellGroupheaderBinding((RelativeLayout) rootView, vtext);
    }
    // getResourceName gives the full resource name of vtext for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
