/*
 * Wraps a knowledge content item whose LinearLayoutCompat root holds a RoundedCornerImageView
 * cover and a TextView. Either inflate method leads to bind, which finds cover and then vcontent
 * by id and throws with the name of the first one missing. Otherwise bind builds an instance whose
 * viewItemKnowledgeContent field is the root itself.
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
import com.wsayan.roundedcornerimageview.RoundedCornerImageView;

public final class ViewItemKnowledgeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundedCornerImageView cover;

  @NonNull
  public final TextView vcontent;

  /**
   * This is the same object as rootView; it is taken from the root rather than looked up.
   */
  @NonNull
  public final LinearLayoutCompat viewItemKnowledgeContent;

  private ViewItemKnowledgeContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundedCornerImageView cover, @NonNull TextView vcontent,
      @NonNull LinearLayoutCompat viewItemKnowledgeContent) {
    this.rootView = rootView;
    this.cover = cover;
    this.vcontent = vcontent;
    this.viewItemKnowledgeContent = viewItemKnowledgeContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemKnowledgeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemKnowledgeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it only for layout params, because attach is
    // false. The explicit addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_knowledge_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemKnowledgeContentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // If both views are missing, the block exits at cover, so the message names R.id.cover and
    // vcontent is never looked up.
    missingId: {
      id = R.id.cover;
      RoundedCornerImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.vcontent;
      TextView vcontent = ViewBindings.findChildViewById(rootView, id);
      if (vcontent == null) {
        break missingId;
      }

      // This casts the root itself. A root of any other type throws ClassCastException here, after
      // both lookups have succeeded.
      LinearLayoutCompat viewItemKnowledgeContent = (LinearLayoutCompat) rootView;

      return new ViewItemKnowledgeContentBinding((LinearLayoutCompat) rootView, cover, vcontent,
          viewItemKnowledgeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
