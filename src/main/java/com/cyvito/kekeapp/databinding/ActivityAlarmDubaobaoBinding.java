/*
 * Binds the activity_alarm_dubaobao layout to typed fields so calling code reaches its views
 * without repeated id lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind fetches eleven views by id in a fixed order, casts the root to RelativeLayout and
 * returns an instance. If any view is absent it throws instead, so a partly filled binding is
 * never returned.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class ActivityAlarmDubaobaoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView vbtnAdd;

  @NonNull
  public final TextView vbtnConfirm;

  @NonNull
  public final TextView vbtnReset;

  @NonNull
  public final LinearLayout vcardCells;

  @NonNull
  public final ConstraintLayout vcardTimes;

  @NonNull
  public final LinearLayout vcardUnit;

  @NonNull
  public final TextView vtextHint;

  @NonNull
  public final TextView vtextRemain;

  @NonNull
  public final TextView vtextRemainWarning;

  @NonNull
  public final TextView vtextUnitTime;

  private ActivityAlarmDubaobaoBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTopBar myTopBar, @NonNull TextView vbtnAdd, @NonNull TextView vbtnConfirm,
      @NonNull TextView vbtnReset, @NonNull LinearLayout vcardCells,
      @NonNull ConstraintLayout vcardTimes, @NonNull LinearLayout vcardUnit,
      @NonNull TextView vtextHint, @NonNull TextView vtextRemain,
      @NonNull TextView vtextRemainWarning, @NonNull TextView vtextUnitTime) {
    this.rootView = rootView;
    this.myTopBar = myTopBar;
    this.vbtnAdd = vbtnAdd;
    this.vbtnConfirm = vbtnConfirm;
    this.vbtnReset = vbtnReset;
    this.vcardCells = vcardCells;
    this.vcardTimes = vcardTimes;
    this.vcardUnit = vcardUnit;
    this.vtextHint = vtextHint;
    this.vtextRemain = vtextRemain;
    this.vtextRemainWarning = vtextRemainWarning;
    this.vtextUnitTime = vtextUnitTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received, which for the inflate paths is
    // the freshly inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityAlarmDubaobaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmDubaobaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets LayoutInflater build the root's layout
    // params from parent while still returning the layout root; with attach true it would return
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_alarm_dubaobao, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmDubaobaoBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups search rootView's descendants in this order, and the first miss ends the block.
      // For example, a layout lacking both vbtn_add and vtext_hint reports only vbtn_add.
      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.vbtn_add;
      TextView vbtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (vbtnAdd == null) {
        break missingId;
      }

      id = R.id.vbtn_confirm;
      TextView vbtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vbtnConfirm == null) {
        break missingId;
      }

      id = R.id.vbtn_reset;
      TextView vbtnReset = ViewBindings.findChildViewById(rootView, id);
      if (vbtnReset == null) {
        break missingId;
      }

      id = R.id.vcard_cells;
      LinearLayout vcardCells = ViewBindings.findChildViewById(rootView, id);
      if (vcardCells == null) {
        break missingId;
      }

      id = R.id.vcard_times;
      ConstraintLayout vcardTimes = ViewBindings.findChildViewById(rootView, id);
      if (vcardTimes == null) {
        break missingId;
      }

      id = R.id.vcard_unit;
      LinearLayout vcardUnit = ViewBindings.findChildViewById(rootView, id);
      if (vcardUnit == null) {
        break missingId;
      }

      id = R.id.vtext_hint;
      TextView vtextHint = ViewBindings.findChildViewById(rootView, id);
      if (vtextHint == null) {
        break missingId;
      }

      id = R.id.vtext_remain;
      TextView vtextRemain = ViewBindings.findChildViewById(rootView, id);
      if (vtextRemain == null) {
        break missingId;
      }

      id = R.id.vtext_remain_warning;
      TextView vtextRemainWarning = ViewBindings.findChildViewById(rootView, id);
      if (vtextRemainWarning == null) {
        break missingId;
      }

      id = R.id.vtext_unit_time;
      TextView vtextUnitTime = ViewBindings.findChildViewById(rootView, id);
      if (vtextUnitTime == null) {
        break missingId;
      }

      // This line is reached only after all eleven lookups succeed; the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityAlarmDubaobaoBinding((RelativeLayout) rootView, myTopBar, vbtnAdd,
          vbtnConfirm, vbtnReset, vcardCells, vcardTimes, vcardUnit, vtextHint, vtextRemain,
          vtextRemainWarning, vtextUnitTime);
    }
    // getResourceName turns the int id into its full resource name, of the form
    // package:id/vbtn_confirm, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
