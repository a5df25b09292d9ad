/*
 * Wraps a loading-progress layout: a LinearLayout root with a back TextView, an icon and a message
 * TextView. Both inflate methods pass the inflated view to bind. bind casts the root, resolves the
 * three children one after another, and throws naming the first id it cannot find. Only a complete
 * set of views produces an instance, and in that instance rootView and viewLoadingProgress are the
 * same object.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ViewLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the root itself, assigned from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayout viewLoadingProgress;

  @NonNull
  public final TextView viewLoadingProgressBack;

  @NonNull
  public final ImageView viewLoadingProgressIcon;

  @NonNull
  public final TextView viewLoadingProgressText;

  private ViewLoadingProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewLoadingProgress, @NonNull TextView viewLoadingProgressBack,
      @NonNull ImageView viewLoadingProgressIcon, @NonNull TextView viewLoadingProgressText) {
    this.rootView = rootView;
    this.viewLoadingProgress = viewLoadingProgress;
    this.viewLoadingProgressBack = viewLoadingProgressBack;
    this.viewLoadingProgressIcon = viewLoadingProgressIcon;
    this.viewLoadingProgressText = viewLoadingProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because the addView below decides that. With
    // attachToParent true, a null parent throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.view_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingProgressBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if all three children exist.
      LinearLayout viewLoadingProgress = (LinearLayout) rootView;

      // Checks run back, icon, then text. With only the text view missing, id is
      // R.id.view_loading_progress_text when the block exits, and that name goes into the
      // exception message.
      id = R.id.view_loading_progress_back;
      TextView viewLoadingProgressBack = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingProgressBack == null) {
        break missingId;
      }

      id = R.id.view_loading_progress_icon;
      ImageView viewLoadingProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingProgressIcon == null) {
        break missingId;
      }

      id = R.id.view_loading_progress_text;
      TextView viewLoadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingProgressText == null) {
        break missingId;
      }

      return new ViewLoadingProgressBinding((LinearLayout) rootView, viewLoadingProgress,
          viewLoadingProgressBack, viewLoadingProgressIcon, viewLoadingProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
