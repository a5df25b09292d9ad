/*
 * Gives typed, non-null access to the image and title of the item_home_knowledge layout, which has
 * a ConstraintLayout root. inflate creates one item's view tree and calls bind. bind finds img and
 * then title, and throws if either is missing.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.wsayan.roundedcornerimageview.RoundedCornerImageView;

public final class ItemHomeKnowledgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundedCornerImageView. Another view class under the img ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RoundedCornerImageView img;

  @NonNull
  public final TextView title;

  private ItemHomeKnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedCornerImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item's root layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets that parent's layout params but is not
    // added to it, and the layout's root is what bind receives.
    View root = inflater.inflate(R.layout.item_home_knowledge, parent, false);
    // A null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeKnowledgeBinding bind(@NonNull View rootView) {
    // Records the ID under lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.img;
      RoundedCornerImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemHomeKnowledgeBinding((ConstraintLayout) rootView, img, title);
    }
    // For example, if title is missing, img is found first, and the message names title as
    // package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
