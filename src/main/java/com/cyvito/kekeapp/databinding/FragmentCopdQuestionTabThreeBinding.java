/*
 * Gathers the views of the layout fragment_copd_question_tab_three behind typed final fields,
 * among them an EditText, two RoundedCornerImageView views and a LinearLayoutCompat next to plain
 * text views and layouts. The inflate overloads build the view tree from that resource and pass
 * its root to bind, which resolves every required id and only then calls the private constructor.
 * A missing view stops bind at the first gap with a NullPointerException carrying the resource
 * name, so no instance exists with an unset field. getRoot returns the ConstraintLayout at the top
 * of the tree.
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

public final class FragmentCopdQuestionTabThreeBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout, so it is the same object
   * the caller gave bind or that inflate created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like each public field that follows, assigned exactly once in the constructor and never null,
   * because bind refuses to construct the binding unless the lookup under the matching R.id
   * succeeded.
   */
  @NonNull
  public final FancyButton btnOk;

  @NonNull
  public final FancyButton btnSexPre;

  @NonNull
  public final FrameLayout iconClose;

  @NonNull
  public final MyTopBar myTopBar;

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

  /**
   * The binding keeps only this reference and stores no text of its own; any entered text has to
   * be read from this view.
   */
  @NonNull
  public final EditText vtextRealname;

  /**
   * Reachable only from bind; positional arguments with repeated types mean the order here and in
   * bind's call must stay in step when a view is added or removed.
   */
  private FragmentCopdQuestionTabThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnOk, @NonNull FancyButton btnSexPre, @NonNull FrameLayout iconClose,
      @NonNull MyTopBar myTopBar, @NonNull TextView textItem01, @NonNull TextView textItem02,
      @NonNull TextView tvIndicatorA, @NonNull TextView tvIndicatorARealname,
      @NonNull TextView tvProgress, @NonNull TextView tvTip, @NonNull TextView tvTotal,
      @NonNull LinearLayout vcardActionBottomStep3, @NonNull LinearLayout vcardIndicator,
      @NonNull LinearLayout vcardIndicatorRealname, @NonNull LinearLayout vcardItem01,
      @NonNull LinearLayout vcardItem02, @NonNull LinearLayout vcardRealname,
      @NonNull RoundedCornerImageView vimgItem01, @NonNull RoundedCornerImageView vimgItem02,
      @NonNull TextView vline, @NonNull TextView vlineRealname,
      @NonNull LinearLayoutCompat vtextNameCard, @NonNull EditText vtextRealname) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnSexPre = btnSexPre;
    this.iconClose = iconClose;
    this.myTopBar = myTopBar;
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
    return rootView;
  }

  @NonNull
  public static FragmentCopdQuestionTabThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the root then gets its layout params only
    // when a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopdQuestionTabThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is fixed at false so the inflater returns the layout's own root, which bind
    // requires, while parent, if given, is still used to derive layout params for it.
    View root = inflater.inflate(R.layout.fragment_copd_question_tab_three, parent, false);
    if (attachToParent) {
      // Runs only when requested and needs a non-null parent; with a null parent and
      // attachToParent true this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopdQuestionTabThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Failed lookups break to just after this block; the successful path returns inside it, so the
    // two lines after the block handle only the missing-view case.
    missingId: {
      // Each step stores the id first and then searches, so a failed lookup leaves its own id in
      // id for the error message; the order of these steps decides which view is reported when
      // several are missing.
      id = R.id.btn_ok;
      // The search covers rootView's descendants, not rootView itself; a view found under an id
      // but of another class fails on this assignment with ClassCastException instead of counting
      // as missing.
      FancyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_sex_pre;
      FancyButton btnSexPre = ViewBindings.findChildViewById(rootView, id);
      if (btnSexPre == null) {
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

      // Only reached when all required views were found; the root is cast here, so a root that is
      // not a ConstraintLayout is detected only after the lookups.
      return new FragmentCopdQuestionTabThreeBinding((ConstraintLayout) rootView, btnOk, btnSexPre,
          iconClose, myTopBar, textItem01, textItem02, tvIndicatorA, tvIndicatorARealname,
          tvProgress, tvTip, tvTotal, vcardActionBottomStep3, vcardIndicator,
          vcardIndicatorRealname, vcardItem01, vcardItem02, vcardRealname, vimgItem01, vimgItem02,
          vline, vlineRealname, vtextNameCard, vtextRealname);
    }
    // Turns the numeric id into its full resource name, which ends in :id/ plus the entry, for
    // example :id/vtext_realname when that EditText is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
