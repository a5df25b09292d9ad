/*
 * Wraps the activity_login_wx layout in an object whose public fields point straight at its
 * fourteen required child views, so callers skip repeated lookups. Both inflate overloads build
 * the layout and hand its root to bind, and bind can also take a view inflated elsewhere. bind
 * resolves every id in a fixed order and calls the private constructor only when all were found,
 * so no binding exists with a missing view. The final fields keep the same view objects for the
 * binding's lifetime.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyButton;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class ActivityLoginWxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etIphone;

  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final RelativeLayout layoutIphone;

  @NonNull
  public final View lineCode;

  @NonNull
  public final View linePhone;

  @NonNull
  public final MyButton loginBtn;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final ImageView tipIv1;

  @NonNull
  public final ImageView tipIv2;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTip;

  /**
   * Private so that bind is the only way in, which guarantees every argument has passed the null
   * checks.
   */
  private ActivityLoginWxBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etIphone, @NonNull RelativeLayout layoutCode,
      @NonNull RelativeLayout layoutIphone, @NonNull View lineCode, @NonNull View linePhone,
      @NonNull MyButton loginBtn, @NonNull MyTopBar myTopBar, @NonNull ImageView tipIv1,
      @NonNull ImageView tipIv2, @NonNull TextView tvCode, @NonNull TextView tvGetCode,
      @NonNull TextView tvPhone, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etIphone = etIphone;
    this.layoutCode = layoutCode;
    this.layoutIphone = layoutIphone;
    this.lineCode = lineCode;
    this.linePhone = linePhone;
    this.loginBtn = loginBtn;
    this.myTopBar = myTopBar;
    this.tipIv1 = tipIv1;
    this.tipIv2 = tipIv2;
    this.tvCode = tvCode;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so its layout_ attributes
    // are dropped; use the three-argument overload when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent, which bind needs; the
    // parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_login_wx, parent, false);
    // attachToParent true requires a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // Ids are checked in field order and the first missing one ends the search: with et_iphone
      // and tv_tip both absent, only et_iphone is reported.
      id = R.id.et_code;
      // The result is cast to EditText on assignment, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_iphone;
      EditText etIphone = ViewBindings.findChildViewById(rootView, id);
      if (etIphone == null) {
        break missingId;
      }

      id = R.id.layout_code;
      RelativeLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_iphone;
      RelativeLayout layoutIphone = ViewBindings.findChildViewById(rootView, id);
      if (layoutIphone == null) {
        break missingId;
      }

      id = R.id.line_code;
      View lineCode = ViewBindings.findChildViewById(rootView, id);
      if (lineCode == null) {
        break missingId;
      }

      id = R.id.line_phone;
      View linePhone = ViewBindings.findChildViewById(rootView, id);
      if (linePhone == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MyButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.tip_iv1;
      ImageView tipIv1 = ViewBindings.findChildViewById(rootView, id);
      if (tipIv1 == null) {
        break missingId;
      }

      id = R.id.tip_iv2;
      ImageView tipIv2 = ViewBindings.findChildViewById(rootView, id);
      if (tipIv2 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout; any other root throws
      // ClassCastException even after every lookup succeeded.
      return new ActivityLoginWxBinding((RelativeLayout) rootView, etCode, etIphone, layoutCode,
          layoutIphone, lineCode, linePhone, loginBtn, myTopBar, tipIv1, tipIv2, tvCode, tvGetCode,
          tvPhone, tvTip);
    }
    // getResourceName turns the integer into a readable name of the form package:id/et_iphone for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
