/*
 * Binds the activity_question layout to 38 required child views under a ConstraintLayout root.
 * These are FancyButton actions, ConstraintLayout and LinearLayout sections, TextView labels, one
 * EditText and the MyTopBar also used by ActivityMyNicknameBinding. inflate builds the tree and
 * passes it to bind, which resolves the ids in a fixed order. bind constructs the binding only if
 * all 38 exist, and the first absent id ends the lookup with an exception naming it. A binding
 * therefore never holds a null field, and callers use the public final fields directly.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAgePre, btnOk, btnSexPre and btnTakePillPlan are FancyButtons. The layout must declare that
   * class, or a subclass, at each of their ids, or bind throws ClassCastException.
   */
  @NonNull
  public final FancyButton btnAgePre;

  @NonNull
  public final FancyButton btnOk;

  @NonNull
  public final FancyButton btnSexPre;

  @NonNull
  public final FancyButton btnTakePillPlan;

  /**
   * icNotice is typed TextView, so the view at ic_notice must be a TextView or subclass whatever
   * its id suggests.
   */
  @NonNull
  public final TextView icNotice;

  @NonNull
  public final FrameLayout iconClose;

  /**
   * layoutAge, layoutDisease and layoutSex are ConstraintLayouts, while the LinearLayouts bound
   * alongside them are separate fields. bind checks only that each id exists somewhere below the
   * root, not how the views are nested.
   */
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

  /**
   * Same MyTopBar class as in ActivityMyNicknameBinding, but each binding resolves it inside its
   * own root.
   */
  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView tvAge1;

  @NonNull
  public final TextView tvAge2;

  @NonNull
  public final TextView tvAgeTitle;

  @NonNull
  public final TextView tvIndicatorARealname;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressHeader;

  @NonNull
  public final TextView tvSexTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipCopd;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWoman;

  /**
   * The vcard fields mix ConstraintLayout, LinearLayout and FrameLayout. If a container tag in the
   * layout changes, the field type here must match or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout vcardActionBottomStep2;

  @NonNull
  public final LinearLayout vcardActionBottomStep3;

  @NonNull
  public final FrameLayout vcardHeader;

  @NonNull
  public final ConstraintLayout vcardHeaderCopd;

  @NonNull
  public final LinearLayout vcardIndicatorRealname;

  @NonNull
  public final LinearLayout vcardRealname;

  /**
   * vline and vlineRealname are bound as TextViews; their ids only need to resolve to a TextView.
   */
  @NonNull
  public final TextView vline;

  @NonNull
  public final TextView vlineRealname;

  /**
   * Same type and id name as vtextNameCard in ActivityMyNicknameBinding, found independently under
   * this layout's root.
   */
  @NonNull
  public final LinearLayoutCompat vtextNameCard;

  /**
   * vtextRealname is the only EditText in this binding.
   */
  @NonNull
  public final EditText vtextRealname;

  /**
   * Parameters follow the same order as the lookups in bind. Adjacent arguments of one type, such
   * as tvAge1 and tvAge2 or layoutSexMan and layoutSexWoman, would still compile if swapped, so
   * the order must match the field assignments.
   */
  private ActivityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnAgePre, @NonNull FancyButton btnOk, @NonNull FancyButton btnSexPre,
      @NonNull FancyButton btnTakePillPlan, @NonNull TextView icNotice,
      @NonNull FrameLayout iconClose, @NonNull ConstraintLayout layoutAge,
      @NonNull LinearLayout layoutAge1, @NonNull LinearLayout layoutAge2,
      @NonNull ConstraintLayout layoutDisease, @NonNull LinearLayout layoutDiseaseContainer,
      @NonNull ConstraintLayout layoutSex, @NonNull LinearLayout layoutSexMan,
      @NonNull LinearLayout layoutSexWoman, @NonNull LinearLayout llAge,
      @NonNull MyTopBar myTopBar, @NonNull TextView tvAge1, @NonNull TextView tvAge2,
      @NonNull TextView tvAgeTitle, @NonNull TextView tvIndicatorARealname, @NonNull TextView tvMan,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressHeader,
      @NonNull TextView tvSexTitle, @NonNull TextView tvTip, @NonNull TextView tvTipCopd,
      @NonNull TextView tvTotal, @NonNull TextView tvWoman,
      @NonNull ConstraintLayout vcardActionBottomStep2,
      @NonNull LinearLayout vcardActionBottomStep3, @NonNull FrameLayout vcardHeader,
      @NonNull ConstraintLayout vcardHeaderCopd, @NonNull LinearLayout vcardIndicatorRealname,
      @NonNull LinearLayout vcardRealname, @NonNull TextView vline,
      @NonNull TextView vlineRealname, @NonNull LinearLayoutCompat vtextNameCard,
      @NonNull EditText vtextRealname) {
    this.rootView = rootView;
    this.btnAgePre = btnAgePre;
    this.btnOk = btnOk;
    this.btnSexPre = btnSexPre;
    this.btnTakePillPlan = btnTakePillPlan;
    this.icNotice = icNotice;
    this.iconClose = iconClose;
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
    this.tvIndicatorARealname = tvIndicatorARealname;
    this.tvMan = tvMan;
    this.tvProgress = tvProgress;
    this.tvProgressHeader = tvProgressHeader;
    this.tvSexTitle = tvSexTitle;
    this.tvTip = tvTip;
    this.tvTipCopd = tvTipCopd;
    this.tvTotal = tvTotal;
    this.tvWoman = tvWoman;
    this.vcardActionBottomStep2 = vcardActionBottomStep2;
    this.vcardActionBottomStep3 = vcardActionBottomStep3;
    this.vcardHeader = vcardHeader;
    this.vcardHeaderCopd = vcardHeaderCopd;
    this.vcardIndicatorRealname = vcardIndicatorRealname;
    this.vcardRealname = vcardRealname;
    this.vline = vline;
    this.vlineRealname = vlineRealname;
    this.vtextNameCard = vtextNameCard;
    this.vtextRealname = vtextRealname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind; it is the one view here not found by id.
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped at inflation; the
    // three-argument form supplies a container for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is done explicitly below. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so a layout lacking any of the 38 ids fails here
    // rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Ids are tried in order sorted by id name, not by position in the layout, and that order
      // decides which missing id gets reported.
      id = R.id.btn_age_pre;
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

      // ic_notice sorts before icon_close, so if both are missing only ic_notice appears in the
      // message.
      id = R.id.ic_notice;
      TextView icNotice = ViewBindings.findChildViewById(rootView, id);
      if (icNotice == null) {
        break missingId;
      }

      id = R.id.icon_close;
      FrameLayout iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.layout_age;
      ConstraintLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      // Example: if layout_age exists but layout_age1 does not, id holds R.id.layout_age1 at the
      // break, and layout_age2 and every later id are never searched.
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

      // The assignment casts to MyTopBar, so a different view class at this id throws
      // ClassCastException instead of reaching the null check.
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

      id = R.id.tv_indicator_a_realname;
      TextView tvIndicatorARealname = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorARealname == null) {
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

      id = R.id.tv_progress_header;
      TextView tvProgressHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressHeader == null) {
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

      id = R.id.tv_tip_copd;
      TextView tvTipCopd = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCopd == null) {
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

      // The 29th lookup. A failure from here on means all 28 earlier views were found.
      id = R.id.vcard_action_bottom_step2;
      ConstraintLayout vcardActionBottomStep2 = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionBottomStep2 == null) {
        break missingId;
      }

      id = R.id.vcard_action_bottom_step3;
      LinearLayout vcardActionBottomStep3 = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionBottomStep3 == null) {
        break missingId;
      }

      id = R.id.vcard_header;
      FrameLayout vcardHeader = ViewBindings.findChildViewById(rootView, id);
      if (vcardHeader == null) {
        break missingId;
      }

      id = R.id.vcard_header_copd;
      ConstraintLayout vcardHeaderCopd = ViewBindings.findChildViewById(rootView, id);
      if (vcardHeaderCopd == null) {
        break missingId;
      }

      id = R.id.vcard_indicator_realname;
      LinearLayout vcardIndicatorRealname = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicatorRealname == null) {
        break missingId;
      }

      id = R.id.vcard_realname;
      LinearLayout vcardRealname = ViewBindings.findChildViewById(rootView, id);
      if (vcardRealname == null) {
        break missingId;
      }

      id = R.id.vline;
      TextView vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      id = R.id.vline_realname;
      TextView vlineRealname = ViewBindings.findChildViewById(rootView, id);
      if (vlineRealname == null) {
        break missingId;
      }

      id = R.id.vtext_name_card;
      LinearLayoutCompat vtextNameCard = ViewBindings.findChildViewById(rootView, id);
      if (vtextNameCard == null) {
        break missingId;
      }

      // Last of the 38 lookups; passing it means every required view is present.
      id = R.id.vtext_realname;
      EditText vtextRealname = ViewBindings.findChildViewById(rootView, id);
      if (vtextRealname == null) {
        break missingId;
      }

      // The only return path. The root cast throws ClassCastException if the layout root is not a
      // ConstraintLayout, and the argument order must match the constructor's parameters.
      return new ActivityQuestionBinding((ConstraintLayout) rootView, btnAgePre, btnOk, btnSexPre,
          btnTakePillPlan, icNotice, iconClose, layoutAge, layoutAge1, layoutAge2, layoutDisease,
          layoutDiseaseContainer, layoutSex, layoutSexMan, layoutSexWoman, llAge, myTopBar, tvAge1,
          tvAge2, tvAgeTitle, tvIndicatorARealname, tvMan, tvProgress, tvProgressHeader, tvSexTitle,
          tvTip, tvTipCopd, tvTotal, tvWoman, vcardActionBottomStep2, vcardActionBottomStep3,
          vcardHeader, vcardHeaderCopd, vcardIndicatorRealname, vcardRealname, vline, vlineRealname,
          vtextNameCard, vtextRealname);
    }
    // id is the one whose lookup failed; getResourceName turns it into package:type/entry text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
