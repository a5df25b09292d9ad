/*
 * Binds the home content layout, whose root is a NestedScrollView, to typed view references.
 * inflate loads the layout and passes the root to bind, which searches below the root for each
 * required id in a fixed order. Along the way bind wraps the included drug-count view in its own
 * binding, and it builds the instance only when all ids are found. The first missing id ends the
 * search with a NullPointerException that names it. Callers then read the public final fields, and
 * getRoot gives the scroll view to place on screen.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances exist only through bind, because the constructor is private. bind calls it only after
 * every lookup has passed, so no field is ever null once an object exists.
 */
public final class LayoutHomeContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnContentOpenSupervise;

  @NonNull
  public final TextView btnStartMonitor;

  @NonNull
  public final TextView btnStartMonitorSmall;

  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView icBottomArrow;

  /**
   * Typed as CircleImageView from the hdodenhof circleimageview library. The lookup's generic
   * result is assigned straight to this type, so a view of another class under ic_head throws
   * ClassCastException in bind.
   */
  @NonNull
  public final CircleImageView icHead;

  @NonNull
  public final ImageView icHeadMask;

  @NonNull
  public final ImageView icLoc;

  @NonNull
  public final ImageView icPm2;

  @NonNull
  public final ImageView icTem;

  @NonNull
  public final ConstraintLayout icWeatherCard;

  @NonNull
  public final ImageView iconCircleTip;

  @NonNull
  public final View imgCircleClick;

  @NonNull
  public final FrameLayout imgCircleFrame;

  /**
   * A binding, not a view: the included layout's root is found by id and wrapped, so its inner
   * views are reached as this object's own fields.
   */
  @NonNull
  public final LayoutHomeDrugCountViewBinding layoutHomeDrugCountView;

  @NonNull
  public final TextView tvContentTip;

  @NonNull
  public final LinearLayoutCompat tvContentTipCard;

  @NonNull
  public final TextView tvFreshTip;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvPm2;

  /**
   * Declared and looked up as an ImageView despite the tv prefix, so code that treats it as a
   * TextView will not compile against this field.
   */
  @NonNull
  public final ImageView tvRefreshCircle;

  @NonNull
  public final TextView tvResultFrequency;

  @NonNull
  public final TextView tvResultRing;

  @NonNull
  public final TextView tvResultTime;

  @NonNull
  public final TextView tvResultTip1;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvTem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vcardCells;

  @NonNull
  public final TextView vcardDrugCellHeader;

  @NonNull
  public final ConstraintLayout vcardDrugCells;

  @NonNull
  public final ConstraintLayout vcardDrugEmptyCells;

  @NonNull
  public final View viewBottomMargin;

  /**
   * Takes the views in the same order bind finds them. Many parameters share a type, so swapping
   * two same-typed arguments would still compile and silently cross the fields; keep this list and
   * the call in bind in step.
   */
  private LayoutHomeContentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnContentOpenSupervise, @NonNull TextView btnStartMonitor,
      @NonNull TextView btnStartMonitorSmall, @NonNull ConstraintLayout clResult,
      @NonNull FrameLayout flContent, @NonNull ImageView icBottomArrow,
      @NonNull CircleImageView icHead, @NonNull ImageView icHeadMask, @NonNull ImageView icLoc,
      @NonNull ImageView icPm2, @NonNull ImageView icTem,
      @NonNull ConstraintLayout icWeatherCard, @NonNull ImageView iconCircleTip,
      @NonNull View imgCircleClick, @NonNull FrameLayout imgCircleFrame,
      @NonNull LayoutHomeDrugCountViewBinding layoutHomeDrugCountView,
      @NonNull TextView tvContentTip, @NonNull LinearLayoutCompat tvContentTipCard,
      @NonNull TextView tvFreshTip, @NonNull TextView tvLoc, @NonNull TextView tvPm2,
      @NonNull ImageView tvRefreshCircle, @NonNull TextView tvResultFrequency,
      @NonNull TextView tvResultRing, @NonNull TextView tvResultTime,
      @NonNull TextView tvResultTip1, @NonNull TextView tvResultTitle, @NonNull TextView tvTem,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout vcardCells,
      @NonNull TextView vcardDrugCellHeader, @NonNull ConstraintLayout vcardDrugCells,
      @NonNull ConstraintLayout vcardDrugEmptyCells, @NonNull View viewBottomMargin) {
    this.rootView = rootView;
    this.btnContentOpenSupervise = btnContentOpenSupervise;
    this.btnStartMonitor = btnStartMonitor;
    this.btnStartMonitorSmall = btnStartMonitorSmall;
    this.clResult = clResult;
    this.flContent = flContent;
    this.icBottomArrow = icBottomArrow;
    this.icHead = icHead;
    this.icHeadMask = icHeadMask;
    this.icLoc = icLoc;
    this.icPm2 = icPm2;
    this.icTem = icTem;
    this.icWeatherCard = icWeatherCard;
    this.iconCircleTip = iconCircleTip;
    this.imgCircleClick = imgCircleClick;
    this.imgCircleFrame = imgCircleFrame;
    this.layoutHomeDrugCountView = layoutHomeDrugCountView;
    this.tvContentTip = tvContentTip;
    this.tvContentTipCard = tvContentTipCard;
    this.tvFreshTip = tvFreshTip;
    this.tvLoc = tvLoc;
    this.tvPm2 = tvPm2;
    this.tvRefreshCircle = tvRefreshCircle;
    this.tvResultFrequency = tvResultFrequency;
    this.tvResultRing = tvResultRing;
    this.tvResultTime = tvResultTime;
    this.tvResultTip1 = tvResultTip1;
    this.tvResultTitle = tvResultTitle;
    this.tvTem = tvTem;
    this.tvTitle = tvTitle;
    this.vcardCells = vcardCells;
    this.vcardDrugCellHeader = vcardDrugCellHeader;
    this.vcardDrugCells = vcardDrugCells;
    this.vcardDrugEmptyCells = vcardDrugEmptyCells;
    this.viewBottomMargin = viewBottomMargin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params until it is added somewhere.
   */
  @NonNull
  public static LayoutHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used for addView after
   * inflation.
   */
  @NonNull
  public static LayoutHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. With true, the inflater
    // would return the parent, and bind would search that tree instead; the parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.layout_home_content, parent, false);
    // The view is added only after inflation, and bind runs on the layout's root whether or not it
    // was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids. A root that is not a ViewGroup fails at
   * the first lookup, because the child search returns null for it. A ViewGroup that is not a
   * NestedScrollView passes every lookup and then throws ClassCastException at the final cast.
   */
  @NonNull
  public static LayoutHomeContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with one break,
    // while id keeps the id being searched for at that moment.
    missingId: {
      // Example: if this first id is missing, the block is left with id set to
      // R.id.btn_content_open_supervise and no other view is looked up. Only one missing id is
      // reported per call, even if several are absent.
      id = R.id.btn_content_open_supervise;
      ImageView btnContentOpenSupervise = ViewBindings.findChildViewById(rootView, id);
      if (btnContentOpenSupervise == null) {
        break missingId;
      }

      id = R.id.btn_start_monitor;
      TextView btnStartMonitor = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMonitor == null) {
        break missingId;
      }

      id = R.id.btn_start_monitor_small;
      TextView btnStartMonitorSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMonitorSmall == null) {
        break missingId;
      }

      id = R.id.cl_result;
      ConstraintLayout clResult = ViewBindings.findChildViewById(rootView, id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ic_bottom_arrow;
      ImageView icBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (icBottomArrow == null) {
        break missingId;
      }

      id = R.id.ic_head;
      CircleImageView icHead = ViewBindings.findChildViewById(rootView, id);
      if (icHead == null) {
        break missingId;
      }

      id = R.id.ic_head_mask;
      ImageView icHeadMask = ViewBindings.findChildViewById(rootView, id);
      if (icHeadMask == null) {
        break missingId;
      }

      id = R.id.ic_loc;
      ImageView icLoc = ViewBindings.findChildViewById(rootView, id);
      if (icLoc == null) {
        break missingId;
      }

      id = R.id.ic_pm2;
      ImageView icPm2 = ViewBindings.findChildViewById(rootView, id);
      if (icPm2 == null) {
        break missingId;
      }

      id = R.id.ic_tem;
      ImageView icTem = ViewBindings.findChildViewById(rootView, id);
      if (icTem == null) {
        break missingId;
      }

      id = R.id.ic_weather_card;
      ConstraintLayout icWeatherCard = ViewBindings.findChildViewById(rootView, id);
      if (icWeatherCard == null) {
        break missingId;
      }

      id = R.id.icon_circle_tip;
      ImageView iconCircleTip = ViewBindings.findChildViewById(rootView, id);
      if (iconCircleTip == null) {
        break missingId;
      }

      id = R.id.img_circle_click;
      View imgCircleClick = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleClick == null) {
        break missingId;
      }

      id = R.id.img_circle_frame;
      FrameLayout imgCircleFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleFrame == null) {
        break missingId;
      }

      // Looked up as a plain View, since its type matters only to the nested binding built from
      // it.
      id = R.id.layout_home_drug_count_view;
      View layoutHomeDrugCountView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeDrugCountView == null) {
        break missingId;
      }
      // Binding happens midway through the lookups, so if a later id is missing, this nested
      // binding is dropped with the rest.
      LayoutHomeDrugCountViewBinding binding_layoutHomeDrugCountView = LayoutHomeDrugCountViewBinding.bind(layoutHomeDrugCountView);

      id = R.id.tv_content_tip;
      TextView tvContentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTip == null) {
        break missingId;
      }

      id = R.id.tv_content_tip_card;
      LinearLayoutCompat tvContentTipCard = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTipCard == null) {
        break missingId;
      }

      id = R.id.tv_fresh_tip;
      TextView tvFreshTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFreshTip == null) {
        break missingId;
      }

      id = R.id.tv_loc;
      TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoc == null) {
        break missingId;
      }

      id = R.id.tv_pm2;
      TextView tvPm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPm2 == null) {
        break missingId;
      }

      id = R.id.tv_refresh_circle;
      ImageView tvRefreshCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshCircle == null) {
        break missingId;
      }

      id = R.id.tv_result_frequency;
      TextView tvResultFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvResultFrequency == null) {
        break missingId;
      }

      id = R.id.tv_result_ring;
      TextView tvResultRing = ViewBindings.findChildViewById(rootView, id);
      if (tvResultRing == null) {
        break missingId;
      }

      id = R.id.tv_result_time;
      TextView tvResultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTime == null) {
        break missingId;
      }

      id = R.id.tv_result_tip1;
      TextView tvResultTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTip1 == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_tem;
      TextView tvTem = ViewBindings.findChildViewById(rootView, id);
      if (tvTem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vcard_cells;
      ConstraintLayout vcardCells = ViewBindings.findChildViewById(rootView, id);
      if (vcardCells == null) {
        break missingId;
      }

      id = R.id.vcard_drug_cell_header;
      TextView vcardDrugCellHeader = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugCellHeader == null) {
        break missingId;
      }

      id = R.id.vcard_drug_cells;
      ConstraintLayout vcardDrugCells = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugCells == null) {
        break missingId;
      }

      id = R.id.vcard_drug_empty_cells;
      ConstraintLayout vcardDrugEmptyCells = ViewBindings.findChildViewById(rootView, id);
      if (vcardDrugEmptyCells == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every id was found.
      id = R.id.view_bottom_margin;
      View viewBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomMargin == null) {
        break missingId;
      }

      // The root is cast here, not earlier, so its type is checked only after every child exists.
      return new LayoutHomeContentBinding((NestedScrollView) rootView, btnContentOpenSupervise,
          btnStartMonitor, btnStartMonitorSmall, clResult, flContent, icBottomArrow, icHead,
          icHeadMask, icLoc, icPm2, icTem, icWeatherCard, iconCircleTip, imgCircleClick,
          imgCircleFrame, binding_layoutHomeDrugCountView, tvContentTip, tvContentTipCard,
          tvFreshTip, tvLoc, tvPm2, tvRefreshCircle, tvResultFrequency, tvResultRing, tvResultTime,
          tvResultTip1, tvResultTitle, tvTem, tvTitle, vcardCells, vcardDrugCellHeader,
          vcardDrugCells, vcardDrugEmptyCells, viewBottomMargin);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry.
    // For example, it ends in id/tv_title when that lookup failed, which is easier to trace in
    // logs than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name, so callers never receive a partly built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
