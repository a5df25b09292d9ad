/*
 * Binds the views of the activity_inside_letter layout, including a SmartRefreshLayout, a
 * RecyclerView and two text views, to typed final fields. Callers either inflate the layout or
 * pass an existing root to bind, and both paths end in bind. bind resolves six required children
 * by id in a fixed order and constructs the binding only when all are present. A missing child
 * ends binding with a NullPointerException that names its id.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A ViewBinding creator for the layout <code>R.layout.activity_inside_letter</code>.
 */
public final class ActivityInsideLetterBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; a root that is not a RelativeLayout fails the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cardMsg;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView vlabelMsgNew;

  @NonNull
  public final TextView vtextUnreadCount;

  /**
   * Reached only from bind, so every field it sets has already been checked for null.
   */
  private ActivityInsideLetterBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout cardMsg, @NonNull MyTopBar myTopBar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView vlabelMsgNew, @NonNull TextView vtextUnreadCount) {
    this.rootView = rootView;
    this.cardMsg = cardMsg;
    this.myTopBar = myTopBar;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.vlabelMsgNew = vlabelMsgNew;
    this.vtextUnreadCount = vtextUnreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsideLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsideLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself.
    // attachToParent must only be true with a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_inside_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsideLetterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On the first null lookup, control jumps past the return to the throw below, with id naming
    // the absent view. When all six are found, the block returns and the throw is never reached.
    missingId: {
      id = R.id.card_msg;
      ConstraintLayout cardMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardMsg == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.vlabel_msg_new;
      TextView vlabelMsgNew = ViewBindings.findChildViewById(rootView, id);
      if (vlabelMsgNew == null) {
        break missingId;
      }

      id = R.id.vtext_unread_count;
      TextView vtextUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (vtextUnreadCount == null) {
        break missingId;
      }

      return new ActivityInsideLetterBinding((RelativeLayout) rootView, cardMsg, myTopBar,
          recyclerView, smartRefreshLayout, vlabelMsgNew, vtextUnreadCount);
    }
    // The message uses the resource entry name; for example, a missing vtext_unread_count is
    // reported by its full resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
