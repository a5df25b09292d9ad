/*
 * Binds the activity_login layout's twenty-four required views to typed final fields. These
 * include phone and code inputs with their labels and divider lines, checkbox images, several
 * RelativeLayout containers, tip images, a MyButton and a MyTopBar. The inflate overloads create
 * the tree and pass its root to bind, and bind can also wrap a root inflated elsewhere. bind
 * resolves each view by id in a fixed sequence and calls the private constructor only after all
 * are found. Otherwise it throws a NullPointerException naming the first absent id, so no
 * partially bound instance exists.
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

/**
 * A ViewBinding creator for the layout <code>R.layout.activity_login</code>.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * etCode and etIphone are the two text inputs. All fields are final and set once, so a binding
   * always refers to the views of a single inflation.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etIphone;

  @NonNull
  public final ImageView iconLoginOnekey;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivCheckboxBtn;

  @NonNull
  public final ImageView ivCheckboxOk;

  /**
   * The five RelativeLayout fields are found among the root's descendants, so they are distinct
   * from rootView even though they share its type.
   */
  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final RelativeLayout layoutIphone;

  @NonNull
  public final RelativeLayout layoutOnekey;

  @NonNull
  public final RelativeLayout layoutProtocol;

  @NonNull
  public final RelativeLayout layoutWx;

  @NonNull
  public final View lineCode;

  @NonNull
  public final View linePhone;

  @NonNull
  public final MyButton loginBtn;

  @NonNull
  public final ImageView loginWxIcon;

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
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Takes the root plus all twenty-four views in the same order bind finds them. Only bind calls
   * it, after every value has been checked for null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etIphone, @NonNull ImageView iconLoginOnekey, @NonNull ImageView ivCheckbox,
      @NonNull ImageView ivCheckboxBtn, @NonNull ImageView ivCheckboxOk,
      @NonNull RelativeLayout layoutCode, @NonNull RelativeLayout layoutIphone,
      @NonNull RelativeLayout layoutOnekey, @NonNull RelativeLayout layoutProtocol,
      @NonNull RelativeLayout layoutWx, @NonNull View lineCode, @NonNull View linePhone,
      @NonNull MyButton loginBtn, @NonNull ImageView loginWxIcon, @NonNull MyTopBar myTopBar,
      @NonNull ImageView tipIv1, @NonNull ImageView tipIv2, @NonNull TextView tvCode,
      @NonNull TextView tvGetCode, @NonNull TextView tvPhone, @NonNull TextView tvPrivacyProtocol,
      @NonNull TextView tvTip, @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etIphone = etIphone;
    this.iconLoginOnekey = iconLoginOnekey;
    this.ivCheckbox = ivCheckbox;
    this.ivCheckboxBtn = ivCheckboxBtn;
    this.ivCheckboxOk = ivCheckboxOk;
    this.layoutCode = layoutCode;
    this.layoutIphone = layoutIphone;
    this.layoutOnekey = layoutOnekey;
    this.layoutProtocol = layoutProtocol;
    this.layoutWx = layoutWx;
    this.lineCode = lineCode;
    this.linePhone = linePhone;
    this.loginBtn = loginBtn;
    this.loginWxIcon = loginWxIcon;
    this.myTopBar = myTopBar;
    this.tipIv1 = tipIv1;
    this.tipIv2 = tipIv2;
    this.tvCode = tvCode;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvTip = tvTip;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached, so the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the root rather than the parent comes back.
    // attachToParent then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each of the twenty-four lookups below either stores a non-null view or leaves the block. For
    // example, if et_code and et_iphone exist but icon_login_onekey does not, id is
    // R.id.icon_login_onekey at the throw and the remaining twenty-one lookups are skipped.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_iphone;
      EditText etIphone = ViewBindings.findChildViewById(rootView, id);
      if (etIphone == null) {
        break missingId;
      }

      id = R.id.icon_login_onekey;
      ImageView iconLoginOnekey = ViewBindings.findChildViewById(rootView, id);
      if (iconLoginOnekey == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_btn;
      ImageView ivCheckboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxBtn == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_ok;
      ImageView ivCheckboxOk = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxOk == null) {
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

      id = R.id.layout_onekey;
      RelativeLayout layoutOnekey = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnekey == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      RelativeLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.layout_wx;
      RelativeLayout layoutWx = ViewBindings.findChildViewById(rootView, id);
      if (layoutWx == null) {
        break missingId;
      }

      // lineCode and linePhone are looked up as plain View, so a view of any class with these ids
      // satisfies the lookup.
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

      // The lookup result is cast to MyButton by assignment, so a layout entry of another class
      // under login_btn throws ClassCastException in bind instead of breaking out.
      id = R.id.login_btn;
      MyButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_wx_icon;
      ImageView loginWxIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginWxIcon == null) {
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

      // Ids here mix naming styles, as in tv_privacyProtocol. The R.id constant must match the
      // layout's id exactly, or the lookup returns null and binding fails.
      id = R.id.tv_privacyProtocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_userProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type, so a swapped
      // pair would still compile but bind the wrong views to the fields.
      return new ActivityLoginBinding((RelativeLayout) rootView, etCode, etIphone, iconLoginOnekey,
          ivCheckbox, ivCheckboxBtn, ivCheckboxOk, layoutCode, layoutIphone, layoutOnekey,
          layoutProtocol, layoutWx, lineCode, linePhone, loginBtn, loginWxIcon, myTopBar, tipIv1,
          tipIv2, tvCode, tvGetCode, tvPhone, tvPrivacyProtocol, tvTip, tvUserProtocol);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form of the id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
