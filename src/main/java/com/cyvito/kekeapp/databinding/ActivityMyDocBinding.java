/*
 * Gives typed access to four views of the activity_my_doc layout: a CircleImageView, a MyTopBar, a
 * TextView and a LinearLayoutCompat. inflate builds the layout and calls bind, which looks up
 * ic_head, myTopBar, vtext_name and vtext_name_card in that order. A binding is returned only if
 * all four exist under a ConstraintLayout root, and a missing id ends in a NullPointerException
 * carrying that id's resource name.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMyDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView icHead;

  /**
   * MyTopBar is a view class of this app; the myTopBar element must be a MyTopBar or subclass for
   * the assignment cast in bind to pass.
   */
  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView vtextName;

  /**
   * Declared as LinearLayoutCompat rather than LinearLayout, so a plain LinearLayout with this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayoutCompat vtextNameCard;

  private ActivityMyDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView icHead, @NonNull MyTopBar myTopBar, @NonNull TextView vtextName,
      @NonNull LinearLayoutCompat vtextNameCard) {
    this.rootView = rootView;
    this.icHead = icHead;
    this.myTopBar = myTopBar;
    this.vtextName = vtextName;
    this.vtextNameCard = vtextNameCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDocBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      id = R.id.ic_head;
      CircleImageView icHead = ViewBindings.findChildViewById(rootView, id);
      if (icHead == null) {
        break missingId;
      }

      // With ic_head present and myTopBar missing, this second lookup breaks out and the message
      // reports myTopBar.
      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.vtext_name;
      TextView vtextName = ViewBindings.findChildViewById(rootView, id);
      if (vtextName == null) {
        break missingId;
      }

      id = R.id.vtext_name_card;
      LinearLayoutCompat vtextNameCard = ViewBindings.findChildViewById(rootView, id);
      if (vtextNameCard == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root and runs only after all four lookups succeed.
      return new ActivityMyDocBinding((ConstraintLayout) rootView, icHead, myTopBar, vtextName,
          vtextNameCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
