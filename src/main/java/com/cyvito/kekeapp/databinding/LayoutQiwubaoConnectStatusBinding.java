/*
 * Wraps the view tree of the layout_qiwubao_connect_status layout and keeps typed references to
 * five LinearLayout children, one per vcard_qwb id. inflate builds the tree from the resource and
 * bind resolves the children in a fixed order. bind either returns a fully populated instance or
 * throws, naming the first id it could not find.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class LayoutQiwubaoConnectStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so any other root type fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All five fields share the LinearLayout type, and each holds the view found under its own id.
   */
  @NonNull
  public final LinearLayout vcardQwbConnectBroken;

  @NonNull
  public final LinearLayout vcardQwbConnectYesA;

  @NonNull
  public final LinearLayout vcardQwbConnectYesB;

  @NonNull
  public final LinearLayout vcardQwbConnecting;

  @NonNull
  public final LinearLayout vcardQwbSearching;

  /**
   * Private, so every instance passes through bind and its null checks first.
   */
  private LayoutQiwubaoConnectStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vcardQwbConnectBroken, @NonNull LinearLayout vcardQwbConnectYesA,
      @NonNull LinearLayout vcardQwbConnectYesB, @NonNull LinearLayout vcardQwbConnecting,
      @NonNull LinearLayout vcardQwbSearching) {
    this.rootView = rootView;
    this.vcardQwbConnectBroken = vcardQwbConnectBroken;
    this.vcardQwbConnectYesA = vcardQwbConnectYesA;
    this.vcardQwbConnectYesB = vcardQwbConnectYesB;
    this.vcardQwbConnecting = vcardQwbConnecting;
    this.vcardQwbSearching = vcardQwbSearching;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQiwubaoConnectStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQiwubaoConnectStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not the parent; when
    // asked, it is attached by hand below.
    View root = inflater.inflate(R.layout.layout_qiwubao_connect_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQiwubaoConnectStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is not found.
    int id;
    // Checks run from vcard_qwb_connect_broken to vcard_qwb_searching. If only the last two are
    // missing, the message names vcard_qwb_connecting, because the block stops at the first
    // failure.
    missingId: {
      id = R.id.vcard_qwb_connect_broken;
      LinearLayout vcardQwbConnectBroken = ViewBindings.findChildViewById(rootView, id);
      if (vcardQwbConnectBroken == null) {
        break missingId;
      }

      id = R.id.vcard_qwb_connect_yes_a;
      LinearLayout vcardQwbConnectYesA = ViewBindings.findChildViewById(rootView, id);
      if (vcardQwbConnectYesA == null) {
        break missingId;
      }

      id = R.id.vcard_qwb_connect_yes_b;
      LinearLayout vcardQwbConnectYesB = ViewBindings.findChildViewById(rootView, id);
      if (vcardQwbConnectYesB == null) {
        break missingId;
      }

      id = R.id.vcard_qwb_connecting;
      LinearLayout vcardQwbConnecting = ViewBindings.findChildViewById(rootView, id);
      if (vcardQwbConnecting == null) {
        break missingId;
      }

      id = R.id.vcard_qwb_searching;
      LinearLayout vcardQwbSearching = ViewBindings.findChildViewById(rootView, id);
      if (vcardQwbSearching == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutQiwubaoConnectStatusBinding((LinearLayout) rootView, vcardQwbConnectBroken,
          vcardQwbConnectYesA, vcardQwbConnectYesB, vcardQwbConnecting, vcardQwbSearching);
    }
    // The id still holds the lookup that failed and is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
