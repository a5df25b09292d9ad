/*
 * Wraps a status notice layout: a LinearLayout root with two TextViews. Either inflate method
 * passes the new view to bind, which casts the root, looks up vtext_db and then vtext_error, and
 * throws with the name of the first id that is missing. The root is stored both as rootView and as
 * viewBottomNotice.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

public final class ViewSuperviseStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewBottomNotice;

  @NonNull
  public final TextView vtextDb;

  @NonNull
  public final TextView vtextError;

  private ViewSuperviseStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewBottomNotice, @NonNull TextView vtextDb,
      @NonNull TextView vtextError) {
    this.rootView = rootView;
    this.viewBottomNotice = viewBottomNotice;
    this.vtextDb = vtextDb;
    this.vtextError = vtextError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuperviseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuperviseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent gives layout params only. Attaching happens below when requested, and it
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_supervise_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuperviseStatusBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // if both text views exist.
      LinearLayout viewBottomNotice = (LinearLayout) rootView;

      id = R.id.vtext_db;
      TextView vtextDb = ViewBindings.findChildViewById(rootView, id);
      if (vtextDb == null) {
        break missingId;
      }

      // If vtext_db was missing, the block has already exited with id equal to R.id.vtext_db. So
      // this lookup runs only when the first one succeeded.
      id = R.id.vtext_error;
      TextView vtextError = ViewBindings.findChildViewById(rootView, id);
      if (vtextError == null) {
        break missingId;
      }

      return new ViewSuperviseStatusBinding((LinearLayout) rootView, viewBottomNotice, vtextDb,
          vtextError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
