/*
 * Holds typed references to the views of the fragment_chronic_cough_tab_three layout, so callers
 * can reach them without repeated id lookups. Callers get an instance through either inflate
 * overload, which builds the view tree and hands it to bind, or they call bind on a tree they
 * inflated themselves. bind looks up each required child id in a fixed order. It then either
 * passes every view to the private constructor or throws, naming the first id it could not find.
 * Once an instance exists, every field is final and non-null.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;
import com.wsayan.roundedcornerimageview.RoundedCornerImageView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * getRoot returns rootView typed as ConstraintLayout, so the layout's top element must be a
 * ConstraintLayout or bind fails at its cast.
 */
public final class FragmentChronicCoughTabThreeBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is a view found under the root by bind. None can be null, because bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final FancyButton btnOk;

  @NonNull
  public final FancyButton btnPrev;

  @NonNull
  public final FrameLayout iconClose;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final ConstraintLayout scrollViewContent;

  @NonNull
  public final TextView textItem01;

  @NonNull
  public final TextView textItem02;

  @NonNull
  public final TextView tvIndicatorA;

  @NonNull
  public final TextView tvIndicatorARealname;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final LinearLayout vcardActionBottomStep3;

  @NonNull
  public final LinearLayout vcardIndicator;

  @NonNull
  public final LinearLayout vcardIndicatorRealname;

  @NonNull
  public final LinearLayout vcardItem01;

  @NonNull
  public final LinearLayout vcardItem02;

  @NonNull
  public final LinearLayout vcardRealname;

  @NonNull
  public final RoundedCornerImageView vimgItem01;

  @NonNull
  public final RoundedCornerImageView vimgItem02;

  @NonNull
  public final TextView vline;

  @NonNull
  public final TextView vlineRealname;

  @NonNull
  public final LinearLayoutCompat vtextNameCard;

  @NonNull
  public final EditText vtextRealname;

  /**
   * The constructor is private, so an instance can only come from bind, after all 24 child views
   * have been found.
   */
  private FragmentChronicCoughTabThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnOk, @NonNull FancyButton btnPrev, @NonNull FrameLayout iconClose,
      @NonNull MyTopBar myTopBar, @NonNull ConstraintLayout scrollViewContent,
      @NonNull TextView textItem01, @NonNull TextView textItem02, @NonNull TextView tvIndicatorA,
      @NonNull TextView tvIndicatorARealname, @NonNull TextView tvProgress, @NonNull TextView tvTip,
      @NonNull TextView tvTotal, @NonNull LinearLayout vcardActionBottomStep3,
      @NonNull LinearLayout vcardIndicator, @NonNull LinearLayout vcardIndicatorRealname,
      @NonNull LinearLayout vcardItem01, @NonNull LinearLayout vcardItem02,
      @NonNull LinearLayout vcardRealname, @NonNull RoundedCornerImageView vimgItem01,
      @NonNull RoundedCornerImageView vimgItem02, @NonNull TextView vline,
      @NonNull TextView vlineRealname, @NonNull LinearLayoutCompat vtextNameCard,
      @NonNull EditText vtextRealname) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPrev = btnPrev;
    this.iconClose = iconClose;
    this.myTopBar = myTopBar;
    this.scrollViewContent = scrollViewContent;
    this.textItem01 = textItem01;
    this.textItem02 = textItem02;
    this.tvIndicatorA = tvIndicatorA;
    this.tvIndicatorARealname = tvIndicatorARealname;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
    this.vcardActionBottomStep3 = vcardActionBottomStep3;
    this.vcardIndicator = vcardIndicator;
    this.vcardIndicatorRealname = vcardIndicatorRealname;
    this.vcardItem01 = vcardItem01;
    this.vcardItem02 = vcardItem02;
    this.vcardRealname = vcardRealname;
    this.vimgItem01 = vimgItem01;
    this.vimgItem02 = vimgItem02;
    this.vline = vline;
    this.vlineRealname = vlineRealname;
    this.vtextNameCard = vtextNameCard;
    this.vtextRealname = vtextRealname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object the caller passed to bind, or that inflate created, and not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentChronicCoughTabThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the new tree gets no parent layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChronicCoughTabThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout params that parent supplies without
    // adding the tree yet. Attaching is done separately below, so the returned root is always the
    // layout's own top view.
    View root = inflater.inflate(R.layout.fragment_chronic_cough_tab_three, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so that exception also propagates out of
    // inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentChronicCoughTabThreeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The lookup order fixes which id gets reported. For example, if btn_ok is found but both
    // btn_prev and tv_tip are absent, the break happens at btn_prev and only that id is named.
    missingId: {
      // id is set before each lookup so that, at any break, it still holds the id that just
      // failed.
      id = R.id.btn_ok;
      FancyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      FancyButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.icon_close;
      FrameLayout iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.scroll_view_content;
      ConstraintLayout scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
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

      id = R.id.tv_indicator_a;
      TextView tvIndicatorA = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorA == null) {
        break missingId;
      }

      id = R.id.tv_indicator_a_realname;
      TextView tvIndicatorARealname = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorARealname == null) {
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

      id = R.id.vcard_action_bottom_step3;
      LinearLayout vcardActionBottomStep3 = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionBottomStep3 == null) {
        break missingId;
      }

      id = R.id.vcard_indicator;
      LinearLayout vcardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicator == null) {
        break missingId;
      }

      id = R.id.vcard_indicator_realname;
      LinearLayout vcardIndicatorRealname = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicatorRealname == null) {
        break missingId;
      }

      id = R.id.vcard_item_01;
      LinearLayout vcardItem01 = ViewBindings.findChildViewById(rootView, id);
      if (vcardItem01 == null) {
        break missingId;
      }

      id = R.id.vcard_item_02;
      LinearLayout vcardItem02 = ViewBindings.findChildViewById(rootView, id);
      if (vcardItem02 == null) {
        break missingId;
      }

      id = R.id.vcard_realname;
      LinearLayout vcardRealname = ViewBindings.findChildViewById(rootView, id);
      if (vcardRealname == null) {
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

      id = R.id.vline;
      TextView vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      id = R.id.vline_realname;
      TextView vlineRealname = ViewBindings.findChildViewById(rootView, id);
      if (vlineRealname == null) {
        break missingId;
      }

      id = R.id.vtext_name_card;
      LinearLayoutCompat vtextNameCard = ViewBindings.findChildViewById(rootView, id);
      if (vtextNameCard == null) {
        break missingId;
      }

      id = R.id.vtext_realname;
      EditText vtextRealname = ViewBindings.findChildViewById(rootView, id);
      if (vtextRealname == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root. Any other view type
      // raises ClassCastException here instead of the missing-view error.
      return new FragmentChronicCoughTabThreeBinding((ConstraintLayout) rootView, btnOk, btnPrev,
          iconClose, myTopBar, scrollViewContent, textItem01, textItem02, tvIndicatorA,
          tvIndicatorARealname, tvProgress, tvTip, tvTotal, vcardActionBottomStep3, vcardIndicator,
          vcardIndicatorRealname, vcardItem01, vcardItem02, vcardRealname, vimgItem01, vimgItem02,
          vline, vlineRealname, vtextNameCard, vtextRealname);
    }
    // Resources.getResourceName turns the numeric id into a readable "package:type/entry" string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, not a null result, so callers never receive
    // a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
