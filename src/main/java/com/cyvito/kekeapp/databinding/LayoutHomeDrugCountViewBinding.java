/*
 * Wraps the view tree of the layout_home_drug_count_view layout and holds typed references to nine
 * of its descendants, so callers can reach them without repeated lookups. Either inflate overload
 * builds the tree from the resource and passes its root to bind. bind looks up each child id in a
 * fixed order and builds an instance only when every lookup succeeds; otherwise it throws. All
 * references are final and set once, so one instance always maps exactly one tree.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class LayoutHomeDrugCountViewBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it typed as a FrameLayout, so bind requires a
   * FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The One, Two and Three cells and images are six separate views, each found under its own id;
   * nothing here links a cell to an image.
   */
  @NonNull
  public final FrameLayout vcardDrugCellsOne;

  @NonNull
  public final FrameLayout vcardDrugCellsThree;

  @NonNull
  public final FrameLayout vcardDrugCellsTwo;

  @NonNull
  public final ConstraintLayout vcardDrugCountOne;

  @NonNull
  public final ImageView vcellDrugImageOne;

  @NonNull
  public final ImageView vcellDrugImageThree;

  @NonNull
  public final ImageView vcellDrugImageTwo;

  /**
   * Held as a plain View, so bind accepts a view of any type under vhome_guide_line_vertical.
   */
  @NonNull
  public final View vhomeGuideLineVertical;

  @NonNull
  public final TextView vtextDrugCount;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private LayoutHomeDrugCountViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vcardDrugCellsOne, @NonNull FrameLayout vcardDrugCellsThree,
      @NonNull FrameLayout vcardDrugCellsTwo, @NonNull ConstraintLayout vcardDrugCountOne,
      @NonNull ImageView vcellDrugImageOne, @NonNull ImageView vcellDrugImageThree,
      @NonNull ImageView vcellDrugImageTwo, @NonNull View vhomeGuideLineVertical,
      @NonNull TextView vtextDrugCount) {
    this.rootView = rootView;
    this.vcardDrugCellsOne = vcardDrugCellsOne;
    this.vcardDrugCellsThree = vcardDrugCellsThree;
    this.vcardDrugCellsTwo = vcardDrugCellsTwo;
    this.vcardDrugCountOne = vcardDrugCountOne;
    this.vcellDrugImageOne = vcellDrugImageOne;
    this.vcellDrugImageThree = vcellDrugImageThree;
    this.vcellDrugImageTwo = vcellDrugImageTwo;
    this.vhomeGuideLineVertical = vhomeGuideLineVertical;
    this.vtextDrugCount = vtextDrugCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeDrugCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeDrugCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. LayoutInflater returns the parent
    // instead of the layout root when attaching, so the root is added by hand below, and the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_home_drug_count_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeDrugCountViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is not found.
    int id;
    // Lookups run in this order, so when several ids are missing the exception names the first one
    // checked. For example, if both vcard_drug_cells_three and vtext_drug_count are absent, the
    // message names vcard_drug_cells_three.
    missingId: {
      id = R.id.vcard_drug_cells_one;
      FrameLayout vcardDrugCellsOne = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugCellsOne == null) {
        break missingId;
      }

      id = R.id.vcard_drug_cells_three;
      FrameLayout vcardDrugCellsThree = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugCellsThree == null) {
        break missingId;
      }

      id = R.id.vcard_drug_cells_two;
      FrameLayout vcardDrugCellsTwo = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugCellsTwo == null) {
        break missingId;
      }

      id = R.id.vcard_drug_count_one;
      ConstraintLayout vcardDrugCountOne = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugCountOne == null) {
        break missingId;
      }

      id = R.id.vcell_drug_image_one;
      ImageView vcellDrugImageOne = ViewBindings.findChildViewById(rootView, id);
      if (vcellDrugImageOne == null) {
        break missingId;
      }

      id = R.id.vcell_drug_image_three;
      ImageView vcellDrugImageThree = ViewBindings.findChildViewById(rootView, id);
      if (vcellDrugImageThree == null) {
        break missingId;
      }

      id = R.id.vcell_drug_image_two;
      ImageView vcellDrugImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (vcellDrugImageTwo == null) {
        break missingId;
      }

      id = R.id.vhome_guide_line_vertical;
      View vhomeGuideLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (vhomeGuideLineVertical == null) {
        break missingId;
      }

      id = R.id.vtext_drug_count;
      TextView vtextDrugCount = ViewBindings.findChildViewById(rootView, id);
      if (vtextDrugCount == null) {
        break missingId;
      }

      // The cast runs only after all nine children were found; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new LayoutHomeDrugCountViewBinding((FrameLayout) rootView, vcardDrugCellsOne,
          vcardDrugCellsThree, vcardDrugCellsTwo, vcardDrugCountOne, vcellDrugImageOne,
          vcellDrugImageThree, vcellDrugImageTwo, vhomeGuideLineVertical, vtextDrugCount);
    }
    // Reached only through a break, with id holding the failed lookup; the id becomes its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
