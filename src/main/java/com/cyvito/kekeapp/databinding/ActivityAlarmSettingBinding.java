/*
 * Binds the activity_alarm_setting layout to typed fields, including a nested binding for an
 * included alarm cell. Inflation builds the tree and passes its root to bind. bind looks up
 * fifteen views by id in a fixed order, turns the cell view into a
 * ViewItemDubaobaoAlarmCellBinding, casts the root to RelativeLayout and constructs the instance.
 * The first missing id aborts with a NullPointerException that names it, so no partly filled
 * binding is returned.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class ActivityAlarmSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionGrant;

  @NonNull
  public final ImageView imgSettingAction;

  /**
   * Typed as plain View, so bind accepts whatever widget carries id line1 without any type check.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView textNogrant;

  /**
   * Despite the text prefix in its name, this field is an ImageView, and bind assigns it as one.
   */
  @NonNull
  public final ImageView textSettingEdit;

  @NonNull
  public final FrameLayout textSettingEditCard;

  @NonNull
  public final TextView textSettingHeader;

  @NonNull
  public final TextView textSettingHint;

  @NonNull
  public final TextView textSettingTime;

  @NonNull
  public final LinearLayout vcardAlarmDubaobao;

  @NonNull
  public final TextView vcardAlarmDubaobaoHeader;

  @NonNull
  public final LinearLayoutCompat vcardHeader;

  @NonNull
  public final ConstraintLayout vcardSetting;

  /**
   * Holds a binding object rather than a view; it is built in bind from the view found under id
   * view_item_dubaobao_alarm_cell.
   */
  @NonNull
  public final ViewItemDubaobaoAlarmCellBinding viewItemDubaobaoAlarmCell;

  private ActivityAlarmSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionGrant, @NonNull ImageView imgSettingAction, @NonNull View line1,
      @NonNull MyTopBar myTopBar, @NonNull TextView textNogrant, @NonNull ImageView textSettingEdit,
      @NonNull FrameLayout textSettingEditCard, @NonNull TextView textSettingHeader,
      @NonNull TextView textSettingHint, @NonNull TextView textSettingTime,
      @NonNull LinearLayout vcardAlarmDubaobao, @NonNull TextView vcardAlarmDubaobaoHeader,
      @NonNull LinearLayoutCompat vcardHeader, @NonNull ConstraintLayout vcardSetting,
      @NonNull ViewItemDubaobaoAlarmCellBinding viewItemDubaobaoAlarmCell) {
    this.rootView = rootView;
    this.actionGrant = actionGrant;
    this.imgSettingAction = imgSettingAction;
    this.line1 = line1;
    this.myTopBar = myTopBar;
    this.textNogrant = textNogrant;
    this.textSettingEdit = textSettingEdit;
    this.textSettingEditCard = textSettingEditCard;
    this.textSettingHeader = textSettingHeader;
    this.textSettingHint = textSettingHint;
    this.textSettingTime = textSettingTime;
    this.vcardAlarmDubaobao = vcardAlarmDubaobao;
    this.vcardAlarmDubaobaoHeader = vcardAlarmDubaobaoHeader;
    this.vcardHeader = vcardHeader;
    this.vcardSetting = vcardSetting;
    this.viewItemDubaobaoAlarmCell = viewItemDubaobaoAlarmCell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given; after inflate this is the layout's own root.
    return rootView;
  }

  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root instead of parent, while
    // parent still supplies layout params; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_alarm_setting, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmSettingBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // findChildViewById is generic, so each assignment casts implicitly. A view that has the
      // right id but the wrong type throws ClassCastException rather than being reported as
      // missing.
      id = R.id.action_grant;
      TextView actionGrant = ViewBindings.findChildViewById(rootView, id);
      if (actionGrant == null) {
        break missingId;
      }

      id = R.id.img_setting_action;
      ImageView imgSettingAction = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingAction == null) {
        break missingId;
      }

      id = R.id.line1;
      // The type parameter is inferred as View here, so this lookup can fail only by the id being
      // absent.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.text_nogrant;
      TextView textNogrant = ViewBindings.findChildViewById(rootView, id);
      if (textNogrant == null) {
        break missingId;
      }

      id = R.id.text_setting_edit;
      ImageView textSettingEdit = ViewBindings.findChildViewById(rootView, id);
      if (textSettingEdit == null) {
        break missingId;
      }

      id = R.id.text_setting_edit_card;
      FrameLayout textSettingEditCard = ViewBindings.findChildViewById(rootView, id);
      if (textSettingEditCard == null) {
        break missingId;
      }

      id = R.id.text_setting_header;
      TextView textSettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (textSettingHeader == null) {
        break missingId;
      }

      id = R.id.text_setting_hint;
      TextView textSettingHint = ViewBindings.findChildViewById(rootView, id);
      if (textSettingHint == null) {
        break missingId;
      }

      id = R.id.text_setting_time;
      TextView textSettingTime = ViewBindings.findChildViewById(rootView, id);
      if (textSettingTime == null) {
        break missingId;
      }

      id = R.id.vcard_alarm_dubaobao;
      LinearLayout vcardAlarmDubaobao = ViewBindings.findChildViewById(rootView, id);
      if (vcardAlarmDubaobao == null) {
        break missingId;
      }

      id = R.id.vcard_alarm_dubaobao_header;
      TextView vcardAlarmDubaobaoHeader = ViewBindings.findChildViewById(rootView, id);
      if (vcardAlarmDubaobaoHeader == null) {
        break missingId;
      }

      id = R.id.vcard_header;
      LinearLayoutCompat vcardHeader = ViewBindings.findChildViewById(rootView, id);
      if (vcardHeader == null) {
        break missingId;
      }

      id = R.id.vcard_setting;
      ConstraintLayout vcardSetting = ViewBindings.findChildViewById(rootView, id);
      if (vcardSetting == null) {
        break missingId;
      }

      id = R.id.view_item_dubaobao_alarm_cell;
      // The included cell is first found as a plain View and null-checked like the other views
      // before it is wrapped.
      View viewItemDubaobaoAlarmCell = ViewBindings.findChildViewById(rootView, id);
      if (viewItemDubaobaoAlarmCell == null) {
        break missingId;
      }
      // Runs only after all fifteen lookups succeed; any exception from the nested bind passes
      // straight out of this method.
      ViewItemDubaobaoAlarmCellBinding binding_viewItemDubaobaoAlarmCell = ViewItemDubaobaoAlarmCellBinding.bind(viewItemDubaobaoAlarmCell);

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityAlarmSettingBinding((RelativeLayout) rootView, actionGrant,
          imgSettingAction, line1, myTopBar, textNogrant, textSettingEdit, textSettingEditCard,
          textSettingHeader, textSettingHint, textSettingTime, vcardAlarmDubaobao,
          vcardAlarmDubaobaoHeader, vcardHeader, vcardSetting, binding_viewItemDubaobaoAlarmCell);
    }
    // getResourceName converts the failing id into its package:id/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
