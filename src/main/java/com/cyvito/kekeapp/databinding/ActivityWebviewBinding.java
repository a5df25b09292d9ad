/*
 * Holds typed references to the views of the activity_webview layout: a RelativeLayout root with a
 * WebView, a top bar, a loading view, a not-found view, and a nested bottom-sheet section that
 * gets its own binding. Callers either call inflate, which builds the tree and passes it to bind,
 * or hand an existing root straight to bind. bind looks each child up by id in a fixed order and
 * throws on the first one absent, so every public field is non-null once an instance exists.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.LoadingNotFoundView;
import com.cyvito.kekeapp.common.view.LoadingProgressView;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding built by DialogH5ActivateBinding.bind from the view found under
   * ll_content_bottom_sheet, not that raw view itself.
   */
  @NonNull
  public final DialogH5ActivateBinding llContentBottomSheet;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final LoadingNotFoundView vloadingNotFoundView;

  @NonNull
  public final LoadingProgressView vloadingView;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull DialogH5ActivateBinding llContentBottomSheet, @NonNull MyTopBar myTopBar,
      @NonNull LoadingNotFoundView vloadingNotFoundView, @NonNull LoadingProgressView vloadingView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.llContentBottomSheet = llContentBottomSheet;
    this.myTopBar = myTopBar;
    this.vloadingNotFoundView = vloadingNotFoundView;
    this.vloadingView = vloadingView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // parameters; the attach is done by hand just after, and a true flag with a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before the null check, so breaking out leaves id naming
    // the first absent view; e.g. with the top bar absent, id is R.id.myTopBar and the exception
    // carries that resource name.
    missingId: {
      id = R.id.ll_content_bottom_sheet;
      View llContentBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llContentBottomSheet == null) {
        break missingId;
      }
      DialogH5ActivateBinding binding_llContentBottomSheet = DialogH5ActivateBinding.bind(llContentBottomSheet);

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.vloading_not_found_view;
      LoadingNotFoundView vloadingNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (vloadingNotFoundView == null) {
        break missingId;
      }

      id = R.id.vloading_view;
      LoadingProgressView vloadingView = ViewBindings.findChildViewById(rootView, id);
      if (vloadingView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityWebviewBinding((RelativeLayout) rootView, binding_llContentBottomSheet,
          myTopBar, vloadingNotFoundView, vloadingView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
