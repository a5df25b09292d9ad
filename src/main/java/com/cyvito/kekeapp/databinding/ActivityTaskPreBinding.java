/*
 * Binds the views of the activity_task_pre layout to typed, final fields so callers can reach each
 * child without their own lookups. The inflate overloads build the view tree from
 * R.layout.activity_task_pre and hand its root to bind. bind looks up every required child by id,
 * stops at the first one it cannot find, and otherwise passes all of them to the private
 * constructor. The child at layout_qiwubao_connect_status is wrapped in its own
 * LayoutQiwubaoConnectStatusBinding rather than kept as a plain view. Once built, the object's
 * fields never change, and getRoot returns the same root that was bound.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyButton;
import com.cyvito.kekeapp.common.view.MyTopBar;

/**
 * Instances exist only through inflate or bind because the constructor is private. bind confirms
 * every view it passes in is non-null before construction, so no field of a returned object is
 * null.
 */
public final class ActivityTaskPreBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be that type or bind fails with a ClassCastException before the constructor
   * runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyButton btnDrug03;

  @NonNull
  public final MyButton btnDrug1;

  @NonNull
  public final TextView btnDrug1Tips;

  @NonNull
  public final FrameLayout btnDrug1TipsCard;

  @NonNull
  public final MyButton btnDrug2;

  @NonNull
  public final TextView btnDrug2Tips;

  @NonNull
  public final FrameLayout btnDrug2TipsCard;

  @NonNull
  public final ConstraintLayout btnDrug2Wrap;

  @NonNull
  public final TextView btnDrug3Tips;

  @NonNull
  public final FrameLayout btnDrug3TipsCard;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView03;

  @NonNull
  public final ImageView imageView03Down;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * Holds the nested layout's binding, built from the view found at layout_qiwubao_connect_status,
   * rather than that view itself; its children are reached through this object.
   */
  @NonNull
  public final LayoutQiwubaoConnectStatusBinding layoutQiwubaoConnectStatus;

  @NonNull
  public final MyButton myButton;

  @NonNull
  public final MyButton myButton2;

  @NonNull
  public final MyButton myButton3;

  @NonNull
  public final MyButton myButton4;

  @NonNull
  public final MyButton myButton5;

  @NonNull
  public final MyButton myButtonClear;

  @NonNull
  public final MyButton myButtonIsAnxiety;

  @NonNull
  public final MyButton myButtonIsAsthma;

  @NonNull
  public final MyButton myButtonIsNightCoughAggravation;

  @NonNull
  public final MyButton myButtonIsWalkTalkDifficulty;

  @NonNull
  public final MyTopBar myTopBar2;

  @NonNull
  public final MyButton mybuttonMotion;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView03;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView5Label;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final MyButton vbtnQiwubaoStatusfetchStart;

  @NonNull
  public final ConstraintLayout vcardDrugShadinganchun;

  @NonNull
  public final LinearLayout vcardDrugShadinganchunFooter;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; bind looks it up
   * with the same base type, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View vcardDrugShadinganchunLine;

  @NonNull
  public final ConstraintLayout vcardDrugShulidie;

  @NonNull
  public final ConstraintLayout vcardDrugXinbike;

  @NonNull
  public final LinearLayout vcardDrugXinbikeFooter;

  @NonNull
  public final View vcardDrugXinbikeLine;

  @NonNull
  public final ConstraintLayout vcardQiwubaoStatusfetchPrepare;

  @NonNull
  public final ConstraintLayout vcardQiwubaoStatusfetchStart;

  @NonNull
  public final FrameLayout vscrollHorizontalWrap;

  /**
   * Only bind calls this. Parameters are positional and many share a type, so swapping two
   * arguments of the same type, such as two MyButton or two TextView values, still compiles but
   * binds a field to the wrong view. Keep the order of this list, of the assignments below and of
   * the call at the end of bind identical.
   */
  private ActivityTaskPreBinding(@NonNull ConstraintLayout rootView, @NonNull MyButton btnDrug03,
      @NonNull MyButton btnDrug1, @NonNull TextView btnDrug1Tips,
      @NonNull FrameLayout btnDrug1TipsCard, @NonNull MyButton btnDrug2,
      @NonNull TextView btnDrug2Tips, @NonNull FrameLayout btnDrug2TipsCard,
      @NonNull ConstraintLayout btnDrug2Wrap, @NonNull TextView btnDrug3Tips,
      @NonNull FrameLayout btnDrug3TipsCard, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView,
      @NonNull ImageView imageView03, @NonNull ImageView imageView03Down,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5,
      @NonNull LayoutQiwubaoConnectStatusBinding layoutQiwubaoConnectStatus,
      @NonNull MyButton myButton, @NonNull MyButton myButton2, @NonNull MyButton myButton3,
      @NonNull MyButton myButton4, @NonNull MyButton myButton5, @NonNull MyButton myButtonClear,
      @NonNull MyButton myButtonIsAnxiety, @NonNull MyButton myButtonIsAsthma,
      @NonNull MyButton myButtonIsNightCoughAggravation,
      @NonNull MyButton myButtonIsWalkTalkDifficulty, @NonNull MyTopBar myTopBar2,
      @NonNull MyButton mybuttonMotion, @NonNull TextView textView, @NonNull TextView textView03,
      @NonNull TextView textView10, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView textView5Label, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textViewHint, @NonNull MyButton vbtnQiwubaoStatusfetchStart,
      @NonNull ConstraintLayout vcardDrugShadinganchun,
      @NonNull LinearLayout vcardDrugShadinganchunFooter,
      @NonNull View vcardDrugShadinganchunLine, @NonNull ConstraintLayout vcardDrugShulidie,
      @NonNull ConstraintLayout vcardDrugXinbike, @NonNull LinearLayout vcardDrugXinbikeFooter,
      @NonNull View vcardDrugXinbikeLine,
      @NonNull ConstraintLayout vcardQiwubaoStatusfetchPrepare,
      @NonNull ConstraintLayout vcardQiwubaoStatusfetchStart,
      @NonNull FrameLayout vscrollHorizontalWrap) {
    // Each assignment only stores the reference; no view is inspected or changed here, so the
    // binding sees whatever state the inflated views already have.
    this.rootView = rootView;
    this.btnDrug03 = btnDrug03;
    this.btnDrug1 = btnDrug1;
    this.btnDrug1Tips = btnDrug1Tips;
    this.btnDrug1TipsCard = btnDrug1TipsCard;
    this.btnDrug2 = btnDrug2;
    this.btnDrug2Tips = btnDrug2Tips;
    this.btnDrug2TipsCard = btnDrug2TipsCard;
    this.btnDrug2Wrap = btnDrug2Wrap;
    this.btnDrug3Tips = btnDrug3Tips;
    this.btnDrug3TipsCard = btnDrug3TipsCard;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.imageView = imageView;
    this.imageView03 = imageView03;
    this.imageView03Down = imageView03Down;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.layoutQiwubaoConnectStatus = layoutQiwubaoConnectStatus;
    this.myButton = myButton;
    this.myButton2 = myButton2;
    this.myButton3 = myButton3;
    this.myButton4 = myButton4;
    this.myButton5 = myButton5;
    this.myButtonClear = myButtonClear;
    this.myButtonIsAnxiety = myButtonIsAnxiety;
    this.myButtonIsAsthma = myButtonIsAsthma;
    this.myButtonIsNightCoughAggravation = myButtonIsNightCoughAggravation;
    this.myButtonIsWalkTalkDifficulty = myButtonIsWalkTalkDifficulty;
    this.myTopBar2 = myTopBar2;
    this.mybuttonMotion = mybuttonMotion;
    this.textView = textView;
    this.textView03 = textView03;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView5Label = textView5Label;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textViewHint = textViewHint;
    this.vbtnQiwubaoStatusfetchStart = vbtnQiwubaoStatusfetchStart;
    this.vcardDrugShadinganchun = vcardDrugShadinganchun;
    this.vcardDrugShadinganchunFooter = vcardDrugShadinganchunFooter;
    this.vcardDrugShadinganchunLine = vcardDrugShadinganchunLine;
    this.vcardDrugShulidie = vcardDrugShulidie;
    this.vcardDrugXinbike = vcardDrugXinbike;
    this.vcardDrugXinbikeFooter = vcardDrugXinbikeFooter;
    this.vcardDrugXinbikeLine = vcardDrugXinbikeLine;
    this.vcardQiwubaoStatusfetchPrepare = vcardQiwubaoStatusfetchPrepare;
    this.vcardQiwubaoStatusfetchStart = vcardQiwubaoStatusfetchStart;
    this.vscrollHorizontalWrap = vscrollHorizontalWrap;
  }

  /**
   * Satisfies ViewBinding by returning the exact ConstraintLayout that bind received; this is the
   * view to pass to setContentView or attach elsewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is never
   * attached; the caller must place it in the hierarchy itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityTaskPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, since addView is then
   * called on it. With a null parent and false, inflation and lookups still work, but the root
   * gets no parent layout params.
   */
  @NonNull
  public static ActivityTaskPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Asked to attach, LayoutInflater returns the parent
    // instead of the layout's own root, and bind needs the layout root. Passing parent anyway lets
    // the inflater build layout params that fit it.
    View root = inflater.inflate(R.layout.activity_task_pre, parent, false);
    // Attaching happens here, after inflation, so the root later exposed by getRoot is the same
    // view that was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws when a required id is absent, so a layout lacking one of the expected views
    // fails at inflation rather than later at first use of a field.
    return bind(root);
  }

  /**
   * Works on a root that already exists, such as one inflated elsewhere. Every lookup goes through
   * ViewBindings.findChildViewById on rootView's descendants, and no binding is returned unless
   * all of them succeed.
   */
  @NonNull
  public static ActivityTaskPreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be named in the error.
    int id;
    // A break leaves this labeled block as soon as any lookup returns null, skipping the
    // construction at its end and falling through to the error path with id still holding the
    // failed id. Lookups run in the written order, so only the first missing view in that order is
    // reported. For example, if both btn_drug2 and textView9 are absent, the message names
    // btn_drug2.
    missingId: {
      id = R.id.btn_drug03;
      // The lookup is generic and takes its type from the target variable. If a view with this id
      // exists but has another class, the implicit cast throws ClassCastException here instead of
      // taking the null path.
      MyButton btnDrug03 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug03 == null) {
        break missingId;
      }

      // The same three steps repeat for every id: record it, look it up, break on null. Adding a
      // view means adding a step like this plus a field, a constructor parameter and an argument
      // in the final call, all in matching order.
      id = R.id.btn_drug1;
      MyButton btnDrug1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug1 == null) {
        break missingId;
      }

      id = R.id.btn_drug1_tips;
      TextView btnDrug1Tips = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug1Tips == null) {
        break missingId;
      }

      id = R.id.btn_drug1_tips_card;
      FrameLayout btnDrug1TipsCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug1TipsCard == null) {
        break missingId;
      }

      id = R.id.btn_drug2;
      MyButton btnDrug2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug2 == null) {
        break missingId;
      }

      id = R.id.btn_drug2_tips;
      TextView btnDrug2Tips = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug2Tips == null) {
        break missingId;
      }

      id = R.id.btn_drug2_tips_card;
      FrameLayout btnDrug2TipsCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug2TipsCard == null) {
        break missingId;
      }

      id = R.id.btn_drug2_wrap;
      ConstraintLayout btnDrug2Wrap = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug2Wrap == null) {
        break missingId;
      }

      id = R.id.btn_drug3_tips;
      TextView btnDrug3Tips = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug3Tips == null) {
        break missingId;
      }

      id = R.id.btn_drug3_tips_card;
      FrameLayout btnDrug3TipsCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug3TipsCard == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView03;
      ImageView imageView03 = ViewBindings.findChildViewById(rootView, id);
      if (imageView03 == null) {
        break missingId;
      }

      id = R.id.imageView03_down;
      ImageView imageView03Down = ViewBindings.findChildViewById(rootView, id);
      if (imageView03Down == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // Looked up as plain View because only its presence is checked here; the typed children
      // inside it are resolved by the nested binding in the next step.
      id = R.id.layout_qiwubao_connect_status;
      View layoutQiwubaoConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutQiwubaoConnectStatus == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind, which looks up children within this subtree
      // only. It runs mid-sequence, so it is reached only after every lookup above has succeeded.
      LayoutQiwubaoConnectStatusBinding binding_layoutQiwubaoConnectStatus = LayoutQiwubaoConnectStatusBinding.bind(layoutQiwubaoConnectStatus);

      id = R.id.myButton;
      MyButton myButton = ViewBindings.findChildViewById(rootView, id);
      if (myButton == null) {
        break missingId;
      }

      id = R.id.myButton2;
      MyButton myButton2 = ViewBindings.findChildViewById(rootView, id);
      if (myButton2 == null) {
        break missingId;
      }

      id = R.id.myButton3;
      MyButton myButton3 = ViewBindings.findChildViewById(rootView, id);
      if (myButton3 == null) {
        break missingId;
      }

      id = R.id.myButton4;
      MyButton myButton4 = ViewBindings.findChildViewById(rootView, id);
      if (myButton4 == null) {
        break missingId;
      }

      id = R.id.myButton5;
      MyButton myButton5 = ViewBindings.findChildViewById(rootView, id);
      if (myButton5 == null) {
        break missingId;
      }

      id = R.id.myButtonClear;
      MyButton myButtonClear = ViewBindings.findChildViewById(rootView, id);
      if (myButtonClear == null) {
        break missingId;
      }

      id = R.id.myButtonIsAnxiety;
      MyButton myButtonIsAnxiety = ViewBindings.findChildViewById(rootView, id);
      if (myButtonIsAnxiety == null) {
        break missingId;
      }

      id = R.id.myButtonIsAsthma;
      MyButton myButtonIsAsthma = ViewBindings.findChildViewById(rootView, id);
      if (myButtonIsAsthma == null) {
        break missingId;
      }

      id = R.id.myButtonIsNightCoughAggravation;
      MyButton myButtonIsNightCoughAggravation = ViewBindings.findChildViewById(rootView, id);
      if (myButtonIsNightCoughAggravation == null) {
        break missingId;
      }

      id = R.id.myButtonIsWalkTalkDifficulty;
      MyButton myButtonIsWalkTalkDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (myButtonIsWalkTalkDifficulty == null) {
        break missingId;
      }

      id = R.id.myTopBar2;
      MyTopBar myTopBar2 = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar2 == null) {
        break missingId;
      }

      id = R.id.mybutton_motion;
      MyButton mybuttonMotion = ViewBindings.findChildViewById(rootView, id);
      if (mybuttonMotion == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView03;
      TextView textView03 = ViewBindings.findChildViewById(rootView, id);
      if (textView03 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView5_label;
      TextView textView5Label = ViewBindings.findChildViewById(rootView, id);
      if (textView5Label == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView_hint;
      TextView textViewHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      id = R.id.vbtn_qiwubao_statusfetch_start;
      MyButton vbtnQiwubaoStatusfetchStart = ViewBindings.findChildViewById(rootView, id);
      if (vbtnQiwubaoStatusfetchStart == null) {
        break missingId;
      }

      id = R.id.vcard_drug_shadinganchun;
      ConstraintLayout vcardDrugShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugShadinganchun == null) {
        break missingId;
      }

      id = R.id.vcard_drug_shadinganchun_footer;
      LinearLayout vcardDrugShadinganchunFooter = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugShadinganchunFooter == null) {
        break missingId;
      }

      id = R.id.vcard_drug_shadinganchun_line;
      View vcardDrugShadinganchunLine = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugShadinganchunLine == null) {
        break missingId;
      }

      id = R.id.vcard_drug_shulidie;
      ConstraintLayout vcardDrugShulidie = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugShulidie == null) {
        break missingId;
      }

      id = R.id.vcard_drug_xinbike;
      ConstraintLayout vcardDrugXinbike = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugXinbike == null) {
        break missingId;
      }

      id = R.id.vcard_drug_xinbike_footer;
      LinearLayout vcardDrugXinbikeFooter = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugXinbikeFooter == null) {
        break missingId;
      }

      id = R.id.vcard_drug_xinbike_line;
      View vcardDrugXinbikeLine = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugXinbikeLine == null) {
        break missingId;
      }

      id = R.id.vcard_qiwubao_statusfetch_prepare;
      ConstraintLayout vcardQiwubaoStatusfetchPrepare = ViewBindings.findChildViewById(rootView, id);
      if (vcardQiwubaoStatusfetchPrepare == null) {
        break missingId;
      }

      id = R.id.vcard_qiwubao_statusfetch_start;
      ConstraintLayout vcardQiwubaoStatusfetchStart = ViewBindings.findChildViewById(rootView, id);
      if (vcardQiwubaoStatusfetchStart == null) {
        break missingId;
      }

      id = R.id.vscroll_horizontal_wrap;
      FrameLayout vscrollHorizontalWrap = ViewBindings.findChildViewById(rootView, id);
      if (vscrollHorizontalWrap == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's top element is a
      // ConstraintLayout, and the arguments must follow the constructor's parameter order exactly.
      return new ActivityTaskPreBinding((ConstraintLayout) rootView, btnDrug03, btnDrug1,
          btnDrug1Tips, btnDrug1TipsCard, btnDrug2, btnDrug2Tips, btnDrug2TipsCard, btnDrug2Wrap,
          btnDrug3Tips, btnDrug3TipsCard, constraintLayout2, constraintLayout3, imageView,
          imageView03, imageView03Down, imageView2, imageView3, imageView4, imageView5,
          binding_layoutQiwubaoConnectStatus, myButton, myButton2, myButton3, myButton4, myButton5,
          myButtonClear, myButtonIsAnxiety, myButtonIsAsthma, myButtonIsNightCoughAggravation,
          myButtonIsWalkTalkDifficulty, myTopBar2, mybuttonMotion, textView, textView03, textView10,
          textView2, textView3, textView5, textView5Label, textView6, textView7, textView8,
          textView9, textViewHint, vbtnQiwubaoStatusfetchStart, vcardDrugShadinganchun,
          vcardDrugShadinganchunFooter, vcardDrugShadinganchunLine, vcardDrugShulidie,
          vcardDrugXinbike, vcardDrugXinbikeFooter, vcardDrugXinbikeLine,
          vcardQiwubaoStatusfetchPrepare, vcardQiwubaoStatusfetchStart, vscrollHorizontalWrap);
    }
    // Reached only through break, so id is the one whose lookup returned null. getResourceName
    // turns the integer into a readable name of the form package:type/entry, so the message shows
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name is appended to a fixed prefix, and the exception propagates unchanged to
    // whoever called bind or either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
