/*
 * Binds the activity_chronic_cough_entry layout, whose RelativeLayout root contains one
 * FrameLayout with id vcontent. Inflation builds the tree and passes the root to bind, which finds
 * vcontent and returns a binding, or throws if vcontent is absent.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ActivityChronicCoughEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found among the root's descendants by id vcontent; bind never constructs a binding with it
   * null.
   */
  @NonNull
  public final FrameLayout vcontent;

  private ActivityChronicCoughEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout vcontent) {
    this.rootView = rootView;
    this.vcontent = vcontent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChronicCoughEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChronicCoughEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the layout root, not parent, reaches bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_chronic_cough_entry, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChronicCoughEntryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.vcontent;
      FrameLayout vcontent = ViewBindings.findChildViewById(rootView, id);
      if (vcontent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityChronicCoughEntryBinding((RelativeLayout) rootView, vcontent);
    }
    // The single possible failing id is vcontent, reported by its full package:id/vcontent name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
