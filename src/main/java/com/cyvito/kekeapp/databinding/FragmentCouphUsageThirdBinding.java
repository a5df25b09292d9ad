/*
 * Gives typed, non-null access to four views of the fragment_couph_usage_third layout, which has a
 * NestedScrollView root. inflate builds the tree and passes it to bind. bind looks up
 * vbtn_confirm, vcard_indicator, vimg_indicator and vtitle in that order and throws on the first
 * that is absent. Objects exist only with all four views found.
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

public final class FragmentCouphUsageThirdBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout vbtnConfirm;

  @NonNull
  public final LinearLayoutCompat vcardIndicator;

  /**
   * Typed as ImageView. A view of an unrelated class under vimg_indicator makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final ImageView vimgIndicator;

  @NonNull
  public final TextView vtitle;

  /**
   * Private, so only bind, after its null checks, creates instances.
   */
  private FragmentCouphUsageThirdBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentCouphUsageThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouphUsageThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as this layout's root. The parent only gives it
    // layout params.
    View root = inflater.inflate(R.layout.fragment_couph_usage_third, parent, false);
    // With a null parent, a true flag throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouphUsageThirdBinding bind(@NonNull View rootView) {
    // Always holds the ID being sought, so the message after the block can name the one not found.
    int id;
    // A break goes straight to the exception. The return is reached only when all lookups succeed.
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
      return new FragmentCouphUsageThirdBinding((NestedScrollView) rootView, vbtnConfirm,
          vcardIndicator, vimgIndicator, vtitle);
    }
    // For example, if vtitle is missing, the first three lookups succeed. id then holds vtitle,
    // and the message names it in the form package:id/vtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
