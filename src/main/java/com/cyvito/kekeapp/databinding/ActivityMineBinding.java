/*
 * Binds the thirty views of the activity_mine layout to public final fields; they are a mix of
 * platform widgets, androidx layouts and widgets from three third-party view libraries. Either
 * inflate overload builds the layout and passes the root to bind, which can also be called on a
 * root inflated elsewhere. bind resolves the ids one by one in field order and builds the binding
 * only once all thirty are present. The first missing id aborts the search and becomes the
 * exception message, so a partial binding never reaches callers.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.wsayan.roundedcornerimageview.RoundedCornerImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout, so callers get the concrete root
   * type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FancyButton comes from an outside library; the btn_add_code element in the layout must be that
   * class or a subclass for the assignment cast in bind to pass.
   */
  @NonNull
  public final FancyButton btnAddCode;

  @NonNull
  public final FancyButton btnBuy;

  /**
   * Typed as FrameLayout, so subclasses such as ScrollView or CardView in the layout also pass the
   * cast.
   */
  @NonNull
  public final FrameLayout cardActivateOperation;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clGood;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView describe;

  @NonNull
  public final ConstraintLayout headerCard;

  /**
   * The same ic_head id is bound by the activity_my_doc binding too; R.id values are shared across
   * layouts, and each binding only searches its own root, so the two never collide.
   */
  @NonNull
  public final CircleImageView icHead;

  @NonNull
  public final ImageView imgGood;

  @NonNull
  public final RoundedCornerImageView imgMpLukang;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final LinearLayout llAlarmCard;

  /**
   * Unlike the other ll fields this one is LinearLayoutCompat, which does not extend LinearLayout,
   * so the ll_code element must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat llCode;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llLinkus;

  @NonNull
  public final LinearLayout llMedium;

  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameCrd;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvGoodTitle;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Typed as plain View, so any widget class with the id view passes bind, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView vimgSetting;

  /**
   * Takes the root plus thirty views in the same order bind looks them up; adding a view means
   * keeping the parameter list, the field assignments and the call in bind aligned.
   */
  private ActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull FancyButton btnAddCode,
      @NonNull FancyButton btnBuy, @NonNull FrameLayout cardActivateOperation,
      @NonNull ConstraintLayout clCode, @NonNull ConstraintLayout clGood, @NonNull ImageView close,
      @NonNull TextView describe, @NonNull ConstraintLayout headerCard,
      @NonNull CircleImageView icHead, @NonNull ImageView imgGood,
      @NonNull RoundedCornerImageView imgMpLukang, @NonNull ImageView imgVip,
      @NonNull LinearLayout llAlarmCard, @NonNull LinearLayoutCompat llCode,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llLinkus,
      @NonNull LinearLayout llMedium, @NonNull LinearLayout llPrivate,
      @NonNull LinearLayout llQuestion, @NonNull LinearLayout llReport,
      @NonNull LinearLayout llService, @NonNull TextView name, @NonNull LinearLayout nameCrd,
      @NonNull TextView tvGood, @NonNull TextView tvGoodTitle, @NonNull TextView tvItem3,
      @NonNull TextView tvVip, @NonNull TextView tvVipTitle, @NonNull View view,
      @NonNull ImageView vimgSetting) {
    this.rootView = rootView;
    this.btnAddCode = btnAddCode;
    this.btnBuy = btnBuy;
    this.cardActivateOperation = cardActivateOperation;
    this.clCode = clCode;
    this.clGood = clGood;
    this.close = close;
    this.describe = describe;
    this.headerCard = headerCard;
    this.icHead = icHead;
    this.imgGood = imgGood;
    this.imgMpLukang = imgMpLukang;
    this.imgVip = imgVip;
    this.llAlarmCard = llAlarmCard;
    this.llCode = llCode;
    this.llFeedback = llFeedback;
    this.llLinkus = llLinkus;
    this.llMedium = llMedium;
    this.llPrivate = llPrivate;
    this.llQuestion = llQuestion;
    this.llReport = llReport;
    this.llService = llService;
    this.name = name;
    this.nameCrd = nameCrd;
    this.tvGood = tvGood;
    this.tvGoodTitle = tvGoodTitle;
    this.tvItem3 = tvItem3;
    this.tvVip = tvVip;
    this.tvVipTitle = tvVipTitle;
    this.view = view;
    this.vimgSetting = vimgSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no layout params until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root, which bind needs; attaching,
    // when asked, happens by hand next.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    // A true attachToParent with a null parent makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    // Each step sets id before the lookup so that the break leaves the failing id behind; with
    // cl_good missing, btn_add_code through cl_code pass, the fifth lookup breaks out, and the
    // message names cl_good.
    missingId: {
      id = R.id.btn_add_code;
      // The lookup searches the views beneath rootView; if two of them share an id, the first one
      // the depth-first search reaches is returned.
      FancyButton btnAddCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCode == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      FancyButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.card_activate_operation;
      FrameLayout cardActivateOperation = ViewBindings.findChildViewById(rootView, id);
      if (cardActivateOperation == null) {
        break missingId;
      }

      id = R.id.cl_code;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.cl_good;
      ConstraintLayout clGood = ViewBindings.findChildViewById(rootView, id);
      if (clGood == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.describe;
      TextView describe = ViewBindings.findChildViewById(rootView, id);
      if (describe == null) {
        break missingId;
      }

      id = R.id.header_card;
      ConstraintLayout headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.ic_head;
      CircleImageView icHead = ViewBindings.findChildViewById(rootView, id);
      if (icHead == null) {
        break missingId;
      }

      id = R.id.img_good;
      ImageView imgGood = ViewBindings.findChildViewById(rootView, id);
      if (imgGood == null) {
        break missingId;
      }

      id = R.id.img_mp_lukang;
      // RoundedCornerImageView is an outside widget; if img_mp_lukang is declared as a plain
      // ImageView in the layout, the assignment cast throws ClassCastException here.
      RoundedCornerImageView imgMpLukang = ViewBindings.findChildViewById(rootView, id);
      if (imgMpLukang == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.ll_alarm_card;
      LinearLayout llAlarmCard = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmCard == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayoutCompat llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_linkus;
      LinearLayout llLinkus = ViewBindings.findChildViewById(rootView, id);
      if (llLinkus == null) {
        break missingId;
      }

      id = R.id.ll_medium;
      LinearLayout llMedium = ViewBindings.findChildViewById(rootView, id);
      if (llMedium == null) {
        break missingId;
      }

      id = R.id.ll_private;
      LinearLayout llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.ll_question;
      LinearLayout llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_crd;
      LinearLayout nameCrd = ViewBindings.findChildViewById(rootView, id);
      if (nameCrd == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = ViewBindings.findChildViewById(rootView, id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tv_good_title;
      TextView tvGoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vimg_setting;
      ImageView vimgSetting = ViewBindings.findChildViewById(rootView, id);
      if (vimgSetting == null) {
        break missingId;
      }

      // The root cast requires activity_mine's top element to be a ConstraintLayout; this is the
      // last check, so a wrong root fails only after all thirty lookups pass.
      return new ActivityMineBinding((ConstraintLayout) rootView, btnAddCode, btnBuy,
          cardActivateOperation, clCode, clGood, close, describe, headerCard, icHead, imgGood,
          imgMpLukang, imgVip, llAlarmCard, llCode, llFeedback, llLinkus, llMedium, llPrivate,
          llQuestion, llReport, llService, name, nameCrd, tvGood, tvGoodTitle, tvItem3, tvVip,
          tvVipTitle, view, vimgSetting);
    }
    // The resource name of the id left by the break, of the form package:id/cl_good, is used so
    // the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case surfaces as NullPointerException, not as a resource exception, so
    // handlers must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
