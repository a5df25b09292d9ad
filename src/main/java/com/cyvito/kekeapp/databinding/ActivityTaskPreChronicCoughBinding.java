/*
 * Wraps the view tree inflated from the activity_task_pre_chronic_cough layout and keeps typed
 * references to its root ConstraintLayout and to a fixed set of descendants found by resource ID,
 * so screen code can reach them without repeated lookups. Both inflate overloads end in bind,
 * which looks up each required child in a fixed order and only then calls the private constructor.
 * Either every reference is found and the binding is built, or bind throws a NullPointerException
 * naming the first ID it could not find. The included connect-status layout is not stored as a
 * plain view but wrapped in its own LayoutQiwubaoConnectStatusBinding.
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
 * Holds one inflated tree. Every reference points into the hierarchy returned by getRoot(), and
 * none of them can be reassigned after construction, so an instance stays bound to the same views
 * for its whole life.
 */
public final class ActivityTaskPreChronicCoughBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). It is the same object passed to bind, narrowed to
   * ConstraintLayout by the cast in bind's final return.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is final and set once from a non-null lookup in bind, so
   * it never holds null while the binding exists.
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
   * A nested binding rather than a View, so the views of the included layout are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutQiwubaoConnectStatusBinding layoutQiwubaoConnectStatus;

  @NonNull
  public final MyButton myButton;

  @NonNull
  public final MyButton myButton2Pfdg;

  @NonNull
  public final MyButton myButton5;

  @NonNull
  public final MyButton myButtonPfqs;

  @NonNull
  public final MyButton myButtonWfssx;

  @NonNull
  public final MyButton myButtonYjksd;

  @NonNull
  public final MyTopBar myTopBar2;

  @NonNull
  public final MyButton mybuttonWmxzz;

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

  /**
   * A separate ID and type from vcardQiwubaoStatusfetchStart below: this one is a MyButton, that
   * one a ConstraintLayout.
   */
  @NonNull
  public final MyButton vbtnQiwubaoStatusfetchStart;

  @NonNull
  public final ConstraintLayout vcardDrugBudinaide;

  /**
   * Typed as plain View because bind looks it up as View, so only the base View API is available
   * on it without a cast.
   */
  @NonNull
  public final View vcardDrugBudinaideLine;

  @NonNull
  public final LinearLayout vcardDrugShadinganchunFooter;

  @NonNull
  public final ConstraintLayout vcardDrugShulidie;

  @NonNull
  public final ConstraintLayout vcardDrugXinbike;

  @NonNull
  public final LinearLayout vcardDrugXinbikeFooter;

  /**
   * Also typed as plain View, for the same reason as vcardDrugBudinaideLine.
   */
  @NonNull
  public final View vcardDrugXinbikeLine;

  @NonNull
  public final ConstraintLayout vcardQiwubaoStatusfetchPrepare;

  @NonNull
  public final ConstraintLayout vcardQiwubaoStatusfetchStart;

  @NonNull
  public final FrameLayout vscrollHorizontalWrap;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument list in bind's return statement position by
   * position, because many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityTaskPreChronicCoughBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyButton btnDrug03, @NonNull MyButton btnDrug1, @NonNull TextView btnDrug1Tips,
      @NonNull FrameLayout btnDrug1TipsCard, @NonNull MyButton btnDrug2,
      @NonNull TextView btnDrug2Tips, @NonNull FrameLayout btnDrug2TipsCard,
      @NonNull ConstraintLayout btnDrug2Wrap, @NonNull TextView btnDrug3Tips,
      @NonNull FrameLayout btnDrug3TipsCard, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView,
      @NonNull ImageView imageView03, @NonNull ImageView imageView03Down,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5,
      @NonNull LayoutQiwubaoConnectStatusBinding layoutQiwubaoConnectStatus,
      @NonNull MyButton myButton, @NonNull MyButton myButton2Pfdg, @NonNull MyButton myButton5,
      @NonNull MyButton myButtonPfqs, @NonNull MyButton myButtonWfssx,
      @NonNull MyButton myButtonYjksd, @NonNull MyTopBar myTopBar2,
      @NonNull MyButton mybuttonWmxzz, @NonNull TextView textView, @NonNull TextView textView03,
      @NonNull TextView textView10, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView textView5Label, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textViewHint, @NonNull MyButton vbtnQiwubaoStatusfetchStart,
      @NonNull ConstraintLayout vcardDrugBudinaide, @NonNull View vcardDrugBudinaideLine,
      @NonNull LinearLayout vcardDrugShadinganchunFooter,
      @NonNull ConstraintLayout vcardDrugShulidie, @NonNull ConstraintLayout vcardDrugXinbike,
      @NonNull LinearLayout vcardDrugXinbikeFooter, @NonNull View vcardDrugXinbikeLine,
      @NonNull ConstraintLayout vcardQiwubaoStatusfetchPrepare,
      @NonNull ConstraintLayout vcardQiwubaoStatusfetchStart,
      @NonNull FrameLayout vscrollHorizontalWrap) {
    // Plain assignments with no checks. Adding a view means adding the field, a constructor
    // parameter, this assignment, a lookup in bind and the matching argument, all in step.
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
    this.myButton2Pfdg = myButton2Pfdg;
    this.myButton5 = myButton5;
    this.myButtonPfqs = myButtonPfqs;
    this.myButtonWfssx = myButtonWfssx;
    this.myButtonYjksd = myButtonYjksd;
    this.myTopBar2 = myTopBar2;
    this.mybuttonWmxzz = mybuttonWmxzz;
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
    this.vcardDrugBudinaide = vcardDrugBudinaide;
    this.vcardDrugBudinaideLine = vcardDrugBudinaideLine;
    this.vcardDrugShadinganchunFooter = vcardDrugShadinganchunFooter;
    this.vcardDrugShulidie = vcardDrugShulidie;
    this.vcardDrugXinbike = vcardDrugXinbike;
    this.vcardDrugXinbikeFooter = vcardDrugXinbikeFooter;
    this.vcardDrugXinbikeLine = vcardDrugXinbikeLine;
    this.vcardQiwubaoStatusfetchPrepare = vcardQiwubaoStatusfetchPrepare;
    this.vcardQiwubaoStatusfetchStart = vcardQiwubaoStatusfetchStart;
    this.vscrollHorizontalWrap = vscrollHorizontalWrap;
  }

  /**
   * Returns the outermost view of the layout, the one that contains every bound child, and the
   * same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the root comes back detached and the
   * caller decides where it goes.
   */
  @NonNull
  public static ActivityTaskPreChronicCoughBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_* attributes on the XML root, because
    // no parent exists to build layout params from.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityTaskPreChronicCoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attaching. LayoutInflater returns the parent
    // instead of the inflated root when it attaches, and bind needs the layout's own root. The
    // parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_task_pre_chronic_cough, parent, false);
    // Attaching is done by hand after inflation, which gives the same result as inflating with
    // attach true while keeping a reference to the real root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the root has already
    // been added to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the final return casts it, and must contain every
   * ID looked up below. A view that has a listed ID but an incompatible class fails with a
   * ClassCastException at the typed assignment, not with the missing-view error.
   */
  @NonNull
  public static ActivityTaskPreChronicCoughBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // A labeled block instead of nested ifs. Each failed lookup breaks out to the code after the
    // block, where id still holds the ID that was last tried, and that is how the error names the
    // exact missing view.
    missingId: {
      // Setting id before each lookup keeps the error message correct. For example, if btn_drug2
      // is absent, the first four lookups succeed, id becomes R.id.btn_drug2, the lookup returns
      // null, and the exception names btn_drug2. When several IDs are missing, only the earliest
      // in this order is reported.
      id = R.id.btn_drug03;
      // findChildViewById returns a type inferred from the variable it is assigned to, so the
      // declared local type decides which class the found view is cast to.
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

      // IDs with camel-case names such as constraintLayout2 follow the same rule as the rest:
      // absence is fatal even though nothing about the name suggests a required role.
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

      // Found as a plain View first, because it is the root of an included layout that gets its
      // own binding next.
      id = R.id.layout_qiwubao_connect_status;
      View layoutQiwubaoConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutQiwubaoConnectStatus == null) {
        break missingId;
      }
      // The nested bind runs at this point in the sequence, so any exception it throws propagates
      // out of this method before the remaining lookups below are tried.
      LayoutQiwubaoConnectStatusBinding binding_layoutQiwubaoConnectStatus = LayoutQiwubaoConnectStatusBinding.bind(layoutQiwubaoConnectStatus);

      id = R.id.myButton;
      MyButton myButton = ViewBindings.findChildViewById(rootView, id);
      if (myButton == null) {
        break missingId;
      }

      id = R.id.myButton2_pfdg;
      MyButton myButton2Pfdg = ViewBindings.findChildViewById(rootView, id);
      if (myButton2Pfdg == null) {
        break missingId;
      }

      id = R.id.myButton5;
      MyButton myButton5 = ViewBindings.findChildViewById(rootView, id);
      if (myButton5 == null) {
        break missingId;
      }

      id = R.id.myButton_pfqs;
      MyButton myButtonPfqs = ViewBindings.findChildViewById(rootView, id);
      if (myButtonPfqs == null) {
        break missingId;
      }

      id = R.id.myButton_wfssx;
      MyButton myButtonWfssx = ViewBindings.findChildViewById(rootView, id);
      if (myButtonWfssx == null) {
        break missingId;
      }

      id = R.id.myButton_yjksd;
      MyButton myButtonYjksd = ViewBindings.findChildViewById(rootView, id);
      if (myButtonYjksd == null) {
        break missingId;
      }

      // The top bar is looked up like any other child. Its custom class must match MyTopBar or the
      // assignment fails with a cast error.
      id = R.id.myTopBar2;
      MyTopBar myTopBar2 = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar2 == null) {
        break missingId;
      }

      id = R.id.mybutton_wmxzz;
      MyButton mybuttonWmxzz = ViewBindings.findChildViewById(rootView, id);
      if (mybuttonWmxzz == null) {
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

      id = R.id.vcard_drug_budinaide;
      ConstraintLayout vcardDrugBudinaide = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugBudinaide == null) {
        break missingId;
      }

      // Looked up as View, so any view class with this ID satisfies the check.
      id = R.id.vcard_drug_budinaide_line;
      View vcardDrugBudinaideLine = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugBudinaideLine == null) {
        break missingId;
      }

      id = R.id.vcard_drug_shadinganchun_footer;
      LinearLayout vcardDrugShadinganchunFooter = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugShadinganchunFooter == null) {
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

      // Same as vcardDrugBudinaideLine: any view class with this ID is accepted.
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

      // This is the last lookup. Reaching the return below means all of the required children were
      // found.
      id = R.id.vscroll_horizontal_wrap;
      FrameLayout vscrollHorizontalWrap = ViewBindings.findChildViewById(rootView, id);
      if (vscrollHorizontalWrap == null) {
        break missingId;
      }

      // Reached only when no break happened. The argument order mirrors the constructor signature,
      // and the cast of rootView throws if the layout's root is not a ConstraintLayout.
      return new ActivityTaskPreChronicCoughBinding((ConstraintLayout) rootView, btnDrug03,
          btnDrug1, btnDrug1Tips, btnDrug1TipsCard, btnDrug2, btnDrug2Tips, btnDrug2TipsCard,
          btnDrug2Wrap, btnDrug3Tips, btnDrug3TipsCard, constraintLayout2, constraintLayout3,
          imageView, imageView03, imageView03Down, imageView2, imageView3, imageView4, imageView5,
          binding_layoutQiwubaoConnectStatus, myButton, myButton2Pfdg, myButton5, myButtonPfqs,
          myButtonWfssx, myButtonYjksd, myTopBar2, mybuttonWmxzz, textView, textView03, textView10,
          textView2, textView3, textView5, textView5Label, textView6, textView7, textView8,
          textView9, textViewHint, vbtnQiwubaoStatusfetchStart, vcardDrugBudinaide,
          vcardDrugBudinaideLine, vcardDrugShadinganchunFooter, vcardDrugShulidie,
          vcardDrugXinbike, vcardDrugXinbikeFooter, vcardDrugXinbikeLine,
          vcardQiwubaoStatusfetchPrepare, vcardQiwubaoStatusfetchStart, vscrollHorizontalWrap);
    }
    // Reached only through a break, with id still set to the failed ID. getResourceName gives the
    // full "package:type/entry" form, for example "com.cyvito.kekeapp:id/btn_drug2", and throws
    // Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null return, so callers of bind and inflate always
    // get a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
