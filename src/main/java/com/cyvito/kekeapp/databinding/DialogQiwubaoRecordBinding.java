/*
 * Binds the dialog_qiwubao_record layout, a RelativeLayout root that doubles as bottomCard, to its
 * close frame, header frame, list and empty-state container. inflate builds the layout without
 * attaching and passes the root to bind. bind then checks the four child ids in order and throws,
 * naming the first one it cannot find.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class DialogQiwubaoRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final FrameLayout ivClose;

  /**
   * Both the list and the vempty container must be present to bind. The binding sets no visibility
   * or adapter, so the caller decides what each one shows.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat vempty;

  @NonNull
  public final FrameLayout vheader;

  private DialogQiwubaoRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull FrameLayout ivClose,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat vempty,
      @NonNull FrameLayout vheader) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.vempty = vempty;
    this.vheader = vheader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQiwubaoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false so bind receives the layout root, then adds it to parent by hand.
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogQiwubaoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qiwubao_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQiwubaoRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The root itself becomes bottomCard, with no lookup, so that field can never be reported
      // missing.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

      // The first id checked, so a missing close frame is reported even if later views are also
      // absent.
      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vempty;
      LinearLayoutCompat vempty = ViewBindings.findChildViewById(rootView, id);
      if (vempty == null) {
        break missingId;
      }

      id = R.id.vheader;
      FrameLayout vheader = ViewBindings.findChildViewById(rootView, id);
      if (vheader == null) {
        break missingId;
      }

      // rootView and bottomCard receive the same RelativeLayout instance.
      return new DialogQiwubaoRecordBinding((RelativeLayout) rootView, bottomCard, ivClose,
          recyclerView, vempty, vheader);
    }
    // id holds the id of the failed lookup, turned into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
