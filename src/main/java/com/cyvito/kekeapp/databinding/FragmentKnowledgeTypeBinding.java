/*
 * Gives typed, non-null access to the list and the refresh container in the
 * fragment_knowledge_type layout, which has a RelativeLayout root. inflate creates the tree and
 * calls bind. bind finds recycler_view and then smart_refresh_layout, and throws if either is
 * missing, so both fields are always set.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentKnowledgeTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private FragmentKnowledgeTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKnowledgeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKnowledgeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root. Attaching happens below
    // when asked for.
    View root = inflater.inflate(R.layout.fragment_knowledge_type, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKnowledgeTypeBinding bind(@NonNull View rootView) {
    // Set before each lookup so a failed one can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // Searched anywhere below the root, so this works whether or not the list sits inside the
      // refresh layout.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // ClassCastException if the bound view is not a RelativeLayout.
      return new FragmentKnowledgeTypeBinding((RelativeLayout) rootView, recyclerView,
          smartRefreshLayout);
    }
    // For example, if recycler_view is absent, smart_refresh_layout is never checked, and the
    // message names recycler_view as package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
