/*
 * Wraps the view tree of the layout_qiwubao_record_cell_groupbody layout with references to its
 * two TextViews. inflate builds the tree and bind finds vtext, then vtext_unit_time. bind returns
 * an instance only if both are present, and otherwise throws, naming the missing id.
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

public final class LayoutQiwubaoRecordCellGroupbodyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the vtext id; the groupheader binding uses the same id name for its single
   * TextView.
   */
  @NonNull
  public final TextView vtext;

  @NonNull
  public final TextView vtextUnitTime;

  private LayoutQiwubaoRecordCellGroupbodyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView vtext, @NonNull TextView vtextUnitTime) {
    this.rootView = rootView;
    this.vtext = vtext;
    this.vtextUnitTime = vtextUnitTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGroupbodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGroupbodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below so that bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.layout_qiwubao_record_cell_groupbody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQiwubaoRecordCellGroupbodyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is not found.
    int id;
    // vtext is checked first, so when both TextViews are missing the message names vtext.
    missingId: {
      id = R.id.vtext;
      TextView vtext = ViewBindings.findChildViewById(rootView, id);
      if (vtext == null) {
        break missingId;
      }

      id = R.id.vtext_unit_time;
      TextView vtextUnitTime = ViewBindings.findChildViewById(rootView, id);
      if (vtextUnitTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException once both
      // children are found.
      return new LayoutQiwubaoRecordCellGroupbodyBinding((RelativeLayout) rootView, vtext,
          vtextUnitTime);
    }
    // Runs only after a break; it turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
