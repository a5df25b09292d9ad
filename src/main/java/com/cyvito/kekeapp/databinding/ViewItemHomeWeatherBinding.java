/*
 * Wraps a weather item layout whose root is a LinearLayoutCompat holding three TextViews, and
 * exposes those views as final fields. Both inflate methods end in bind, which can also take a
 * view that is already inflated. bind looks up each child by id and throws before building
 * anything if one is missing, so every instance has all of its fields set.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ViewItemHomeWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView vcontent;

  @NonNull
  public final TextView vlabel;

  @NonNull
  public final TextView vlevel;

  private ViewItemHomeWeatherBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView vcontent, @NonNull TextView vlabel, @NonNull TextView vlevel) {
    this.rootView = rootView;
    this.vcontent = vcontent;
    this.vlabel = vlabel;
    this.vlevel = vlevel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHomeWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHomeWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the parent is passed but attach is false, the inflater only takes layout params from
    // the parent and does not add the view. If attachToParent is true and the parent is null, the
    // addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_item_home_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHomeWeatherBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups stop at the first miss. If vlabel and vlevel are both absent, id still holds
    // R.id.vlabel when the block exits, so only that name is reported.
    missingId: {
      id = R.id.vcontent;
      TextView vcontent = ViewBindings.findChildViewById(rootView, id);
      if (vcontent == null) {
        break missingId;
      }

      id = R.id.vlabel;
      TextView vlabel = ViewBindings.findChildViewById(rootView, id);
      if (vlabel == null) {
        break missingId;
      }

      id = R.id.vlevel;
      TextView vlevel = ViewBindings.findChildViewById(rootView, id);
      if (vlevel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutCompat, even
      // after all three lookups have succeeded.
      return new ViewItemHomeWeatherBinding((LinearLayoutCompat) rootView, vcontent, vlabel,
          vlevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
