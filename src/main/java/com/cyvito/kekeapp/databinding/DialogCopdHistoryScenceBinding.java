/*
 * Binds the dialog_copd_history_scence layout. The RelativeLayout root is held alongside five
 * required children, two of them MyRadioGroupVertical views. inflate produces the tree and
 * delegates to bind, which looks each child up once in a fixed order. The first absent child ends
 * the lookups with a NullPointerException that names its id.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyRadioGroupVertical;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogCopdHistoryScenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind fills this field with the root view itself rather than a looked-up child, so it equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final LinearLayout bottomContentCard;

  @NonNull
  public final FancyButton btnConfirm;

  @NonNull
  public final MyRadioGroupVertical vgroupDrugCard;

  @NonNull
  public final MyRadioGroupVertical vgroupHospitalCard;

  @NonNull
  public final LinearLayout viewBottom;

  private DialogCopdHistoryScenceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomCard, @NonNull LinearLayout bottomContentCard,
      @NonNull FancyButton btnConfirm, @NonNull MyRadioGroupVertical vgroupDrugCard,
      @NonNull MyRadioGroupVertical vgroupHospitalCard, @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.bottomContentCard = bottomContentCard;
    this.btnConfirm = btnConfirm;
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
  public static DialogCopdHistoryScenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopdHistoryScenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root for the cast in bind. When
    // attachToParent is true, parent must be non-null to receive it.
    View root = inflater.inflate(R.layout.dialog_copd_history_scence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopdHistoryScenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null lookup breaks out of this labeled block, leaving id set to the failing view. For
    // example, if vgroup_drug_card is absent, the lookups stop after btn_confirm and the error
    // names vgroup_drug_card.
    missingId: {
      // Casting the root first makes a non-RelativeLayout root fail with ClassCastException before
      // any child is searched.
      RelativeLayout bottomCard = (RelativeLayout) rootView;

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

      id = R.id.vgroup_drug_card;
      // The generic lookup is cast to MyRadioGroupVertical on assignment, so a view with this id
      // but of another type throws ClassCastException instead of returning null.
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

      // This line runs only once all five lookups succeed.
      return new DialogCopdHistoryScenceBinding((RelativeLayout) rootView, bottomCard,
          bottomContentCard, btnConfirm, vgroupDrugCard, vgroupHospitalCard, viewBottom);
    }
    // The resource name of the failing id, rather than its number, is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
