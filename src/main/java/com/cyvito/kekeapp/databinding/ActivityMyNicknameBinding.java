/*
 * Binds the activity_my_nickname layout, whose root is a ConstraintLayout, to four typed child
 * views. inflate builds the view tree and passes it to bind. bind finds each child by id and calls
 * the private constructor only when all four exist. Each public field is therefore non-null and
 * fixed for the life of the binding, and getRoot hands back the root.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.MyTopBar;

public final class ActivityMyNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout iconClose;

  @NonNull
  public final MyTopBar myTopBar;

  @NonNull
  public final EditText vtextName;

  @NonNull
  public final LinearLayoutCompat vtextNameCard;

  private ActivityMyNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout iconClose, @NonNull MyTopBar myTopBar, @NonNull EditText vtextName,
      @NonNull LinearLayoutCompat vtextNameCard) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.myTopBar = myTopBar;
    this.vtextName = vtextName;
    this.vtextNameCard = vtextNameCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and adding is done on the next lines. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNicknameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.icon_close;
      // findChildViewById is generic, so this assignment casts: a view of another class at
      // icon_close throws ClassCastException instead of reaching the null check.
      FrameLayout iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.myTopBar;
      MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
      if (myTopBar == null) {
        break missingId;
      }

      id = R.id.vtext_name;
      EditText vtextName = ViewBindings.findChildViewById(rootView, id);
      if (vtextName == null) {
        break missingId;
      }

      id = R.id.vtext_name_card;
      LinearLayoutCompat vtextNameCard = ViewBindings.findChildViewById(rootView, id);
      if (vtextNameCard == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityMyNicknameBinding((ConstraintLayout) rootView, iconClose, myTopBar,
          vtextName, vtextNameCard);
    }
    // Only the first missing id is reported. If myTopBar is absent, the message names it, and
    // vtext_name and vtext_name_card are never searched; getResourceName gives package:type/entry
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
