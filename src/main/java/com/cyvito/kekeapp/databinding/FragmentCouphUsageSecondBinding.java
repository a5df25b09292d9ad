/*
 * Gives typed, non-null access to six views of the fragment_couph_usage_second layout, whose root
 * is a NestedScrollView. The inflate overloads build the view tree and defer to bind. bind finds
 * vbtn_confirm, vcard_indicator, vcard_indicator_top, vimg_indicator, vtext_time and vtitle in
 * that order, and throws when one is absent. A returned object therefore always has all six
 * references set and never changes them.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class FragmentCouphUsageSecondBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout vbtnConfirm;

  @NonNull
  public final LinearLayoutCompat vcardIndicator;

  /**
   * A separate LinearLayoutCompat from vcardIndicator, found under its own ID vcard_indicator_top.
   * Both must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat vcardIndicatorTop;

  @NonNull
  public final ImageView vimgIndicator;

  @NonNull
  public final TextView vtextTime;

  @NonNull
  public final TextView vtitle;

  /**
   * Reached only from bind, once each argument has been checked for null.
   */
  private FragmentCouphUsageSecondBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout vbtnConfirm, @NonNull LinearLayoutCompat vcardIndicator,
      @NonNull LinearLayoutCompat vcardIndicatorTop, @NonNull ImageView vimgIndicator,
      @NonNull TextView vtextTime, @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.vbtnConfirm = vbtnConfirm;
    this.vcardIndicator = vcardIndicator;
    this.vcardIndicatorTop = vcardIndicatorTop;
    this.vimgIndicator = vimgIndicator;
    this.vtextTime = vtextTime;
    this.vtitle = vtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouphUsageSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouphUsageSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so that root is the layout's own top view and can
    // be handed to bind.
    View root = inflater.inflate(R.layout.fragment_couph_usage_second, parent, false);
    // Needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouphUsageSecondBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the view that was missing.
    int id;
    // Control leaves this block either through the return, when all views are found, or by a break
    // to the exception.
    missingId: {
      id = R.id.vbtn_confirm;
      LinearLayout vbtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vbtnConfirm == null) {
        break missingId;
      }

      id = R.id.vcard_indicator;
      LinearLayoutCompat vcardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicator == null) {
        break missingId;
      }

      id = R.id.vcard_indicator_top;
      // Looked up after vcard_indicator. If vcard_indicator is missing, this ID is never checked.
      LinearLayoutCompat vcardIndicatorTop = ViewBindings.findChildViewById(rootView, id);
      if (vcardIndicatorTop == null) {
        break missingId;
      }

      id = R.id.vimg_indicator;
      ImageView vimgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicator == null) {
        break missingId;
      }

      id = R.id.vtext_time;
      TextView vtextTime = ViewBindings.findChildViewById(rootView, id);
      if (vtextTime == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a NestedScrollView.
      return new FragmentCouphUsageSecondBinding((NestedScrollView) rootView, vbtnConfirm,
          vcardIndicator, vcardIndicatorTop, vimgIndicator, vtextTime, vtitle);
    }
    // For example, if only vtext_time is missing, the four lookups before it succeed and id holds
    // vtext_time. The exception message then names it as package:id/vtext_time, and vtitle is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
