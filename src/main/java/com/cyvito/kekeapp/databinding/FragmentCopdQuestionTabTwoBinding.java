/*
 * Gives typed, non-null access to the views of the fragment_copd_question_tab_two layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up ten child views
 * by ID in a fixed order and stops at the first one it cannot find, so an object is only built
 * when every field can be set. The caller gets the top ConstraintLayout from getRoot and must put
 * it on screen itself, unless it asked inflate to attach it.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyRadioGroupVertical;
import com.cyvito.kekeapp.common.view.MyTopBar;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentCopdQuestionTabTwoBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, so callers cannot swap the root that the child
   * references were found under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnCommit;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView tvIndicatorA;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final LinearLayout vcardIndicator;

  /**
   * The assignment in bind throws ClassCastException if the view under vgroup_ages is not a
   * MyRadioGroupVertical, because the generic lookup's result is cast when it is stored here.
   */
  @NonNull
  public final MyRadioGroupVertical vgroupAges;

  @NonNull
  public final FrameLayout viewBottom;

  @NonNull
  public final TextView vline;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentCopdQuestionTabTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnCommit, @NonNull MyTopBar myTopBar,
      @NonNull TextView tvIndicatorA, @NonNull TextView tvProgress, @NonNull TextView tvTip,
      @NonNull TextView tvTotal, @NonNull LinearLayout vcardIndicator,
      @NonNull MyRadioGroupVertical vgroupAges, @NonNull FrameLayout viewBottom,
      @NonNull TextView vline) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.myTopBar = myTopBar;
    this.tvIndicatorA = tvIndicatorA;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
    this.vcardIndicator = vcardIndicator;
    this.vgroupAges = vgroupAges;
    this.viewBottom = viewBottom;
    this.vline = vline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopdQuestionTabTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container to resolve its layout_width and
    // layout_height against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopdQuestionTabTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than the
    // parent, which bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_copd_question_tab_two, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopdQuestionTabTwoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Any break skips the return and lands on the error path below. Reaching the return means
    // every lookup succeeded.
    missingId: {
      id = R.id.btn_commit;
      // Searches the views below rootView, not rootView itself. Null means no view has this ID.
      FancyButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.tv_indicator_a;
      TextView tvIndicatorA = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorA == null) {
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

      id = R.id.vcard_indicator;
      LinearLayout vcardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicator == null) {
        break missingId;
      }

      id = R.id.vgroup_ages;
      MyRadioGroupVertical vgroupAges = ViewBindings.findChildViewById(rootView, id);
      if (vgroupAges == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      FrameLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.vline;
      TextView vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentCopdQuestionTabTwoBinding((ConstraintLayout) rootView, btnCommit, myTopBar,
          tvIndicatorA, tvProgress, tvTip, tvTotal, vcardIndicator, vgroupAges, viewBottom, vline);
    }
    // Example: btn_commit and myTopBar are found, but tv_indicator_a is not. id still holds
    // tv_indicator_a, getResourceName turns it into a name of the form package:id/tv_indicator_a,
    // and the message reports it. Views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
