/*
 * Binds the views of the activity_home_weather layout to typed final fields, so callers reach them
 * without separate lookups. Either inflate overload creates the view tree and hands its root to
 * bind. bind looks up eight required children by id and builds an instance through the private
 * constructor only if every one is found. The first absent child stops binding with a
 * NullPointerException naming that id, so no half-filled instance is ever returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;

/**
 * A ViewBinding creator for the layout <code>R.layout.activity_home_weather</code>.
 */
public final class ActivityHomeWeatherBinding implements ViewBinding {
  /**
   * Layout root, exposed as a RelativeLayout through getRoot; bind casts the view it is given to
   * this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cardMsg;

  @NonNull
  public final ImageView icPm2;

  @NonNull
  public final ImageView icTem;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvPm2;

  @NonNull
  public final TextView tvTem;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, which is what keeps
   * each public field non-null.
   */
  private ActivityHomeWeatherBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout cardMsg, @NonNull ImageView icPm2, @NonNull ImageView icTem,
      @NonNull MyTopBar myTopBar, @NonNull RecyclerView recyclerView, @NonNull TextView tvLoc,
      @NonNull TextView tvPm2, @NonNull TextView tvTem) {
    this.rootView = rootView;
    this.cardMsg = cardMsg;
    this.icPm2 = icPm2;
    this.icTem = icTem;
    this.myTopBar = myTopBar;
    this.recyclerView = recyclerView;
    this.tvLoc = tvLoc;
    this.tvPm2 = tvPm2;
    this.tvTem = tvTem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // The add happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_home_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still set to the view that was
    // not found. For example, if card_msg and ic_pm2 are present but ic_tem is not, id ends as
    // R.id.ic_tem and the five later lookups never run.
    missingId: {
      id = R.id.card_msg;
      ConstraintLayout cardMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardMsg == null) {
        break missingId;
      }

      id = R.id.ic_pm2;
      ImageView icPm2 = ViewBindings.findChildViewById(rootView, id);
      if (icPm2 == null) {
        break missingId;
      }

      id = R.id.ic_tem;
      ImageView icTem = ViewBindings.findChildViewById(rootView, id);
      if (icTem == null) {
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

      id = R.id.tv_loc;
      TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoc == null) {
        break missingId;
      }

      id = R.id.tv_pm2;
      TextView tvPm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPm2 == null) {
        break missingId;
      }

      id = R.id.tv_tem;
      TextView tvTem = ViewBindings.findChildViewById(rootView, id);
      if (tvTem == null) {
        break missingId;
      }

      return new ActivityHomeWeatherBinding((RelativeLayout) rootView, cardMsg, icPm2, icTem,
          myTopBar, recyclerView, tvLoc, tvPm2, tvTem);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, so
    // the error names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
