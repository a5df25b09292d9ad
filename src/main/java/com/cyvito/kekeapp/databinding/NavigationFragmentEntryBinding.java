/*
 * Wraps the view tree of the navigation_fragment_entry layout with references to two FancyButton
 * views and one ImageView. inflate builds the tree from the resource and bind resolves btn_home,
 * btn_try, then iv in that order. bind returns an instance only if all three are found, and
 * otherwise throws, naming the first missing id.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class NavigationFragmentEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the library FancyButton, so the view under btn_home must be of that type when it is
   * assigned here.
   */
  @NonNull
  public final FancyButton btnHome;

  @NonNull
  public final FancyButton btnTry;

  @NonNull
  public final ImageView iv;

  private NavigationFragmentEntryBinding(@NonNull FrameLayout rootView,
      @NonNull FancyButton btnHome, @NonNull FancyButton btnTry, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnTry = btnTry;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationFragmentEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationFragmentEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than the parent; attaching
    // follows by hand when requested.
    View root = inflater.inflate(R.layout.navigation_fragment_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationFragmentEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is not found.
    int id;
    // Order matters for the message: if btn_try and iv are both absent, the exception names
    // btn_try, because it is checked first.
    missingId: {
      id = R.id.btn_home;
      FancyButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_try;
      FancyButton btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new NavigationFragmentEntryBinding((FrameLayout) rootView, btnHome, btnTry, iv);
    }
    // id still holds the failed lookup and is turned into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
