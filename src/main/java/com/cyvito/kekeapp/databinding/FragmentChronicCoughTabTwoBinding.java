/*
 * Binds the views of the fragment_chronic_cough_tab_two layout into final, non-null fields.
 * inflate creates the tree and delegates to bind. bind resolves 16 required child ids in order and
 * either builds the instance or throws, naming the first absent id. getRoot hands back the bound
 * ConstraintLayout for the caller to display.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The layout's root must be a ConstraintLayout, since bind casts to that type and getRoot returns
 * it.
 */
public final class FragmentChronicCoughTabTwoBinding implements ViewBinding {
  /**
   * rootView is kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is assigned once in the constructor from bind's lookups. A missing
   * view stops bind before construction, so none of them is ever null.
   */
  @NonNull
  public final FancyButton actionConfirm;

  @NonNull
  public final TextView icNotice;

  @NonNull
  public final ConstraintLayout layoutAge;

  @NonNull
  public final LinearLayout layoutAge1;

  @NonNull
  public final LinearLayout layoutAge2;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView tvAge1;

  @NonNull
  public final TextView tvAge2;

  @NonNull
  public final TextView tvIndicatorAAge;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final ConstraintLayout vcardActionBottomStep2;

  @NonNull
  public final LinearLayout vcardIndicatorAge;

  @NonNull
  public final TextView vlineAge;

  /**
   * The constructor is private, so bind is the only path that creates this class, and only after
   * every lookup has succeeded.
   */
  private FragmentChronicCoughTabTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton actionConfirm, @NonNull TextView icNotice,
      @NonNull ConstraintLayout layoutAge, @NonNull LinearLayout layoutAge1,
      @NonNull LinearLayout layoutAge2, @NonNull LinearLayout llAge, @NonNull MyTopBar myTopBar,
      @NonNull TextView tvAge1, @NonNull TextView tvAge2, @NonNull TextView tvIndicatorAAge,
      @NonNull TextView tvProgress, @NonNull TextView tvTip, @NonNull TextView tvTotal,
      @NonNull ConstraintLayout vcardActionBottomStep2, @NonNull LinearLayout vcardIndicatorAge,
      @NonNull TextView vlineAge) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.icNotice = icNotice;
    this.layoutAge = layoutAge;
    this.layoutAge1 = layoutAge1;
    this.layoutAge2 = layoutAge2;
    this.llAge = llAge;
    this.myTopBar = myTopBar;
    this.tvAge1 = tvAge1;
    this.tvAge2 = tvAge2;
    this.tvIndicatorAAge = tvIndicatorAAge;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
    this.vcardActionBottomStep2 = vcardActionBottomStep2;
    this.vcardIndicatorAge = vcardIndicatorAge;
    this.vlineAge = vlineAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the exact view bind received.
    return rootView;
  }

  @NonNull
  public static FragmentChronicCoughTabTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the tree stands alone and the caller decides where to
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChronicCoughTabTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent only contributes layout params. Adding to it
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_chronic_cough_tab_two, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true, because addView is called
      // on it.
      parent.addView(root);
    }
    // A missing view throws from bind, and that exception propagates through inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentChronicCoughTabTwoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the fixed order below. For example, if action_confirm exists but ic_notice
    // does not, the break happens with id equal to R.id.ic_notice, and later views are never
    // searched.
    missingId: {
      // Assigning id before the search keeps it pointing at the view being looked up when a break
      // happens.
      id = R.id.action_confirm;
      FancyButton actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.ic_notice;
      TextView icNotice = ViewBindings.findChildViewById(rootView, id);
      if (icNotice == null) {
        break missingId;
      }

      id = R.id.layout_age;
      ConstraintLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_age1;
      LinearLayout layoutAge1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge1 == null) {
        break missingId;
      }

      id = R.id.layout_age2;
      LinearLayout layoutAge2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge2 == null) {
        break missingId;
      }

      id = R.id.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.tv_age1;
      TextView tvAge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge1 == null) {
        break missingId;
      }

      id = R.id.tv_age2;
      TextView tvAge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge2 == null) {
        break missingId;
      }

      id = R.id.tv_indicator_a_age;
      TextView tvIndicatorAAge = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorAAge == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.vcard_action_bottom_step2;
      ConstraintLayout vcardActionBottomStep2 = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionBottomStep2 == null) {
        break missingId;
      }

      id = R.id.vcard_indicator_age;
      LinearLayout vcardIndicatorAge = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicatorAge == null) {
        break missingId;
      }

      id = R.id.vline_age;
      TextView vlineAge = ViewBindings.findChildViewById(rootView, id);
      if (vlineAge == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the given root is some other
      // view type.
      return new FragmentChronicCoughTabTwoBinding((ConstraintLayout) rootView, actionConfirm,
          icNotice, layoutAge, layoutAge1, layoutAge2, llAge, myTopBar, tvAge1, tvAge2,
          tvIndicatorAAge, tvProgress, tvTip, tvTotal, vcardActionBottomStep2, vcardIndicatorAge,
          vlineAge);
    }
    // The numeric id is converted to its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get an instance with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
