/*
 * Wraps a knowledge section header layout whose LinearLayoutCompat root holds a single TextView.
 * Both inflate methods lead into bind. Since bind checks only one child it needs no labelled
 * block, and it throws directly when that child is absent.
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

public final class ViewItemKnowledgeSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView vsection;

  private ViewItemKnowledgeSectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView vsection) {
    this.rootView = rootView;
    this.vsection = vsection;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemKnowledgeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemKnowledgeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater. A true flag with a null
    // parent therefore throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_item_knowledge_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemKnowledgeSectionBinding bind(@NonNull View rootView) {
    int id = R.id.vsection;
    TextView vsection = ViewBindings.findChildViewById(rootView, id);
    // The message carries the resource name of vsection, which is looked up through the root's
    // resources.
    if (vsection == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This throws ClassCastException if the inflated root is not a LinearLayoutCompat.
    return new ViewItemKnowledgeSectionBinding((LinearLayoutCompat) rootView, vsection);
  }
}
