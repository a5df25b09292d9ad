/*
 * Binds the activity_copd_pretask_entry layout: a RelativeLayout root with one FrameLayout child
 * under id vcontent. Inflation hands the root to bind, which looks up vcontent and builds the
 * binding, or throws if vcontent is missing.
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

public final class ActivityCopdPretaskEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once from bind's lookup and never null in a constructed binding.
   */
  @NonNull
  public final FrameLayout vcontent;

  private ActivityCopdPretaskEntryBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityCopdPretaskEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCopdPretaskEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the inflater returns the layout root that bind needs, while parent
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_copd_pretask_entry, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCopdPretaskEntryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.vcontent;
      FrameLayout vcontent = ViewBindings.findChildViewById(rootView, id);
      if (vcontent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityCopdPretaskEntryBinding((RelativeLayout) rootView, vcontent);
    }
    // Only vcontent can fail here; its package:id/vcontent name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
