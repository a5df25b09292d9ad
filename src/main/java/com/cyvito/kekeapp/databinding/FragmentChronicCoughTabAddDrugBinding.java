/*
 * Binds the fragment_chronic_cough_tab_add_drug layout to typed fields, including a RecyclerView
 * and the app's MyTopBar and ViewDrugEditor views. inflate builds the tree with a LinearLayout
 * root and passes it to bind. bind resolves thirteen child views by id in a fixed order and builds
 * an instance only if every one is found; otherwise it throws naming the first id it could not
 * find. The constructor is private, so every instance comes from bind and no field is ever null.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;
import com.cyvito.kekeapp.common.view.ViewDrugEditor;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentChronicCoughTabAddDrugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton actionConfirm;

  @NonNull
  public final ImageView iconDubaobao;

  @NonNull
  public final ImageView iconDubaobaoArrow;

  @NonNull
  public final ConstraintLayout layoutAddDrug;

  @NonNull
  public final MyTopBar myTopBar;

  /**
   * Typed as ConstraintLayout despite its name, so the view carrying the scroll_view id must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final RelativeLayout vcardActionBottom;

  @NonNull
  public final ConstraintLayout vcardActionBottomStep;

  @NonNull
  public final ConstraintLayout vcardIndicatorFooter;

  @NonNull
  public final LinearLayout vcardIndicatorHeader;

  @NonNull
  public final RecyclerView vgrid;

  @NonNull
  public final ViewDrugEditor viewDrugEditor;

  @NonNull
  public final TextView vlabel;

  private FragmentChronicCoughTabAddDrugBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton actionConfirm, @NonNull ImageView iconDubaobao,
      @NonNull ImageView iconDubaobaoArrow, @NonNull ConstraintLayout layoutAddDrug,
      @NonNull MyTopBar myTopBar, @NonNull ConstraintLayout scrollView,
      @NonNull RelativeLayout vcardActionBottom, @NonNull ConstraintLayout vcardActionBottomStep,
      @NonNull ConstraintLayout vcardIndicatorFooter, @NonNull LinearLayout vcardIndicatorHeader,
      @NonNull RecyclerView vgrid, @NonNull ViewDrugEditor viewDrugEditor,
      @NonNull TextView vlabel) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.iconDubaobao = iconDubaobao;
    this.iconDubaobaoArrow = iconDubaobaoArrow;
    this.layoutAddDrug = layoutAddDrug;
    this.myTopBar = myTopBar;
    this.scrollView = scrollView;
    this.vcardActionBottom = vcardActionBottom;
    this.vcardActionBottomStep = vcardActionBottomStep;
    this.vcardIndicatorFooter = vcardIndicatorFooter;
    this.vcardIndicatorHeader = vcardIndicatorHeader;
    this.vgrid = vgrid;
    this.viewDrugEditor = viewDrugEditor;
    this.vlabel = vlabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChronicCoughTabAddDrugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without layout params from any
    // container; the caller must add it somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChronicCoughTabAddDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result the layout root instead of the parent, which bind
    // requires; parent is passed only so layout params match its type.
    View root = inflater.inflate(R.layout.fragment_chronic_cough_tab_add_drug, parent, false);
    if (attachToParent) {
      // Manual attachment means parent must be non-null whenever attachToParent is true, since
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChronicCoughTabAddDrugBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_confirm;
      FancyButton actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.icon_dubaobao;
      ImageView iconDubaobao = ViewBindings.findChildViewById(rootView, id);
      if (iconDubaobao == null) {
        break missingId;
      }

      id = R.id.icon_dubaobao_arrow;
      ImageView iconDubaobaoArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconDubaobaoArrow == null) {
        break missingId;
      }

      id = R.id.layout_add_drug;
      ConstraintLayout layoutAddDrug = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddDrug == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the other ids in this layout, so a rename in the
      // layout must keep this reference matching.
      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      // The lookup result is assigned to a ConstraintLayout variable; if the view under
      // scroll_view has another type, this assignment throws ClassCastException rather than
      // producing the missing-view error.
      id = R.id.scroll_view;
      ConstraintLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vcard_action_bottom;
      RelativeLayout vcardActionBottom = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionBottom == null) {
        break missingId;
      }

      id = R.id.vcard_action_bottom_step;
      ConstraintLayout vcardActionBottomStep = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionBottomStep == null) {
        break missingId;
      }

      id = R.id.vcard_indicator_footer;
      ConstraintLayout vcardIndicatorFooter = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicatorFooter == null) {
        break missingId;
      }

      id = R.id.vcard_indicator_header;
      LinearLayout vcardIndicatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicatorHeader == null) {
        break missingId;
      }

      id = R.id.vgrid;
      RecyclerView vgrid = ViewBindings.findChildViewById(rootView, id);
      if (vgrid == null) {
        break missingId;
      }

      // ViewDrugEditor is an app view class, so the layout must declare that exact class (or a
      // subclass) under view_drug_editor for this assignment to succeed.
      id = R.id.view_drug_editor;
      ViewDrugEditor viewDrugEditor = ViewBindings.findChildViewById(rootView, id);
      if (viewDrugEditor == null) {
        break missingId;
      }

      id = R.id.vlabel;
      TextView vlabel = ViewBindings.findChildViewById(rootView, id);
      if (vlabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top-level view has another type
      // fails at this point even after every child was found.
      return new FragmentChronicCoughTabAddDrugBinding((LinearLayout) rootView, actionConfirm,
          iconDubaobao, iconDubaobaoArrow, layoutAddDrug, myTopBar, scrollView, vcardActionBottom,
          vcardActionBottomStep, vcardIndicatorFooter, vcardIndicatorHeader, vgrid, viewDrugEditor,
          vlabel);
    }
    // Converting the id to its resource name makes the message readable, for example one ending in
    // id/vgrid when the RecyclerView is missing but every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
