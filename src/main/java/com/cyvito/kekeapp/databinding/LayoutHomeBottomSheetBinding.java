/*
 * Binds the home bottom-sheet layout to typed view references. inflate loads the layout and hands
 * its root to bind, which looks up each required descendant by id in a fixed order. If any id is
 * absent, bind throws a NullPointerException naming the first one it could not find. When all are
 * found, the views and a nested binding for the included notice view go to a private constructor,
 * so callers only ever get an instance with every field set. The root is a LinearLayout, returned
 * by getRoot and also exposed as llBottom.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class LayoutHomeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clKnowledge;

  @NonNull
  public final ConstraintLayout clRemind;

  /**
   * Same object as the root view. bind fills it by casting the root instead of searching, because
   * the child search only looks below the root.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout remindEmpty;

  @NonNull
  public final LinearLayout rvEmpty;

  @NonNull
  public final RecyclerView rvKnowledge;

  @NonNull
  public final View topSpaceHolder;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyRemind;

  @NonNull
  public final TextView tvKnowledgeMore;

  @NonNull
  public final TextView tvKnowledgeTitle;

  @NonNull
  public final TextView tvRemindMore;

  @NonNull
  public final TextView tvRemindTitle;

  /**
   * A binding, not a view: the included notice view is wrapped, so its children are reached
   * through this object's fields rather than fields here.
   */
  @NonNull
  public final ViewBottomNoticeBinding viewBottomNotice;

  private LayoutHomeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clKnowledge, @NonNull ConstraintLayout clRemind,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout remindEmpty,
      @NonNull LinearLayout rvEmpty, @NonNull RecyclerView rvKnowledge,
      @NonNull View topSpaceHolder, @NonNull View topView, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyRemind, @NonNull TextView tvKnowledgeMore,
      @NonNull TextView tvKnowledgeTitle, @NonNull TextView tvRemindMore,
      @NonNull TextView tvRemindTitle, @NonNull ViewBottomNoticeBinding viewBottomNotice) {
    this.rootView = rootView;
    this.clKnowledge = clKnowledge;
    this.clRemind = clRemind;
    this.llBottom = llBottom;
    this.remindEmpty = remindEmpty;
    this.rvEmpty = rvEmpty;
    this.rvKnowledge = rvKnowledge;
    this.topSpaceHolder = topSpaceHolder;
    this.topView = topView;
    this.tvEmpty = tvEmpty;
    this.tvEmptyRemind = tvEmptyRemind;
    this.tvKnowledgeMore = tvKnowledgeMore;
    this.tvKnowledgeTitle = tvKnowledgeTitle;
    this.tvRemindMore = tvRemindMore;
    this.tvRemindTitle = tvRemindTitle;
    this.viewBottomNotice = viewBottomNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added to it after
   * inflation.
   */
  @NonNull
  public static LayoutHomeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given. The parent still supplies
    // layout params for the root, and bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_home_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // holding exactly the first view that was not found, and later ids are never checked.
    missingId: {
      id = R.id.cl_knowledge;
      ConstraintLayout clKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (clKnowledge == null) {
        break missingId;
      }

      id = R.id.cl_remind;
      ConstraintLayout clRemind = ViewBindings.findChildViewById(rootView, id);
      if (clRemind == null) {
        break missingId;
      }

      // Taken from the root itself because the child search scans only below the root. A root of
      // another ViewGroup type throws ClassCastException here, after the first two lookups have
      // passed.
      LinearLayout llBottom = (LinearLayout) rootView;

      id = R.id.remind_empty;
      LinearLayout remindEmpty = ViewBindings.findChildViewById(rootView, id);
      if (remindEmpty == null) {
        break missingId;
      }

      id = R.id.rv_empty;
      LinearLayout rvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rvEmpty == null) {
        break missingId;
      }

      id = R.id.rv_knowledge;
      RecyclerView rvKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (rvKnowledge == null) {
        break missingId;
      }

      id = R.id.top_space_holder;
      View topSpaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceHolder == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_remind;
      TextView tvEmptyRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyRemind == null) {
        break missingId;
      }

      id = R.id.tv_knowledge_more;
      TextView tvKnowledgeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledgeMore == null) {
        break missingId;
      }

      id = R.id.tv_knowledge_title;
      TextView tvKnowledgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledgeTitle == null) {
        break missingId;
      }

      id = R.id.tv_remind_more;
      TextView tvRemindMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMore == null) {
        break missingId;
      }

      id = R.id.tv_remind_title;
      TextView tvRemindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom_notice;
      View viewBottomNotice = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNotice == null) {
        break missingId;
      }
      // Runs only once the included view exists, so the nested bind is never handed null.
      ViewBottomNoticeBinding binding_viewBottomNotice = ViewBottomNoticeBinding.bind(viewBottomNotice);

      return new LayoutHomeBottomSheetBinding((LinearLayout) rootView, clKnowledge, clRemind,
          llBottom, remindEmpty, rvEmpty, rvKnowledge, topSpaceHolder, topView, tvEmpty,
          tvEmptyRemind, tvKnowledgeMore, tvKnowledgeTitle, tvRemindMore, tvRemindTitle,
          binding_viewBottomNotice);
    }
    // Example: if cl_knowledge and cl_remind exist but remind_empty does not, id still holds
    // R.id.remind_empty here. The message then ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
