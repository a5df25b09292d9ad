/*
 * Wraps the views of the layout fragment_copd_question_steps in one object, so callers reach them
 * through typed final fields instead of repeated id lookups. Either inflate overload turns the
 * layout resource into a view tree and hands its root to bind. bind finds each required view by id
 * and passes them all to the private constructor. If a required view is absent, bind stops at the
 * first one and throws a NullPointerException naming that id, so a returned binding always has
 * every field set.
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

public final class FragmentCopdQuestionStepsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ConstraintLayout only after all
   * child lookups succeed, so a tree with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and each public field after it is stored once by the constructor from a view that
   * bind already checked under its matching R.id entry, so callers may use them without null
   * checks for the life of the binding.
   */
  @NonNull
  public final FancyButton btnAgePre;

  @NonNull
  public final FancyButton btnOk;

  @NonNull
  public final FancyButton btnSexPre;

  @NonNull
  public final FancyButton btnTakePillPlan;

  @NonNull
  public final TextView icNotice;

  @NonNull
  public final ConstraintLayout layoutAge;

  @NonNull
  public final LinearLayout layoutAge1;

  @NonNull
  public final LinearLayout layoutAge2;

  @NonNull
  public final ConstraintLayout layoutDisease;

  @NonNull
  public final LinearLayout layoutDiseaseContainer;

  @NonNull
  public final ConstraintLayout layoutSex;

  @NonNull
  public final LinearLayout layoutSexMan;

  @NonNull
  public final LinearLayout layoutSexWoman;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView tvAge1;

  @NonNull
  public final TextView tvAge2;

  @NonNull
  public final TextView tvAgeTitle;

  @NonNull
  public final TextView tvDiseaseTitle;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSexTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWoman;

  @NonNull
  public final ConstraintLayout vcardActionBottomStep2;

  /**
   * Private, so an instance only comes from bind, which has ruled out null for every argument;
   * many parameters share a type, so the order here and in bind's call must stay in step or views
   * would be swapped without any compile error.
   */
  private FragmentCopdQuestionStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnAgePre, @NonNull FancyButton btnOk, @NonNull FancyButton btnSexPre,
      @NonNull FancyButton btnTakePillPlan, @NonNull TextView icNotice,
      @NonNull ConstraintLayout layoutAge, @NonNull LinearLayout layoutAge1,
      @NonNull LinearLayout layoutAge2, @NonNull ConstraintLayout layoutDisease,
      @NonNull LinearLayout layoutDiseaseContainer, @NonNull ConstraintLayout layoutSex,
      @NonNull LinearLayout layoutSexMan, @NonNull LinearLayout layoutSexWoman,
      @NonNull LinearLayout llAge, @NonNull MyTopBar myTopBar, @NonNull TextView tvAge1,
      @NonNull TextView tvAge2, @NonNull TextView tvAgeTitle, @NonNull TextView tvDiseaseTitle,
      @NonNull TextView tvMan, @NonNull TextView tvProgress, @NonNull TextView tvSexTitle,
      @NonNull TextView tvTip, @NonNull TextView tvTotal, @NonNull TextView tvWoman,
      @NonNull ConstraintLayout vcardActionBottomStep2) {
    this.rootView = rootView;
    this.btnAgePre = btnAgePre;
    this.btnOk = btnOk;
    this.btnSexPre = btnSexPre;
    this.btnTakePillPlan = btnTakePillPlan;
    this.icNotice = icNotice;
    this.layoutAge = layoutAge;
    this.layoutAge1 = layoutAge1;
    this.layoutAge2 = layoutAge2;
    this.layoutDisease = layoutDisease;
    this.layoutDiseaseContainer = layoutDiseaseContainer;
    this.layoutSex = layoutSex;
    this.layoutSexMan = layoutSexMan;
    this.layoutSexWoman = layoutSexWoman;
    this.llAge = llAge;
    this.myTopBar = myTopBar;
    this.tvAge1 = tvAge1;
    this.tvAge2 = tvAge2;
    this.tvAgeTitle = tvAgeTitle;
    this.tvDiseaseTitle = tvDiseaseTitle;
    this.tvMan = tvMan;
    this.tvProgress = tvProgress;
    this.tvSexTitle = tvSexTitle;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
    this.tvWoman = tvWoman;
    this.vcardActionBottomStep2 = vcardActionBottomStep2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind; after inflate with attachToParent true this is the
    // newly added child, not the parent.
    return rootView;
  }

  @NonNull
  public static FragmentCopdQuestionStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout_ attributes into layout
    // params, so the root gets params only when some container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopdQuestionStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach true it would return the
    // parent rather than the new root, and bind needs the root; the parent still serves to build
    // the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_copd_question_steps, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopdQuestionStepsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out to the lines after this block, while the success path returns
    // from inside it, so those lines run only when a view is missing.
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id of the view
      // that was not found; views are checked in this fixed order and only the first missing one
      // is reported.
      id = R.id.btn_age_pre;
      // The search covers the descendants of rootView but not rootView itself; a view found under
      // this id whose class is not FancyButton fails on this assignment with ClassCastException
      // instead of counting as missing.
      FancyButton btnAgePre = ViewBindings.findChildViewById(rootView, id);
      if (btnAgePre == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      FancyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_sex_pre;
      FancyButton btnSexPre = ViewBindings.findChildViewById(rootView, id);
      if (btnSexPre == null) {
        break missingId;
      }

      id = R.id.btn_take_pill_plan;
      FancyButton btnTakePillPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePillPlan == null) {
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

      id = R.id.layout_disease;
      ConstraintLayout layoutDisease = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisease == null) {
        break missingId;
      }

      id = R.id.layout_disease_container;
      LinearLayout layoutDiseaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiseaseContainer == null) {
        break missingId;
      }

      id = R.id.layout_sex;
      ConstraintLayout layoutSex = ViewBindings.findChildViewById(rootView, id);
      if (layoutSex == null) {
        break missingId;
      }

      id = R.id.layout_sex_man;
      LinearLayout layoutSexMan = ViewBindings.findChildViewById(rootView, id);
      if (layoutSexMan == null) {
        break missingId;
      }

      id = R.id.layout_sex_woman;
      LinearLayout layoutSexWoman = ViewBindings.findChildViewById(rootView, id);
      if (layoutSexWoman == null) {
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

      id = R.id.tv_age_title;
      TextView tvAgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTitle == null) {
        break missingId;
      }

      id = R.id.tv_disease_title;
      TextView tvDiseaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiseaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_man;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_sex_title;
      TextView tvSexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSexTitle == null) {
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

      id = R.id.tv_woman;
      TextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      id = R.id.vcard_action_bottom_step2;
      ConstraintLayout vcardActionBottomStep2 = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionBottomStep2 == null) {
        break missingId;
      }

      // All lookups passed; only now is the root cast and the binding built.
      return new FragmentCopdQuestionStepsBinding((ConstraintLayout) rootView, btnAgePre, btnOk,
          btnSexPre, btnTakePillPlan, icNotice, layoutAge, layoutAge1, layoutAge2, layoutDisease,
          layoutDiseaseContainer, layoutSex, layoutSexMan, layoutSexWoman, llAge, myTopBar, tvAge1,
          tvAge2, tvAgeTitle, tvDiseaseTitle, tvMan, tvProgress, tvSexTitle, tvTip, tvTotal,
          tvWoman, vcardActionBottomStep2);
    }
    // getResourceName gives the full package:type/entry name, which ends in :id/tv_tip when that
    // view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so no partly filled instance can reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
