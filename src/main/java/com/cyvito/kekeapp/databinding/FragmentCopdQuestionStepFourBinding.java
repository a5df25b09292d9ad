/*
 * Binds the fragment_copd_question_step_four layout, whose root is a RelativeLayout, to ten typed
 * fields. bottomCard is not looked up by id: bind takes the root view itself, so bottomCard and
 * getRoot() return the same object. The other nine views are found by id in a fixed order, and the
 * first one missing aborts binding with an exception that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyRadioGroupVertical;
import com.cyvito.kekeapp.common.view.MyTopBar;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentCopdQuestionStepFourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so changes made through either reference affect the one root view.
   */
  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final LinearLayout bottomContentCard;

  /**
   * Must be a FancyButton at the btn_confirm id; any other class there throws ClassCastException
   * in bind.
   */
  @NonNull
  public final FancyButton btnConfirm;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final MyRadioGroupVertical vgroupDrugCard;

  @NonNull
  public final MyRadioGroupVertical vgroupHospitalCard;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * Only bind calls this, passing the same root view twice: once as rootView and once as
   * bottomCard.
   */
  private FragmentCopdQuestionStepFourBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull LinearLayout bottomContentCard,
      @NonNull FancyButton btnConfirm, @NonNull MyTopBar myTopBar, @NonNull TextView tvProgress,
      @NonNull TextView tvTip, @NonNull TextView tvTotal,
      @NonNull MyRadioGroupVertical vgroupDrugCard,
      @NonNull MyRadioGroupVertical vgroupHospitalCard, @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.bottomContentCard = bottomContentCard;
    this.btnConfirm = btnConfirm;
    this.myTopBar = myTopBar;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
    this.vgroupDrugCard = vgroupDrugCard;
    this.vgroupHospitalCard = vgroupHospitalCard;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopdQuestionStepFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopdQuestionStepFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off so the inflated root is returned, then added by hand. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_copd_question_step_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopdQuestionStepFourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the bottom card.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

      // findChildViewById searches only below rootView, so the root could not be found this way.
      // That is why bottomCard comes straight from rootView, and why id tracking starts with this
      // lookup: a root of the wrong type throws ClassCastException before any id is recorded.
      id = R.id.bottom_content_card;
      LinearLayout bottomContentCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentCard == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      FancyButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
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

      // The two MyRadioGroupVertical groups have separate ids, and both must exist; a layout with
      // only the drug group stops at vgroup_hospital_card.
      id = R.id.vgroup_drug_card;
      MyRadioGroupVertical vgroupDrugCard = ViewBindings.findChildViewById(rootView, id);
      if (vgroupDrugCard == null) {
        break missingId;
      }

      id = R.id.vgroup_hospital_card;
      MyRadioGroupVertical vgroupHospitalCard = ViewBindings.findChildViewById(rootView, id);
      if (vgroupHospitalCard == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and again as the bottomCard taken above.
      return new FragmentCopdQuestionStepFourBinding((RelativeLayout) rootView, bottomCard,
          bottomContentCard, btnConfirm, myTopBar, tvProgress, tvTip, tvTotal, vgroupDrugCard,
          vgroupHospitalCard, viewBottom);
    }
    // Reports the first missing id by resource name. For example, a layout without view_bottom
    // passes the eight earlier lookups and then fails here naming view_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
