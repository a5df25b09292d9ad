/*
 * Wraps the drug plan screen's layout in an object whose public final fields point at its views
 * that have ids, so callers reach each view without repeated lookups. Control enters through
 * either inflate overload, which builds the view tree from R.layout.activity_drug_plan, may attach
 * it to a parent, and then hands the root to bind; bind can also be called directly on a view that
 * is already inflated. bind searches beneath the root for each id in a fixed order and jumps to a
 * single error path at the first absent one. Only when every lookup finds a view does the private
 * constructor run, so a built instance never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyButton;
import com.cyvito.kekeapp.common.view.MyTopBar;
import com.cyvito.kekeapp.common.view.ViewDrugEditor;

/**
 * A view binding for layout {@code activity_drug_plan.xml}, generated via ViewBinding.
 *
 * <p>Holds strong references to all views with an {@code android:id} in the layout.</p>
 */
@SuppressWarnings("unused")
public final class ActivityDrugPlanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it holds the same object that was passed to
   * bind, so getRoot and the root of the inflated tree are one instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field name is the camelCase form of its view id, so R.id.btn_drug_afternoon_shulidie
   * becomes btnDrugAfternoonShulidie; keeping this pattern means a renamed id needs its field,
   * constructor parameter, assignment and lookup renamed in step.
   */
  @NonNull
  public final MyButton btnDrug1;

  @NonNull
  public final MyButton btnDrug2;

  @NonNull
  public final MyButton btnDrugAfternoonShadinganchun;

  @NonNull
  public final MyButton btnDrugAfternoonShulidie;

  @NonNull
  public final MyButton btnDrugMorningShadinganchun;

  @NonNull
  public final MyButton btnDrugMorningShulidie;

  @NonNull
  public final MyButton btnOk;

  /**
   * The card fields mix LinearLayout and ConstraintLayout, and each declared type has to match the
   * class the layout uses under that id, since bind assigns the found view straight to a variable
   * of that type.
   */
  @NonNull
  public final LinearLayout cardDrugShadinganchun;

  @NonNull
  public final LinearLayout cardDrugShadinganchunSetting;

  @NonNull
  public final LinearLayout cardDrugShulidie;

  @NonNull
  public final LinearLayout cardDrugXinbikeSetting;

  @NonNull
  public final ConstraintLayout cardShadinganchunMorning;

  @NonNull
  public final ConstraintLayout cardShulidieMorning;

  @NonNull
  public final RelativeLayout drugEditorWrap;

  @NonNull
  public final LinearLayout drugNameLayout;

  @NonNull
  public final ImageView iconShadinganchun;

  @NonNull
  public final ImageView iconShulidie;

  @NonNull
  public final ImageView imgDoubt;

  /**
   * ivAfternoon and ivMorning have suffixed variants for Shadinganchun and Shulidie; each is its
   * own ImageView with its own id, for example iv_morning_shulidie for ivMorningShulidie.
   */
  @NonNull
  public final ImageView ivAfternoon;

  @NonNull
  public final ImageView ivAfternoonShadinganchun;

  @NonNull
  public final ImageView ivAfternoonShulidie;

  /**
   * Six images share the ivDrug prefix; the doubled digits are separate ids (iv_drug11, iv_drug22,
   * iv_drug33), so ivDrug1 and ivDrug11 refer to two distinct views.
   */
  @NonNull
  public final ImageView ivDrug1;

  @NonNull
  public final ImageView ivDrug11;

  @NonNull
  public final ImageView ivDrug2;

  @NonNull
  public final ImageView ivDrug22;

  @NonNull
  public final ImageView ivDrug3;

  @NonNull
  public final ImageView ivDrug33;

  @NonNull
  public final ImageView ivMorning;

  @NonNull
  public final ImageView ivMorningShadinganchun;

  @NonNull
  public final ImageView ivMorningShulidie;

  @NonNull
  public final LinearLayout layoutBtns;

  /**
   * The three layoutDrugS containers come from ids layout_drug_s1 to layout_drug_s3; there is no
   * array of them, so code that treats them as a set has to list each field.
   */
  @NonNull
  public final RelativeLayout layoutDrugS1;

  @NonNull
  public final RelativeLayout layoutDrugS2;

  @NonNull
  public final RelativeLayout layoutDrugS3;

  /**
   * Unlike the snake_case ids around it, this view's id is R.id.myTopBar, so the id and the field
   * share one spelling.
   */
  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final RelativeLayout selectDrugLayout;

  @NonNull
  public final TextView tvDrugName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vbtnSettingDubaobao;

  @NonNull
  public final LinearLayout vbtnSettingQiwubao;

  @NonNull
  public final RelativeLayout vcardCells;

  @NonNull
  public final LinearLayout vcardDrugShadinganchun;

  @NonNull
  public final LinearLayout vcardDrugShulidie;

  @NonNull
  public final RelativeLayout vcardHeader;

  /**
   * Typed as ViewDrugEditor, so the view under view_drug_editor has to be that class or a subclass
   * of it for bind to succeed.
   */
  @NonNull
  public final ViewDrugEditor viewDrugEditor;

  /**
   * Bound as a plain View, so any widget type with id view_middle_line passes the lookup in bind.
   */
  @NonNull
  public final View viewMiddleLine;

  @NonNull
  public final FrameLayout viewMiddleLineDot;

  @NonNull
  public final FrameLayout viewMiddleLineDotShadinganchun;

  /**
   * vlabelAm, vlabelPm and vlabelPmBottom are independent TextViews; nothing in this class links
   * their text.
   */
  @NonNull
  public final TextView vlabelAm;

  @NonNull
  public final TextView vlabelPm;

  @NonNull
  public final TextView vlabelPmBottom;

  @NonNull
  public final TextView vtextNameShadinganchun;

  @NonNull
  public final TextView vtextNameShulidie;

  /**
   * The two hint TextViews pair by name with vbtnSettingDubaobao and vbtnSettingQiwubao but are
   * separate views; setting one does not touch the other.
   */
  @NonNull
  public final TextView vtextSettingDubaobaoHint;

  @NonNull
  public final TextView vtextSettingQiwubaoHint;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already been checked for null. Parameters follow the field order exactly; because many share a
   * type, swapping two of the same type, such as btnDrug1 and btnDrug2, would still compile, so
   * this order and the argument order in bind must stay aligned.
   */
  private ActivityDrugPlanBinding(@NonNull RelativeLayout rootView, @NonNull MyButton btnDrug1,
      @NonNull MyButton btnDrug2, @NonNull MyButton btnDrugAfternoonShadinganchun,
      @NonNull MyButton btnDrugAfternoonShulidie, @NonNull MyButton btnDrugMorningShadinganchun,
      @NonNull MyButton btnDrugMorningShulidie, @NonNull MyButton btnOk,
      @NonNull LinearLayout cardDrugShadinganchun,
      @NonNull LinearLayout cardDrugShadinganchunSetting, @NonNull LinearLayout cardDrugShulidie,
      @NonNull LinearLayout cardDrugXinbikeSetting,
      @NonNull ConstraintLayout cardShadinganchunMorning,
      @NonNull ConstraintLayout cardShulidieMorning, @NonNull RelativeLayout drugEditorWrap,
      @NonNull LinearLayout drugNameLayout, @NonNull ImageView iconShadinganchun,
      @NonNull ImageView iconShulidie, @NonNull ImageView imgDoubt, @NonNull ImageView ivAfternoon,
      @NonNull ImageView ivAfternoonShadinganchun, @NonNull ImageView ivAfternoonShulidie,
      @NonNull ImageView ivDrug1, @NonNull ImageView ivDrug11, @NonNull ImageView ivDrug2,
      @NonNull ImageView ivDrug22, @NonNull ImageView ivDrug3, @NonNull ImageView ivDrug33,
      @NonNull ImageView ivMorning, @NonNull ImageView ivMorningShadinganchun,
      @NonNull ImageView ivMorningShulidie, @NonNull LinearLayout layoutBtns,
      @NonNull RelativeLayout layoutDrugS1, @NonNull RelativeLayout layoutDrugS2,
      @NonNull RelativeLayout layoutDrugS3, @NonNull MyTopBar myTopBar,
      @NonNull RelativeLayout selectDrugLayout, @NonNull TextView tvDrugName,
      @NonNull TextView tvTip, @NonNull TextView tvTip2, @NonNull TextView tvTitle,
      @NonNull LinearLayout vbtnSettingDubaobao, @NonNull LinearLayout vbtnSettingQiwubao,
      @NonNull RelativeLayout vcardCells, @NonNull LinearLayout vcardDrugShadinganchun,
      @NonNull LinearLayout vcardDrugShulidie, @NonNull RelativeLayout vcardHeader,
      @NonNull ViewDrugEditor viewDrugEditor, @NonNull View viewMiddleLine,
      @NonNull FrameLayout viewMiddleLineDot,
      @NonNull FrameLayout viewMiddleLineDotShadinganchun, @NonNull TextView vlabelAm,
      @NonNull TextView vlabelPm, @NonNull TextView vlabelPmBottom,
      @NonNull TextView vtextNameShadinganchun, @NonNull TextView vtextNameShulidie,
      @NonNull TextView vtextSettingDubaobaoHint, @NonNull TextView vtextSettingQiwubaoHint) {
    // Plain assignments with no checks, because the caller has already rejected nulls; each final
    // field is set exactly once here.
    this.rootView = rootView;
    this.btnDrug1 = btnDrug1;
    this.btnDrug2 = btnDrug2;
    this.btnDrugAfternoonShadinganchun = btnDrugAfternoonShadinganchun;
    this.btnDrugAfternoonShulidie = btnDrugAfternoonShulidie;
    this.btnDrugMorningShadinganchun = btnDrugMorningShadinganchun;
    this.btnDrugMorningShulidie = btnDrugMorningShulidie;
    this.btnOk = btnOk;
    this.cardDrugShadinganchun = cardDrugShadinganchun;
    this.cardDrugShadinganchunSetting = cardDrugShadinganchunSetting;
    this.cardDrugShulidie = cardDrugShulidie;
    this.cardDrugXinbikeSetting = cardDrugXinbikeSetting;
    this.cardShadinganchunMorning = cardShadinganchunMorning;
    this.cardShulidieMorning = cardShulidieMorning;
    this.drugEditorWrap = drugEditorWrap;
    this.drugNameLayout = drugNameLayout;
    this.iconShadinganchun = iconShadinganchun;
    this.iconShulidie = iconShulidie;
    this.imgDoubt = imgDoubt;
    this.ivAfternoon = ivAfternoon;
    this.ivAfternoonShadinganchun = ivAfternoonShadinganchun;
    this.ivAfternoonShulidie = ivAfternoonShulidie;
    this.ivDrug1 = ivDrug1;
    this.ivDrug11 = ivDrug11;
    this.ivDrug2 = ivDrug2;
    this.ivDrug22 = ivDrug22;
    this.ivDrug3 = ivDrug3;
    this.ivDrug33 = ivDrug33;
    this.ivMorning = ivMorning;
    this.ivMorningShadinganchun = ivMorningShadinganchun;
    this.ivMorningShulidie = ivMorningShulidie;
    this.layoutBtns = layoutBtns;
    this.layoutDrugS1 = layoutDrugS1;
    this.layoutDrugS2 = layoutDrugS2;
    this.layoutDrugS3 = layoutDrugS3;
    this.myTopBar = myTopBar;
    this.selectDrugLayout = selectDrugLayout;
    this.tvDrugName = tvDrugName;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
    this.vbtnSettingDubaobao = vbtnSettingDubaobao;
    this.vbtnSettingQiwubao = vbtnSettingQiwubao;
    this.vcardCells = vcardCells;
    this.vcardDrugShadinganchun = vcardDrugShadinganchun;
    this.vcardDrugShulidie = vcardDrugShulidie;
    this.vcardHeader = vcardHeader;
    this.viewDrugEditor = viewDrugEditor;
    this.viewMiddleLine = viewMiddleLine;
    this.viewMiddleLineDot = viewMiddleLineDot;
    this.viewMiddleLineDotShadinganchun = viewMiddleLineDotShadinganchun;
    this.vlabelAm = vlabelAm;
    this.vlabelPm = vlabelPm;
    this.vlabelPmBottom = vlabelPmBottom;
    this.vtextNameShadinganchun = vtextNameShadinganchun;
    this.vtextNameShulidie = vtextNameShulidie;
    this.vtextSettingDubaobaoHint = vtextSettingDubaobaoHint;
    this.vtextSettingQiwubaoHint = vtextSettingQiwubaoHint;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout and gives back the
   * instance bind received, so an activity can pass it to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater cannot resolve the layout_ attributes of the root element
   * against a container; use the three-argument form when a parent is available.
   */
  @NonNull
  public static ActivityDrugPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityDrugPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching: a non-null parent still supplies
    // layout parameters for the root, and the inflater returns the layout's own root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_drug_plan, parent, false);
    // Attachment happens before binding, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view of this layout. It stores each id in the shared id variable
   * before looking it up, so when a lookup returns null the break leaves id naming the view that
   * was not found; otherwise the collected views go to the constructor.
   */
  @NonNull
  public static ActivityDrugPlanBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The block ends in a return, so the code after it is reached only through one of these
    // breaks.
    missingId: {
      // Lookups run in the same alphabetical order as the fields, and the first missing one wins:
      // if both btn_drug2 and btn_ok were absent, the error names btn_drug2 and btn_ok is never
      // searched.
      id = R.id.btn_drug1;
      // findChildViewById searches the views below rootView and hands the match back through an
      // unchecked generic cast, so a view of the wrong class shows up as ClassCastException on
      // this assignment rather than as a missing id.
      MyButton btnDrug1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug1 == null) {
        break missingId;
      }

      id = R.id.btn_drug2;
      MyButton btnDrug2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug2 == null) {
        break missingId;
      }

      id = R.id.btn_drug_afternoon_shadinganchun;
      MyButton btnDrugAfternoonShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (btnDrugAfternoonShadinganchun == null) {
        break missingId;
      }

      id = R.id.btn_drug_afternoon_shulidie;
      MyButton btnDrugAfternoonShulidie = ViewBindings.findChildViewById(rootView, id);
      if (btnDrugAfternoonShulidie == null) {
        break missingId;
      }

      id = R.id.btn_drug_morning_shadinganchun;
      MyButton btnDrugMorningShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (btnDrugMorningShadinganchun == null) {
        break missingId;
      }

      id = R.id.btn_drug_morning_shulidie;
      MyButton btnDrugMorningShulidie = ViewBindings.findChildViewById(rootView, id);
      if (btnDrugMorningShulidie == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.card_drug_shadinganchun;
      LinearLayout cardDrugShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShadinganchun == null) {
        break missingId;
      }

      id = R.id.card_drug_shadinganchun_setting;
      LinearLayout cardDrugShadinganchunSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShadinganchunSetting == null) {
        break missingId;
      }

      id = R.id.card_drug_shulidie;
      LinearLayout cardDrugShulidie = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShulidie == null) {
        break missingId;
      }

      id = R.id.card_drug_xinbike_setting;
      LinearLayout cardDrugXinbikeSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugXinbikeSetting == null) {
        break missingId;
      }

      // ConstraintLayout comes from androidx.constraintlayout, so that library has to be on the
      // classpath for this class to load.
      id = R.id.card_shadinganchun_morning;
      ConstraintLayout cardShadinganchunMorning = ViewBindings.findChildViewById(rootView, id);
      if (cardShadinganchunMorning == null) {
        break missingId;
      }

      id = R.id.card_shulidie_morning;
      ConstraintLayout cardShulidieMorning = ViewBindings.findChildViewById(rootView, id);
      if (cardShulidieMorning == null) {
        break missingId;
      }

      id = R.id.drug_editor_wrap;
      RelativeLayout drugEditorWrap = ViewBindings.findChildViewById(rootView, id);
      if (drugEditorWrap == null) {
        break missingId;
      }

      id = R.id.drug_name_layout;
      LinearLayout drugNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (drugNameLayout == null) {
        break missingId;
      }

      id = R.id.icon_shadinganchun;
      ImageView iconShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (iconShadinganchun == null) {
        break missingId;
      }

      id = R.id.icon_shulidie;
      ImageView iconShulidie = ViewBindings.findChildViewById(rootView, id);
      if (iconShulidie == null) {
        break missingId;
      }

      id = R.id.img_doubt;
      ImageView imgDoubt = ViewBindings.findChildViewById(rootView, id);
      if (imgDoubt == null) {
        break missingId;
      }

      id = R.id.iv_afternoon;
      ImageView ivAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (ivAfternoon == null) {
        break missingId;
      }

      id = R.id.iv_afternoon_shadinganchun;
      ImageView ivAfternoonShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (ivAfternoonShadinganchun == null) {
        break missingId;
      }

      id = R.id.iv_afternoon_shulidie;
      ImageView ivAfternoonShulidie = ViewBindings.findChildViewById(rootView, id);
      if (ivAfternoonShulidie == null) {
        break missingId;
      }

      id = R.id.iv_drug1;
      ImageView ivDrug1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug1 == null) {
        break missingId;
      }

      id = R.id.iv_drug11;
      ImageView ivDrug11 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug11 == null) {
        break missingId;
      }

      id = R.id.iv_drug2;
      ImageView ivDrug2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug2 == null) {
        break missingId;
      }

      id = R.id.iv_drug22;
      ImageView ivDrug22 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug22 == null) {
        break missingId;
      }

      id = R.id.iv_drug3;
      ImageView ivDrug3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug3 == null) {
        break missingId;
      }

      id = R.id.iv_drug33;
      ImageView ivDrug33 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug33 == null) {
        break missingId;
      }

      id = R.id.iv_morning;
      ImageView ivMorning = ViewBindings.findChildViewById(rootView, id);
      if (ivMorning == null) {
        break missingId;
      }

      id = R.id.iv_morning_shadinganchun;
      ImageView ivMorningShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (ivMorningShadinganchun == null) {
        break missingId;
      }

      id = R.id.iv_morning_shulidie;
      ImageView ivMorningShulidie = ViewBindings.findChildViewById(rootView, id);
      if (ivMorningShulidie == null) {
        break missingId;
      }

      id = R.id.layout_btns;
      LinearLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns == null) {
        break missingId;
      }

      id = R.id.layout_drug_s1;
      RelativeLayout layoutDrugS1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrugS1 == null) {
        break missingId;
      }

      id = R.id.layout_drug_s2;
      RelativeLayout layoutDrugS2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrugS2 == null) {
        break missingId;
      }

      id = R.id.layout_drug_s3;
      RelativeLayout layoutDrugS3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrugS3 == null) {
        break missingId;
      }

      // R.id.myTopBar keeps the camelCase id, so the id and the variable name coincide here.
      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.select_drug_layout;
      RelativeLayout selectDrugLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDrugLayout == null) {
        break missingId;
      }

      id = R.id.tv_drug_name;
      TextView tvDrugName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vbtn_setting_dubaobao;
      LinearLayout vbtnSettingDubaobao = ViewBindings.findChildViewById(rootView, id);
      if (vbtnSettingDubaobao == null) {
        break missingId;
      }

      id = R.id.vbtn_setting_qiwubao;
      LinearLayout vbtnSettingQiwubao = ViewBindings.findChildViewById(rootView, id);
      if (vbtnSettingQiwubao == null) {
        break missingId;
      }

      id = R.id.vcard_cells;
      RelativeLayout vcardCells = ViewBindings.findChildViewById(rootView, id);
      if (vcardCells == null) {
        break missingId;
      }

      id = R.id.vcard_drug_shadinganchun;
      LinearLayout vcardDrugShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugShadinganchun == null) {
        break missingId;
      }

      id = R.id.vcard_drug_shulidie;
      LinearLayout vcardDrugShulidie = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugShulidie == null) {
        break missingId;
      }

      id = R.id.vcard_header;
      RelativeLayout vcardHeader = ViewBindings.findChildViewById(rootView, id);
      if (vcardHeader == null) {
        break missingId;
      }

      id = R.id.view_drug_editor;
      ViewDrugEditor viewDrugEditor = ViewBindings.findChildViewById(rootView, id);
      if (viewDrugEditor == null) {
        break missingId;
      }

      id = R.id.view_middle_line;
      View viewMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLine == null) {
        break missingId;
      }

      id = R.id.view_middle_line_dot;
      FrameLayout viewMiddleLineDot = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLineDot == null) {
        break missingId;
      }

      id = R.id.view_middle_line_dot_shadinganchun;
      FrameLayout viewMiddleLineDotShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLineDotShadinganchun == null) {
        break missingId;
      }

      id = R.id.vlabel_am;
      TextView vlabelAm = ViewBindings.findChildViewById(rootView, id);
      if (vlabelAm == null) {
        break missingId;
      }

      id = R.id.vlabel_pm;
      TextView vlabelPm = ViewBindings.findChildViewById(rootView, id);
      if (vlabelPm == null) {
        break missingId;
      }

      id = R.id.vlabel_pm_bottom;
      TextView vlabelPmBottom = ViewBindings.findChildViewById(rootView, id);
      if (vlabelPmBottom == null) {
        break missingId;
      }

      id = R.id.vtext_name_shadinganchun;
      TextView vtextNameShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (vtextNameShadinganchun == null) {
        break missingId;
      }

      id = R.id.vtext_name_shulidie;
      TextView vtextNameShulidie = ViewBindings.findChildViewById(rootView, id);
      if (vtextNameShulidie == null) {
        break missingId;
      }

      id = R.id.vtext_setting_dubaobao_hint;
      TextView vtextSettingDubaobaoHint = ViewBindings.findChildViewById(rootView, id);
      if (vtextSettingDubaobaoHint == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found.
      id = R.id.vtext_setting_qiwubao_hint;
      TextView vtextSettingQiwubaoHint = ViewBindings.findChildViewById(rootView, id);
      if (vtextSettingQiwubaoHint == null) {
        break missingId;
      }

      // Only reached when no check broke out. The cast of rootView to RelativeLayout is not
      // guarded, so a root of another class fails here with ClassCastException even though all
      // children were found.
      return new ActivityDrugPlanBinding((RelativeLayout) rootView, btnDrug1, btnDrug2,
          btnDrugAfternoonShadinganchun, btnDrugAfternoonShulidie, btnDrugMorningShadinganchun,
          btnDrugMorningShulidie, btnOk, cardDrugShadinganchun, cardDrugShadinganchunSetting,
          cardDrugShulidie, cardDrugXinbikeSetting, cardShadinganchunMorning, cardShulidieMorning,
          drugEditorWrap, drugNameLayout, iconShadinganchun, iconShulidie, imgDoubt, ivAfternoon,
          ivAfternoonShadinganchun, ivAfternoonShulidie, ivDrug1, ivDrug11, ivDrug2, ivDrug22,
          ivDrug3, ivDrug33, ivMorning, ivMorningShadinganchun, ivMorningShulidie, layoutBtns,
          layoutDrugS1, layoutDrugS2, layoutDrugS3, myTopBar, selectDrugLayout, tvDrugName, tvTip,
          tvTip2, tvTitle, vbtnSettingDubaobao, vbtnSettingQiwubao, vcardCells, vcardDrugShadinganchun,
          vcardDrugShulidie, vcardHeader, viewDrugEditor, viewMiddleLine, viewMiddleLineDot,
          viewMiddleLineDotShadinganchun, vlabelAm, vlabelPm, vlabelPmBottom, vtextNameShadinganchun,
          vtextNameShulidie, vtextSettingDubaobaoHint, vtextSettingQiwubaoHint);
    }
    // Runs only after a break, with id holding the resource that was not found. getResourceName
    // turns it into package:type/entry form, so a missing btn_ok yields a name ending in
    // id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent required view is reported as NullPointerException, with the fixed prefix followed
    // by that resource name as the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
