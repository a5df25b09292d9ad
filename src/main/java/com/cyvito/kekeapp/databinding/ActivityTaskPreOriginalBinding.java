/*
 * Wraps the activity_task_pre_original layout in a holder whose public final fields give typed
 * access to its views. Both inflate overloads build the view tree and pass its root to bind, and
 * bind is the only path to the private constructor. bind looks up every listed child by its R.id,
 * in a fixed order, and constructs the binding only if all of them are found and the root is a
 * ConstraintLayout; otherwise it throws. So a binding that exists never holds a null field, and
 * its references never change after construction.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyButton;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class ActivityTaskPreOriginalBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same object bind received, narrowed by
   * the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once, in the constructor, from a lookup that bind has
   * already checked for null. Only the references are final: the views themselves stay mutable and
   * carry whatever state callers give them.
   */
  @NonNull
  public final MyButton btnDrug03;

  @NonNull
  public final MyButton btnDrug1;

  @NonNull
  public final MyButton btnDrug2;

  /**
   * The three card ids share one pattern: a ConstraintLayout card, a ConstraintLayout under the
   * same id plus _left, and a plain View under the same id plus _space_height.
   */
  @NonNull
  public final ConstraintLayout cardDrugShadinganchun;

  @NonNull
  public final ConstraintLayout cardDrugShadinganchunLeft;

  /**
   * Declared as plain View, so only View methods are reachable here without a cast.
   */
  @NonNull
  public final View cardDrugShadinganchunSpaceHeight;

  @NonNull
  public final ConstraintLayout cardDrugShuerning;

  @NonNull
  public final ConstraintLayout cardDrugShuerningLeft;

  @NonNull
  public final View cardDrugShuerningSpaceHeight;

  @NonNull
  public final ConstraintLayout cardDrugXinbike;

  @NonNull
  public final ConstraintLayout cardDrugXinbikeLeft;

  @NonNull
  public final View cardDrugXinbikeSpaceHeight;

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

  /**
   * The declared type is enforced at lookup time: the view under vscroll_horizontal must be a
   * HorizontalScrollView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView vscrollHorizontal;

  private ActivityTaskPreOriginalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyButton btnDrug03, @NonNull MyButton btnDrug1, @NonNull MyButton btnDrug2,
      @NonNull ConstraintLayout cardDrugShadinganchun,
      @NonNull ConstraintLayout cardDrugShadinganchunLeft,
      @NonNull View cardDrugShadinganchunSpaceHeight,
      @NonNull ConstraintLayout cardDrugShuerning,
      @NonNull ConstraintLayout cardDrugShuerningLeft, @NonNull View cardDrugShuerningSpaceHeight,
      @NonNull ConstraintLayout cardDrugXinbike, @NonNull ConstraintLayout cardDrugXinbikeLeft,
      @NonNull View cardDrugXinbikeSpaceHeight, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView,
      @NonNull ImageView imageView03, @NonNull ImageView imageView03Down,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull MyButton myButton, @NonNull MyButton myButton2,
      @NonNull MyButton myButton3, @NonNull MyButton myButton4, @NonNull MyButton myButton5,
      @NonNull MyButton myButtonClear, @NonNull MyButton myButtonIsAnxiety,
      @NonNull MyButton myButtonIsAsthma, @NonNull MyButton myButtonIsNightCoughAggravation,
      @NonNull MyButton myButtonIsWalkTalkDifficulty, @NonNull MyTopBar myTopBar2,
      @NonNull MyButton mybuttonMotion, @NonNull TextView textView, @NonNull TextView textView03,
      @NonNull TextView textView10, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView textView5Label, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textViewHint, @NonNull HorizontalScrollView vscrollHorizontal) {
    this.rootView = rootView;
    this.btnDrug03 = btnDrug03;
    this.btnDrug1 = btnDrug1;
    this.btnDrug2 = btnDrug2;
    this.cardDrugShadinganchun = cardDrugShadinganchun;
    this.cardDrugShadinganchunLeft = cardDrugShadinganchunLeft;
    this.cardDrugShadinganchunSpaceHeight = cardDrugShadinganchunSpaceHeight;
    this.cardDrugShuerning = cardDrugShuerning;
    this.cardDrugShuerningLeft = cardDrugShuerningLeft;
    this.cardDrugShuerningSpaceHeight = cardDrugShuerningSpaceHeight;
    this.cardDrugXinbike = cardDrugXinbike;
    this.cardDrugXinbikeLeft = cardDrugXinbikeLeft;
    this.cardDrugXinbikeSpaceHeight = cardDrugXinbikeSpaceHeight;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.imageView = imageView;
    this.imageView03 = imageView03;
    this.imageView03Down = imageView03Down;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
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
    this.vscrollHorizontal = vscrollHorizontal;
  }

  /**
   * Overrides ViewBinding's View return type with ConstraintLayout, so callers get the layout type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no container, the inflater has nothing to build
   * LayoutParams from, so the root's layout_width and layout_height are not applied until
   * something adds the view to a parent.
   */
  @NonNull
  public static ActivityTaskPreOriginalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskPreOriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the new root rather than
    // the parent. A non-null parent is still used to generate matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_task_pre_original, parent, false);
    // Attaching is done by hand after inflation. Passing attachToParent true requires a non-null
    // parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Success returns from inside the labeled block, so the code after the block runs only when a
   * break has left it. The caller must pass a root that both contains every id below and is itself
   * a ConstraintLayout.
   */
  @NonNull
  public static ActivityTaskPreOriginalBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break from this label skips every remaining lookup and the return statement together.
    missingId: {
      id = R.id.btn_drug03;
      // findChildViewById returns null when no view below rootView has this id. Its generic result
      // is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException here instead of breaking out.
      MyButton btnDrug03 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug03 == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If btn_drug1 and textView_hint were both
      // absent, the message would name btn_drug1, because the block exits at the first null.
      id = R.id.btn_drug1;
      MyButton btnDrug1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug1 == null) {
        break missingId;
      }

      id = R.id.btn_drug2;
      MyButton btnDrug2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDrug2 == null) {
        break missingId;
      }

      id = R.id.card_drug_shadinganchun;
      ConstraintLayout cardDrugShadinganchun = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShadinganchun == null) {
        break missingId;
      }

      id = R.id.card_drug_shadinganchun_left;
      ConstraintLayout cardDrugShadinganchunLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShadinganchunLeft == null) {
        break missingId;
      }

      // The _space_height ids are fetched as plain View, so any View subclass under these ids
      // passes.
      id = R.id.card_drug_shadinganchun_space_height;
      View cardDrugShadinganchunSpaceHeight = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShadinganchunSpaceHeight == null) {
        break missingId;
      }

      id = R.id.card_drug_shuerning;
      ConstraintLayout cardDrugShuerning = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShuerning == null) {
        break missingId;
      }

      id = R.id.card_drug_shuerning_left;
      ConstraintLayout cardDrugShuerningLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShuerningLeft == null) {
        break missingId;
      }

      id = R.id.card_drug_shuerning_space_height;
      View cardDrugShuerningSpaceHeight = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugShuerningSpaceHeight == null) {
        break missingId;
      }

      id = R.id.card_drug_xinbike;
      ConstraintLayout cardDrugXinbike = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugXinbike == null) {
        break missingId;
      }

      id = R.id.card_drug_xinbike_left;
      ConstraintLayout cardDrugXinbikeLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugXinbikeLeft == null) {
        break missingId;
      }

      id = R.id.card_drug_xinbike_space_height;
      View cardDrugXinbikeSpaceHeight = ViewBindings.findChildViewById(rootView, id);
      if (cardDrugXinbikeSpaceHeight == null) {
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

      // This lookup, and every MyButton lookup after it, requires the layout to place MyButton or
      // a subclass at that id.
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

      // The id here is myTopBar2, whereas ActivityTestBinding looks up an id named myTopBar in its
      // own layout.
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

      // This is the last lookup; reaching the return below means every earlier lookup found its
      // view.
      id = R.id.vscroll_horizontal;
      HorizontalScrollView vscrollHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (vscrollHorizontal == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException rather than the missing-view
      // exception, even when every child exists.
      return new ActivityTaskPreOriginalBinding((ConstraintLayout) rootView, btnDrug03, btnDrug1,
          btnDrug2, cardDrugShadinganchun, cardDrugShadinganchunLeft,
          cardDrugShadinganchunSpaceHeight, cardDrugShuerning, cardDrugShuerningLeft,
          cardDrugShuerningSpaceHeight, cardDrugXinbike, cardDrugXinbikeLeft,
          cardDrugXinbikeSpaceHeight, constraintLayout2, constraintLayout3, imageView, imageView03,
          imageView03Down, imageView2, imageView3, imageView4, imageView5, myButton, myButton2,
          myButton3, myButton4, myButton5, myButtonClear, myButtonIsAnxiety, myButtonIsAsthma,
          myButtonIsNightCoughAggravation, myButtonIsWalkTalkDifficulty, myTopBar2, mybuttonMotion,
          textView, textView03, textView10, textView2, textView3, textView5, textView5Label,
          textView6, textView7, textView8, textView9, textViewHint, vscrollHorizontal);
    }
    // getResourceName turns the int id into its full resource name, in the form package:type/entry
    // (for example, ending in id/btn_drug1). The message then names the view as it appears in the
    // layout rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying that name, so a layout without a required
    // view fails at bind time rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
