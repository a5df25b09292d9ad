/*
 * Binds the dialog_qiwubao_unbind layout, whose root is a ScrollView, to twelve child views. Most
 * of them reuse the ids and field names of the bind-sequence dialog, but this layout has a single
 * btnConfirm and a single vcardAction container. R.id values are app-wide, so a shared id like
 * bottom_card maps to the same int in both layouts; each lookup searches only the tree passed to
 * bind. inflate builds the layout and passes the root to bind. bind checks every id in order and
 * throws, naming the first one missing.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * Holds only the view references set once in the constructor.
 */
public final class DialogQiwubaoUnbindBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final ConstraintLayout bottomContentCard;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout dialogTitle;

  @NonNull
  public final FrameLayout ivClose;

  /**
   * The only vcardAction container here. It is found by the same id as the ConnectingSuccess
   * container in the bind-sequence dialog.
   */
  @NonNull
  public final LinearLayout vcardActionConnectingSuccess;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final ImageView vimgIndicator;

  @NonNull
  public final View vspacer;

  @NonNull
  public final TextView vtextSequence;

  @NonNull
  public final TextView vtitle;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private DialogQiwubaoUnbindBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout bottomCard, @NonNull ConstraintLayout bottomContentCard,
      @NonNull TextView btnConfirm, @NonNull ConstraintLayout dialogTitle,
      @NonNull FrameLayout ivClose, @NonNull LinearLayout vcardActionConnectingSuccess,
      @NonNull LinearLayout viewBottom, @NonNull ImageView vimgIndicator, @NonNull View vspacer,
      @NonNull TextView vtextSequence, @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.bottomContentCard = bottomContentCard;
    this.btnConfirm = btnConfirm;
    this.dialogTitle = dialogTitle;
    this.ivClose = ivClose;
    this.vcardActionConnectingSuccess = vcardActionConnectingSuccess;
    this.viewBottom = viewBottom;
    this.vimgIndicator = vimgIndicator;
    this.vspacer = vspacer;
    this.vtextSequence = vtextSequence;
    this.vtitle = vtitle;
  }

  /**
   * Returns the root typed as ScrollView, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQiwubaoUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Uses attachToRoot false so the inflater returns the layout root, not parent, and bind searches
   * the new tree. Attaching is done by hand, and it needs a non-null parent.
   */
  @NonNull
  public static DialogQiwubaoUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qiwubao_unbind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. With both btn_confirm and vtitle missing, the message names
   * btn_confirm.
   */
  @NonNull
  public static DialogQiwubaoUnbindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break skips the return below and reaches the throw with id set to the failed lookup.
    missingId: {
      id = R.id.bottom_card;
      // The generic result is cast on assignment, so a view of the wrong class under this id fails
      // with ClassCastException instead.
      RelativeLayout bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.bottom_content_card;
      ConstraintLayout bottomContentCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentCard == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      ConstraintLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vcard_action_connecting_success;
      LinearLayout vcardActionConnectingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionConnectingSuccess == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.vimg_indicator;
      ImageView vimgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vimgIndicator == null) {
        break missingId;
      }

      id = R.id.vspacer;
      // Declared as plain View, so only its absence can fail this check.
      View vspacer = ViewBindings.findChildViewById(rootView, id);
      if (vspacer == null) {
        break missingId;
      }

      id = R.id.vtext_sequence;
      TextView vtextSequence = ViewBindings.findChildViewById(rootView, id);
      if (vtextSequence == null) {
        break missingId;
      }

      id = R.id.vtitle;
      TextView vtitle = ViewBindings.findChildViewById(rootView, id);
      if (vtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ScrollView.
      return new DialogQiwubaoUnbindBinding((ScrollView) rootView, bottomCard, bottomContentCard,
          btnConfirm, dialogTitle, ivClose, vcardActionConnectingSuccess, viewBottom, vimgIndicator,
          vspacer, vtextSequence, vtitle);
    }
    // getResourceName turns the int id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
