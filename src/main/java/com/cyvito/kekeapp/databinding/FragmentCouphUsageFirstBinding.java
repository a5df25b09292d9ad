/*
 * Gives typed, non-null access to five views of the fragment_couph_usage_first layout, which has a
 * NestedScrollView as its root. The inflate overloads create the tree and pass it to bind. bind
 * resolves close, vbtn_confirm, vcard_indicator, vimg_indicator and vtitle in that order and
 * throws at the first one missing. A built object therefore always holds all five views.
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

import com.airbnb.lottie.LottieAnimationView;
import com.cyvito.kekeapp.R;

public final class FragmentCouphUsageFirstBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout vbtnConfirm;

  @NonNull
  public final LinearLayoutCompat vcardIndicator;

  /**
   * A Lottie animation view. bind fails with ClassCastException if the layout puts a view of
   * another class under vimg_indicator.
   */
  @NonNull
  public final LottieAnimationView vimgIndicator;

  @NonNull
  public final TextView vtitle;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentCouphUsageFirstBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView close, @NonNull LinearLayout vbtnConfirm,
      @NonNull LinearLayoutCompat vcardIndicator, @NonNull LottieAnimationView vimgIndicator,
      @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.close = close;
    this.vbtnConfirm = vbtnConfirm;
    this.vcardIndicator = vcardIndicator;
    this.vimgIndicator = vimgIndicator;
    this.vtitle = vtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouphUsageFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouphUsageFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned View is this layout's root. Attaching, when
    // asked, is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_couph_usage_first, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouphUsageFirstBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps to the exception below, with id naming the view that failed.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.vimg_indicator;
      LottieAnimationView vimgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicator == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a NestedScrollView, otherwise it throws
      // ClassCastException.
      return new FragmentCouphUsageFirstBinding((NestedScrollView) rootView, close, vbtnConfirm,
          vcardIndicator, vimgIndicator, vtitle);
    }
    // For example, if vimg_indicator is absent, close, vbtn_confirm and vcard_indicator are found
    // first. Then id holds vimg_indicator, and the message names it in the form
    // package:id/vimg_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
