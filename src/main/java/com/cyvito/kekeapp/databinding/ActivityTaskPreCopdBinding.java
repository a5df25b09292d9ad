/*
 * Turns the layout R.layout.activity_task_pre_copd into one object whose final fields point at its
 * views, each typed as its field below declares. Either inflate overload creates the view tree,
 * optionally adds it to a parent, and hands the root to bind. bind can also be called directly on
 * a tree inflated elsewhere. It looks up every required child id in a fixed order and wraps the
 * included connect-status layout in its own binding. Only when all lookups succeed does it call
 * the private constructor to store them; the first id that cannot be found is reported through a
 * NullPointerException instead, so a caller gets either every field filled or no binding at all.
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
 * Instances hold view references and no other state. They can be created only through bind,
 * because the constructor is private, and every field is final, so the references never change
 * after construction.
 */
public final class ActivityTaskPreCopdBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed through getRoot. bind obtains it by
   * casting the view it was given, so a root that is not a ConstraintLayout fails with a
   * ClassCastException, but only after every child lookup has already succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is never null: bind constructs the object only after each
   * lookup has returned a view, so code using the binding needs no null checks on these
   * references.
   */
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
   * A nested binding rather than a View: bind finds the include's root by id and passes it to
   * LayoutQiwubaoConnectStatusBinding.bind, so the views inside that include are reached through
   * this object's own fields.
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
  public final MyTopBar myTopBar2;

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
  public final ConstraintLayout vcardCells;

  @NonNull
  public final ConstraintLayout vcardDrugShadinganchun;

  @NonNull
  public final LinearLayout vcardDrugShadinganchunFooter;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for vcardDrugXinbikeLine.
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
  public final ConstraintLayout vcardSemeiography;

  @NonNull
  public final MyButton vcommit;

  @NonNull
  public final FrameLayout vscrollHorizontalWrap;

  /**
   * Reached only from bind. Parameters are positional and many share a type (many TextViews,
   * several MyButtons and ConstraintLayouts). If this order and the argument list in bind drift
   * apart, the code still compiles, but fields silently point at the wrong views.
   */
  private ActivityTaskPreCopdBinding(@NonNull ConstraintLayout rootView, @NonNull MyButton btnDrug03,
      @NonNull MyButton btnDrug1, @NonNull TextView btnDrug1Tips,
      @NonNull FrameLayout btnDrug1TipsCard, @NonNull MyButton btnDrug2,
      @NonNull TextView btnDrug2Tips, @NonNull FrameLayout btnDrug2TipsCard,
      @NonNull ConstraintLayout btnDrug2Wrap, @NonNull TextView btnDrug3Tips,
      @NonNull FrameLayout btnDrug3TipsCard, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView,
      @NonNull ImageView imageView03, @NonNull ImageView imageView03Down, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull LayoutQiwubaoConnectStatusBinding layoutQiwubaoConnectStatus,
      @NonNull MyButton myButton, @NonNull MyButton myButton2, @NonNull MyButton myButton3,
      @NonNull MyButton myButton4, @NonNull MyButton myButton5, @NonNull MyTopBar myTopBar2,
      @NonNull TextView textView, @NonNull TextView textView03, @NonNull TextView textView10,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView5,
      @NonNull TextView textView5Label, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textViewHint,
      @NonNull MyButton vbtnQiwubaoStatusfetchStart, @NonNull ConstraintLayout vcardCells,
      @NonNull ConstraintLayout vcardDrugShadinganchun,
      @NonNull LinearLayout vcardDrugShadinganchunFooter, @NonNull View vcardDrugShadinganchunLine,
      @NonNull ConstraintLayout vcardDrugShulidie, @NonNull ConstraintLayout vcardDrugXinbike,
      @NonNull LinearLayout vcardDrugXinbikeFooter, @NonNull View vcardDrugXinbikeLine,
      @NonNull ConstraintLayout vcardQiwubaoStatusfetchPrepare,
      @NonNull ConstraintLayout vcardQiwubaoStatusfetchStart,
      @NonNull ConstraintLayout vcardSemeiography, @NonNull MyButton vcommit,
      @NonNull FrameLayout vscrollHorizontalWrap) {
    // Plain copies with no checks; the non-null guarantee comes entirely from the lookups in bind.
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
    this.myTopBar2 = myTopBar2;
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
    this.vcardCells = vcardCells;
    this.vcardDrugShadinganchun = vcardDrugShadinganchun;
    this.vcardDrugShadinganchunFooter = vcardDrugShadinganchunFooter;
    this.vcardDrugShadinganchunLine = vcardDrugShadinganchunLine;
    this.vcardDrugShulidie = vcardDrugShulidie;
    this.vcardDrugXinbike = vcardDrugXinbike;
    this.vcardDrugXinbikeFooter = vcardDrugXinbikeFooter;
    this.vcardDrugXinbikeLine = vcardDrugXinbikeLine;
    this.vcardQiwubaoStatusfetchPrepare = vcardQiwubaoStatusfetchPrepare;
    this.vcardQiwubaoStatusfetchStart = vcardQiwubaoStatusfetchStart;
    this.vcardSemeiography = vcardSemeiography;
    this.vcommit = vcommit;
    this.vscrollHorizontalWrap = vscrollHorizontalWrap;
  }

  /**
   * Returns the same ConstraintLayout that bind received (for inflate, the freshly inflated root).
   * Every public field refers to a view below it, so this is the view to show or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskPreCopdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced in the
    // three-argument overload. With a null parent the inflater has no container to build
    // LayoutParams from, so whoever later adds the root supplies its params.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly. With attachToParent false, parent may be null and only guides
   * inflation.
   */
  @NonNull
  public static ActivityTaskPreCopdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root instead of the parent,
    // which bind needs to cast to ConstraintLayout. A non-null parent is still used to build the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_task_pre_copd, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before bind. bind searches only below root, so being
      // attached does not change which views it finds.
      parent.addView(root);
    }
    // Any missing view makes bind throw, so when attachToParent is true this call can fail after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether inflated here or by other code. Ids are
   * checked in the order written below, so when several views are absent only the first in that
   * order is reported. For example, if both btn_drug1 and vcommit are missing, id still holds
   * R.id.btn_drug1 when the block is left, and the exception names btn_drug1.
   */
  @NonNull
  public static ActivityTaskPreCopdBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Labeled block: every break jumps past the return at its end straight to the exception code,
    // carrying whichever id was assigned last. Reaching the return means no break ran.
    missingId: {
      // The shared id variable is assigned before each lookup rather than passing the constant
      // inline, so that after a break it still identifies the view that failed.
      id = R.id.btn_drug03;
      MyButton btnDrug03 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug03 == null) {
        break missingId;
      }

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

      id = R.id.layout_qiwubao_connect_status;
      // Looked up as a plain View, because only the include's root is needed here; the views
      // inside it are resolved by the nested bind on the next step.
      View layoutQiwubaoConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutQiwubaoConnectStatus == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it fails, it does so before any
      // later id in this method is checked.
      LayoutQiwubaoConnectStatusBinding binding_layoutQiwubaoConnectStatus = LayoutQiwubaoConnectStatusBinding.bind(layoutQiwubaoConnectStatus);

      // Lookups resume on rootView, not on the include, so the ids from here on are searched
      // across the whole layout.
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

      id = R.id.myTopBar2;
      MyTopBar myTopBar2 = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar2 == null) {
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

      id = R.id.vcard_cells;
      ConstraintLayout vcardCells = ViewBindings.findChildViewById(rootView, id);
      if (vcardCells == null) {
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

      id = R.id.vcard_semeiography;
      ConstraintLayout vcardSemeiography = ViewBindings.findChildViewById(rootView, id);
      if (vcardSemeiography == null) {
        break missingId;
      }

      id = R.id.vcommit;
      MyButton vcommit = ViewBindings.findChildViewById(rootView, id);
      if (vcommit == null) {
        break missingId;
      }

      // Last required view; once it is found, every local holds a non-null reference and control
      // falls through to the return.
      id = R.id.vscroll_horizontal_wrap;
      FrameLayout vscrollHorizontalWrap = ViewBindings.findChildViewById(rootView, id);
      if (vscrollHorizontalWrap == null) {
        break missingId;
      }

      // The cast narrows the argument to the root's field type. Arguments follow the constructor's
      // parameter order exactly, with the nested binding in place of the include's raw view.
      return new ActivityTaskPreCopdBinding((ConstraintLayout) rootView, btnDrug03, btnDrug1,
          btnDrug1Tips, btnDrug1TipsCard, btnDrug2, btnDrug2Tips, btnDrug2TipsCard, btnDrug2Wrap,
          btnDrug3Tips, btnDrug3TipsCard, constraintLayout2, constraintLayout3, imageView,
          imageView03, imageView03Down, imageView2, imageView3, imageView4, imageView5,
          binding_layoutQiwubaoConnectStatus, myButton, myButton2, myButton3, myButton4, myButton5,
          myTopBar2, textView, textView03, textView10, textView2, textView3, textView5,
          textView5Label, textView6, textView7, textView8, textView9, textViewHint,
          vbtnQiwubaoStatusfetchStart, vcardCells, vcardDrugShadinganchun,
          vcardDrugShadinganchunFooter, vcardDrugShadinganchunLine, vcardDrugShulidie,
          vcardDrugXinbike, vcardDrugXinbikeFooter, vcardDrugXinbikeLine,
          vcardQiwubaoStatusfetchPrepare, vcardQiwubaoStatusfetchStart, vcardSemeiography, vcommit,
          vscrollHorizontalWrap);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message says which view is absent instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, not returning null, keeps the @NonNull return contract: callers receive
    // either a fully bound object or this exception, never a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
