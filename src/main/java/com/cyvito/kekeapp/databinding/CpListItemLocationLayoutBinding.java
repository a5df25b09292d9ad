/*
 * Binds cp_list_item_location_layout: a LinearLayout root with a TextView, a FrameLayout
 * container, the icReLoc image and the tvReLoc text. inflate feeds the new tree to bind, which
 * resolves the four children by id in declaration order and throws on the first one missing,
 * naming it by its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class CpListItemLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cpListItemLocation;

  @NonNull
  public final FrameLayout cpListItemLocationLayout;

  @NonNull
  public final ImageView icReLoc;

  @NonNull
  public final TextView tvReLoc;

  private CpListItemLocationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cpListItemLocation, @NonNull FrameLayout cpListItemLocationLayout,
      @NonNull ImageView icReLoc, @NonNull TextView tvReLoc) {
    this.rootView = rootView;
    this.cpListItemLocation = cpListItemLocation;
    this.cpListItemLocationLayout = cpListItemLocationLayout;
    this.icReLoc = icReLoc;
    this.tvReLoc = tvReLoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpListItemLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpListItemLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent shapes layout parameters and the
    // view is added by hand, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.cp_list_item_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpListItemLocationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is location text, container, icon, label; id tracks the current step, so if
    // both ic_reLoc and tv_reLoc are absent, the message names ic_reLoc, the earlier one.
    missingId: {
      id = R.id.cp_list_item_location;
      TextView cpListItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (cpListItemLocation == null) {
        break missingId;
      }

      id = R.id.cp_list_item_location_layout;
      // Searched by id from the root like the others, not from inside cpListItemLocationLayout, so
      // where a view is nested in the layout does not change the lookup.
      FrameLayout cpListItemLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpListItemLocationLayout == null) {
        break missingId;
      }

      id = R.id.ic_reLoc;
      ImageView icReLoc = ViewBindings.findChildViewById(rootView, id);
      if (icReLoc == null) {
        break missingId;
      }

      id = R.id.tv_reLoc;
      TextView tvReLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvReLoc == null) {
        break missingId;
      }

      return new CpListItemLocationLayoutBinding((LinearLayout) rootView, cpListItemLocation,
          cpListItemLocationLayout, icReLoc, tvReLoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
