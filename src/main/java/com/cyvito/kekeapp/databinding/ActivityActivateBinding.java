/*
 * Binds the activation screen layout: inflate reads the layout, and bind looks up ten views by ID
 * under a RelativeLayout root, returning an object that holds them as final fields. Callers use
 * getRoot as the content view and reach each child through its field. A missing view stops binding
 * with an exception naming its ID, so a returned binding has every field set.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyButton;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class ActivityActivateBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyButton btnLater;

  @NonNull
  public final MyButton btnOk;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final MyButton inputBg;

  @NonNull
  public final FrameLayout inviteQrScanner;

  @NonNull
  public final LinearLayout layoutBtns;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvHowGetCode;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this, after every view was found, so no field is null.
   */
  private ActivityActivateBinding(@NonNull RelativeLayout rootView, @NonNull MyButton btnLater,
      @NonNull MyButton btnOk, @NonNull EditText etCode, @NonNull MyButton inputBg,
      @NonNull FrameLayout inviteQrScanner, @NonNull LinearLayout layoutBtns,
      @NonNull MyTopBar myTopBar, @NonNull TextView tvDes, @NonNull TextView tvHowGetCode,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnOk = btnOk;
    this.etCode = etCode;
    this.inputBg = inputBg;
    this.inviteQrScanner = inviteQrScanner;
    this.layoutBtns = layoutBtns;
    this.myTopBar = myTopBar;
    this.tvDes = tvDes;
    this.tvHowGetCode = tvHowGetCode;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and without attaching.
   */
  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; the root is added
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_activate, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the first missing
    // view and later views are not searched. For example, if et_code is absent, btn_later and
    // btn_ok are found, the break happens at et_code, and the error names et_code.
    missingId: {
      id = R.id.btn_later;
      // Searches the root's descendants for this ID; a null result ends binding.
      MyButton btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.input_bg;
      MyButton inputBg = ViewBindings.findChildViewById(rootView, id);
      if (inputBg == null) {
        break missingId;
      }

      id = R.id.invite_qr_scanner;
      FrameLayout inviteQrScanner = ViewBindings.findChildViewById(rootView, id);
      if (inviteQrScanner == null) {
        break missingId;
      }

      id = R.id.layout_btns;
      LinearLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_how_get_code;
      TextView tvHowGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHowGetCode == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityActivateBinding((RelativeLayout) rootView, btnLater, btnOk, etCode,
          inputBg, inviteQrScanner, layoutBtns, myTopBar, tvDes, tvHowGetCode, tvTip);
    }
    // Turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
