/*
 * Gives typed, non-null access to four views of the fragment_couph_usage_fourth layout under a
 * NestedScrollView root. inflate creates the tree and passes it to bind, which looks up
 * vbtn_confirm, vcard_indicator, vimg_indicator and vtitle in that order. bind throws at the first
 * ID it cannot find, so any object it returns has every field set.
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

public final class FragmentCouphUsageFourthBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout vbtnConfirm;

  @NonNull
  public final LinearLayoutCompat vcardIndicator;

  /**
   * A plain ImageView here. A view of an unrelated class under this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView vimgIndicator;

  @NonNull
  public final TextView vtitle;

  /**
   * Private, so the null checks in bind are the only way in.
   */
  private FragmentCouphUsageFourthBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout vbtnConfirm, @NonNull LinearLayoutCompat vcardIndicator,
      @NonNull ImageView vimgIndicator, @NonNull TextView vtitle) {
    this.rootView = rootView;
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
  public static FragmentCouphUsageFourthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouphUsageFourthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. The parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_couph_usage_fourth, parent, false);
    // A null parent with a true flag throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouphUsageFourthBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error path can report which one was missing.
    int id;
    // Breaking out of this block skips the return and falls to the exception.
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

      id = R.id.vimg_indicator;
      ImageView vimgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicator == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // ClassCastException if the bound root is not a NestedScrollView.
      return new FragmentCouphUsageFourthBinding((NestedScrollView) rootView, vbtnConfirm,
          vcardIndicator, vimgIndicator, vtitle);
    }
    // For example, with vcard_indicator missing, vbtn_confirm is found, id stays at
    // vcard_indicator, and the message names it as package:id/vcard_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
