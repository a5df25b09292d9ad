/*
 * Binds the fragment_copd_pretask_steps_six layout to fifteen typed child views plus its
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind resolves
 * each id in sequence and constructs the object only when all fifteen are present, so callers can
 * read the public fields without null checks. The first absent id stops construction with an
 * exception that names it.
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
import com.cyvito.kekeapp.common.view.MyRadioGroup;
import com.cyvito.kekeapp.common.view.MyRadioGroupVertical;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class FragmentCopdPretaskStepsSixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a TextView, so any TextView subclass at btn_commit satisfies it, a Button
   * included.
   */
  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView tvIndicatorA;

  @NonNull
  public final TextView tvIndicatorB;

  @NonNull
  public final TextView tvIndicatorC;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTotal;

  /**
   * vgroupDrugUsing and vgroupIncreaseFrequence are MyRadioGroup, while vgroupSeeDoctor is
   * MyRadioGroupVertical. Each id must hold its declared class or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final MyRadioGroup vgroupDrugUsing;

  @NonNull
  public final MyRadioGroup vgroupIncreaseFrequence;

  /**
   * Bound under its own id as a LinearLayout, separate from vgroupIncreaseFrequence, so code holds
   * two distinct references.
   */
  @NonNull
  public final LinearLayout vgroupIncreaseFrequenceHeader;

  @NonNull
  public final MyRadioGroupVertical vgroupSeeDoctor;

  /**
   * Here viewBottom is a FrameLayout, but in FragmentCopdQuestionStepFourBinding the same name is
   * a LinearLayout, so code that handles both bindings must not assume one type.
   */
  @NonNull
  public final FrameLayout viewBottom;

  @NonNull
  public final TextView vline;

  @NonNull
  public final TextView vlineB;

  @NonNull
  public final TextView vlineC;

  /**
   * Called only from bind once every lookup has passed; it stores the fields without any checks.
   */
  private FragmentCopdPretaskStepsSixBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCommit, @NonNull MyTopBar myTopBar, @NonNull TextView tvIndicatorA,
      @NonNull TextView tvIndicatorB, @NonNull TextView tvIndicatorC, @NonNull TextView tvProgress,
      @NonNull TextView tvTotal, @NonNull MyRadioGroup vgroupDrugUsing,
      @NonNull MyRadioGroup vgroupIncreaseFrequence,
      @NonNull LinearLayout vgroupIncreaseFrequenceHeader,
      @NonNull MyRadioGroupVertical vgroupSeeDoctor, @NonNull FrameLayout viewBottom,
      @NonNull TextView vline, @NonNull TextView vlineB, @NonNull TextView vlineC) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.myTopBar = myTopBar;
    this.tvIndicatorA = tvIndicatorA;
    this.tvIndicatorB = tvIndicatorB;
    this.tvIndicatorC = tvIndicatorC;
    this.tvProgress = tvProgress;
    this.tvTotal = tvTotal;
    this.vgroupDrugUsing = vgroupDrugUsing;
    this.vgroupIncreaseFrequence = vgroupIncreaseFrequence;
    this.vgroupIncreaseFrequenceHeader = vgroupIncreaseFrequenceHeader;
    this.vgroupSeeDoctor = vgroupSeeDoctor;
    this.viewBottom = viewBottom;
    this.vline = vline;
    this.vlineB = vlineB;
    this.vlineC = vlineC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopdPretaskStepsSixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopdPretaskStepsSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off so the layout root comes back, then adds it by hand. A
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_copd_pretask_steps_six, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopdPretaskStepsSixBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_indicator_b;
      TextView tvIndicatorB = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorB == null) {
        break missingId;
      }

      id = R.id.tv_indicator_c;
      TextView tvIndicatorC = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorC == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.vgroup_drug_using;
      MyRadioGroup vgroupDrugUsing = ViewBindings.findChildViewById(rootView, id);
      if (vgroupDrugUsing == null) {
        break missingId;
      }

      id = R.id.vgroup_increase_frequence;
      MyRadioGroup vgroupIncreaseFrequence = ViewBindings.findChildViewById(rootView, id);
      if (vgroupIncreaseFrequence == null) {
        break missingId;
      }

      id = R.id.vgroup_increase_frequence_header;
      LinearLayout vgroupIncreaseFrequenceHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgroupIncreaseFrequenceHeader == null) {
        break missingId;
      }

      id = R.id.vgroup_see_doctor;
      MyRadioGroupVertical vgroupSeeDoctor = ViewBindings.findChildViewById(rootView, id);
      if (vgroupSeeDoctor == null) {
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

      id = R.id.vline_b;
      TextView vlineB = ViewBindings.findChildViewById(rootView, id);
      if (vlineB == null) {
        break missingId;
      }

      id = R.id.vline_c;
      TextView vlineC = ViewBindings.findChildViewById(rootView, id);
      if (vlineC == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for a tree with any other root
      // type, and that happens only after all fifteen lookups succeed.
      return new FragmentCopdPretaskStepsSixBinding((ConstraintLayout) rootView, btnCommit, myTopBar,
          tvIndicatorA, tvIndicatorB, tvIndicatorC, tvProgress, tvTotal, vgroupDrugUsing,
          vgroupIncreaseFrequence, vgroupIncreaseFrequenceHeader, vgroupSeeDoctor, viewBottom,
          vline, vlineB, vlineC);
    }
    // Converts the stored id to its resource name for the message. An id unknown to rootView's
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
