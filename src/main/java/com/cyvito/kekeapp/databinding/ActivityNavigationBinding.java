/*
 * Binds the activity_navigation layout, whose root is a RelativeLayout, to eight typed child
 * views. inflate creates the tree and forwards it to bind, which resolves each child by id in a
 * fixed order. bind builds the binding only when every lookup succeeds, and the first absent id
 * ends it with an exception naming that id. getRoot narrows the ViewBinding return type to
 * RelativeLayout, so callers need no cast.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvito.kekeapp.R;

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final LinearLayout entryView;

  @NonNull
  public final ImageView ivSkip;

  @NonNull
  public final ImageView ivWhitePoint;

  @NonNull
  public final LinearLayout llPointGroup;

  /**
   * Only views with these eight ids are bound; anything nested inside rlProgress, rrContent or the
   * LinearLayouts has to be found through those containers.
   */
  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rrContent;

  @NonNull
  public final ViewPager viewpage;

  private ActivityNavigationBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnHome,
      @NonNull LinearLayout entryView, @NonNull ImageView ivSkip, @NonNull ImageView ivWhitePoint,
      @NonNull LinearLayout llPointGroup, @NonNull RelativeLayout rlProgress,
      @NonNull RelativeLayout rrContent, @NonNull ViewPager viewpage) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.entryView = entryView;
    this.ivSkip = ivSkip;
    this.ivWhitePoint = ivWhitePoint;
    this.llPointGroup = llPointGroup;
    this.rlProgress = rlProgress;
    this.rrContent = rrContent;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's layout_ attributes, so callers placing
    // the view in a container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the root receive layout params from that parent
    // while staying detached until the explicit addView.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_home;
      // Each step assigns id before searching so the failure path after the block knows which
      // lookup stopped it. A view of another class at an id throws ClassCastException at the
      // assignment.
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.entryView;
      LinearLayout entryView = ViewBindings.findChildViewById(rootView, id);
      if (entryView == null) {
        break missingId;
      }

      id = R.id.iv_skip;
      ImageView ivSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkip == null) {
        break missingId;
      }

      id = R.id.iv_white_point;
      ImageView ivWhitePoint = ViewBindings.findChildViewById(rootView, id);
      if (ivWhitePoint == null) {
        break missingId;
      }

      id = R.id.ll_point_group;
      LinearLayout llPointGroup = ViewBindings.findChildViewById(rootView, id);
      if (llPointGroup == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rr_content;
      RelativeLayout rrContent = ViewBindings.findChildViewById(rootView, id);
      if (rrContent == null) {
        break missingId;
      }

      id = R.id.viewpage;
      // Last of the eight lookups: if all earlier views exist but this one does not, the message
      // names viewpage.
      ViewPager viewpage = ViewBindings.findChildViewById(rootView, id);
      if (viewpage == null) {
        break missingId;
      }

      // The constructor is reached only here, after all eight checks, so no binding holds a null
      // field. A root that is not a RelativeLayout fails this cast.
      return new ActivityNavigationBinding((RelativeLayout) rootView, btnHome, entryView, ivSkip,
          ivWhitePoint, llPointGroup, rlProgress, rrContent, viewpage);
    }
    // id still holds the id that failed; the exception is a NullPointerException carrying that
    // name, although no reference was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
