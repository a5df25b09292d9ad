/*
 * Binds the fragment_copd_pretask_steps layout to typed, non-null references for twenty-one child
 * views and its ConstraintLayout root. Callers either use inflate, which builds the view tree and
 * hands its root to bind, or call bind directly on a tree that is already inflated. bind looks up
 * each child id in a fixed order. The private constructor runs only after every lookup succeeds,
 * so each public field is non-null for the life of the binding. A layout missing any of these ids
 * makes bind throw rather than return a partly filled object.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;
import com.wsayan.roundedcornerimageview.RoundedCornerImageView;

public final class FragmentCopdPretaskStepsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout, and every bound field lies somewhere below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyTopBar myTopBar;

  /**
   * textItem01 to textItem04, like the check, item and outline groups below, hold the views whose
   * ids end in _01 to _04, so the same suffix picks the same numbered id family in each group.
   */
  @NonNull
  public final TextView textItem01;

  @NonNull
  public final TextView textItem02;

  @NonNull
  public final TextView textItem03;

  @NonNull
  public final TextView textItem04;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final ImageView vimgCheck01;

  @NonNull
  public final ImageView vimgCheck02;

  @NonNull
  public final ImageView vimgCheck03;

  @NonNull
  public final ImageView vimgCheck04;

  /**
   * These four must be RoundedCornerImageView instances in the layout. The generic lookup in bind
   * assigns them without a visible cast, so a different view class at one of these ids fails with
   * ClassCastException at that assignment.
   */
  @NonNull
  public final RoundedCornerImageView vimgItem01;

  @NonNull
  public final RoundedCornerImageView vimgItem02;

  @NonNull
  public final RoundedCornerImageView vimgItem03;

  @NonNull
  public final RoundedCornerImageView vimgItem04;

  @NonNull
  public final ImageView vimgOutline01;

  @NonNull
  public final ImageView vimgOutline02;

  @NonNull
  public final ImageView vimgOutline03;

  @NonNull
  public final ImageView vimgOutline04;

  /**
   * Bound as a TextView, so whatever the layout places at the vline id must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView vline;

  private FragmentCopdPretaskStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTopBar myTopBar, @NonNull TextView textItem01, @NonNull TextView textItem02,
      @NonNull TextView textItem03, @NonNull TextView textItem04, @NonNull TextView tvProgress,
      @NonNull TextView tvTip, @NonNull TextView tvTotal, @NonNull ImageView vimgCheck01,
      @NonNull ImageView vimgCheck02, @NonNull ImageView vimgCheck03,
      @NonNull ImageView vimgCheck04, @NonNull RoundedCornerImageView vimgItem01,
      @NonNull RoundedCornerImageView vimgItem02, @NonNull RoundedCornerImageView vimgItem03,
      @NonNull RoundedCornerImageView vimgItem04, @NonNull ImageView vimgOutline01,
      @NonNull ImageView vimgOutline02, @NonNull ImageView vimgOutline03,
      @NonNull ImageView vimgOutline04, @NonNull TextView vline) {
    this.rootView = rootView;
    this.myTopBar = myTopBar;
    this.textItem01 = textItem01;
    this.textItem02 = textItem02;
    this.textItem03 = textItem03;
    this.textItem04 = textItem04;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
    this.vimgCheck01 = vimgCheck01;
    this.vimgCheck02 = vimgCheck02;
    this.vimgCheck03 = vimgCheck03;
    this.vimgCheck04 = vimgCheck04;
    this.vimgItem01 = vimgItem01;
    this.vimgItem02 = vimgItem02;
    this.vimgItem03 = vimgItem03;
    this.vimgItem04 = vimgItem04;
    this.vimgOutline01 = vimgOutline01;
    this.vimgOutline02 = vimgOutline02;
    this.vimgOutline03 = vimgOutline03;
    this.vimgOutline04 = vimgOutline04;
    this.vline = vline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopdPretaskStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopdPretaskStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the call returns the inflated root rather than
    // parent, and bind needs that root. parent is still used to build LayoutParams from the root's
    // layout attributes.
    View root = inflater.inflate(R.layout.fragment_copd_pretask_steps, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException. The view is
    // added before binding, so if bind then throws, it stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopdPretaskStepsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the first view that
    // was not found.
    int id;
    // The labeled block works as a forward jump: each failed lookup breaks out to the error path
    // after the block, and only a full pass reaches the return inside it.
    missingId: {
      id = R.id.myTopBar;
      // Lookup order decides which id is reported when several are missing; for example, if both
      // myTopBar and vline are absent, the exception names myTopBar.
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.text_item_01;
      TextView textItem01 = ViewBindings.findChildViewById(rootView, id);
      if (textItem01 == null) {
        break missingId;
      }

      id = R.id.text_item_02;
      TextView textItem02 = ViewBindings.findChildViewById(rootView, id);
      if (textItem02 == null) {
        break missingId;
      }

      id = R.id.text_item_03;
      TextView textItem03 = ViewBindings.findChildViewById(rootView, id);
      if (textItem03 == null) {
        break missingId;
      }

      id = R.id.text_item_04;
      TextView textItem04 = ViewBindings.findChildViewById(rootView, id);
      if (textItem04 == null) {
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

      id = R.id.vimg_check_01;
      ImageView vimgCheck01 = ViewBindings.findChildViewById(rootView, id);
      if (vimgCheck01 == null) {
        break missingId;
      }

      id = R.id.vimg_check_02;
      ImageView vimgCheck02 = ViewBindings.findChildViewById(rootView, id);
      if (vimgCheck02 == null) {
        break missingId;
      }

      id = R.id.vimg_check_03;
      ImageView vimgCheck03 = ViewBindings.findChildViewById(rootView, id);
      if (vimgCheck03 == null) {
        break missingId;
      }

      id = R.id.vimg_check_04;
      ImageView vimgCheck04 = ViewBindings.findChildViewById(rootView, id);
      if (vimgCheck04 == null) {
        break missingId;
      }

      id = R.id.vimg_item_01;
      RoundedCornerImageView vimgItem01 = ViewBindings.findChildViewById(rootView, id);
      if (vimgItem01 == null) {
        break missingId;
      }

      id = R.id.vimg_item_02;
      RoundedCornerImageView vimgItem02 = ViewBindings.findChildViewById(rootView, id);
      if (vimgItem02 == null) {
        break missingId;
      }

      id = R.id.vimg_item_03;
      RoundedCornerImageView vimgItem03 = ViewBindings.findChildViewById(rootView, id);
      if (vimgItem03 == null) {
        break missingId;
      }

      id = R.id.vimg_item_04;
      RoundedCornerImageView vimgItem04 = ViewBindings.findChildViewById(rootView, id);
      if (vimgItem04 == null) {
        break missingId;
      }

      id = R.id.vimg_outline_01;
      ImageView vimgOutline01 = ViewBindings.findChildViewById(rootView, id);
      if (vimgOutline01 == null) {
        break missingId;
      }

      id = R.id.vimg_outline_02;
      ImageView vimgOutline02 = ViewBindings.findChildViewById(rootView, id);
      if (vimgOutline02 == null) {
        break missingId;
      }

      id = R.id.vimg_outline_03;
      ImageView vimgOutline03 = ViewBindings.findChildViewById(rootView, id);
      if (vimgOutline03 == null) {
        break missingId;
      }

      id = R.id.vimg_outline_04;
      ImageView vimgOutline04 = ViewBindings.findChildViewById(rootView, id);
      if (vimgOutline04 == null) {
        break missingId;
      }

      id = R.id.vline;
      TextView vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // twenty-one children were found.
      return new FragmentCopdPretaskStepsBinding((ConstraintLayout) rootView, myTopBar, textItem01,
          textItem02, textItem03, textItem04, tvProgress, tvTip, tvTotal, vimgCheck01, vimgCheck02,
          vimgCheck03, vimgCheck04, vimgItem01, vimgItem02, vimgItem03, vimgItem04, vimgOutline01,
          vimgOutline02, vimgOutline03, vimgOutline04, vline);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without the vline id, for example, produces a message ending in that id's resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
