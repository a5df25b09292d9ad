/*
 * Binds the views of the dialog_qiwubao_bind_sequence layout, whose root is a ScrollView, into one
 * object with a public final field for each required child view. Callers either call inflate,
 * which builds the layout and hands the root to bind, or call bind on a view tree they already
 * hold. bind looks up each id in a fixed order and stops at the first one it cannot find, turning
 * that id into a resource name for the exception message. The constructor is private and reached
 * only from bind, so every field of a returned binding refers to a view that was found.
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
 * Holds only view references, each set once in the constructor; it keeps neither the inflater nor
 * the parent it was inflated against.
 */
public final class DialogQiwubaoBindSequenceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout bottomCard;

  @NonNull
  public final ConstraintLayout bottomContentCard;

  @NonNull
  public final TextView btnConfirmConnecting;

  @NonNull
  public final TextView btnConfirmConnectingFail;

  @NonNull
  public final TextView btnConfirmConnectingSuccess;

  @NonNull
  public final TextView btnConfirmFindEmpty;

  @NonNull
  public final TextView btnConfirmSearching;

  @NonNull
  public final ConstraintLayout dialogTitle;

  @NonNull
  public final FrameLayout ivClose;

  /**
   * The five vcardAction containers and the five btnConfirm text views share the suffixes
   * Connecting, ConnectingFail, ConnectingSuccess, FindEmpty and Searching. Only the names pair
   * them: the binding stores each one and does not show, hide or link any of them.
   */
  @NonNull
  public final LinearLayout vcardActionConnecting;

  @NonNull
  public final LinearLayout vcardActionConnectingFail;

  @NonNull
  public final LinearLayout vcardActionConnectingSuccess;

  @NonNull
  public final LinearLayout vcardActionFindEmpty;

  @NonNull
  public final LinearLayout vcardActionSearching;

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

  private DialogQiwubaoBindSequenceBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout bottomCard, @NonNull ConstraintLayout bottomContentCard,
      @NonNull TextView btnConfirmConnecting, @NonNull TextView btnConfirmConnectingFail,
      @NonNull TextView btnConfirmConnectingSuccess, @NonNull TextView btnConfirmFindEmpty,
      @NonNull TextView btnConfirmSearching, @NonNull ConstraintLayout dialogTitle,
      @NonNull FrameLayout ivClose, @NonNull LinearLayout vcardActionConnecting,
      @NonNull LinearLayout vcardActionConnectingFail,
      @NonNull LinearLayout vcardActionConnectingSuccess,
      @NonNull LinearLayout vcardActionFindEmpty, @NonNull LinearLayout vcardActionSearching,
      @NonNull LinearLayout viewBottom, @NonNull ImageView vimgIndicator, @NonNull View vspacer,
      @NonNull TextView vtextSequence, @NonNull TextView vtitle) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.bottomContentCard = bottomContentCard;
    this.btnConfirmConnecting = btnConfirmConnecting;
    this.btnConfirmConnectingFail = btnConfirmConnectingFail;
    this.btnConfirmConnectingSuccess = btnConfirmConnectingSuccess;
    this.btnConfirmFindEmpty = btnConfirmFindEmpty;
    this.btnConfirmSearching = btnConfirmSearching;
    this.dialogTitle = dialogTitle;
    this.ivClose = ivClose;
    this.vcardActionConnecting = vcardActionConnecting;
    this.vcardActionConnectingFail = vcardActionConnectingFail;
    this.vcardActionConnectingSuccess = vcardActionConnectingSuccess;
    this.vcardActionFindEmpty = vcardActionFindEmpty;
    this.vcardActionSearching = vcardActionSearching;
    this.viewBottom = viewBottom;
    this.vimgIndicator = vimgIndicator;
    this.vspacer = vspacer;
    this.vtextSequence = vtextSequence;
    this.vtitle = vtitle;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the scroll container without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQiwubaoBindSequenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Always passes attachToRoot false to the inflater and adds the root by hand. This way the
   * inflater returns the layout root rather than parent, so bind searches the new tree, while a
   * non-null parent still supplies the root's layout parameters. If attachToParent is true, parent
   * must not be null, or addView throws.
   */
  @NonNull
  public static DialogQiwubaoBindSequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qiwubao_bind_sequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order below, which matches the field order. When several are missing, the
   * message names only the first. For example, with btn_confirm_connecting and vtitle both absent,
   * id stops at btn_confirm_connecting and vtitle is never searched.
   */
  @NonNull
  public static DialogQiwubaoBindSequenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break leaves this labeled block, skipping the return and falling through to the throw with
    // id still holding the id that failed.
    missingId: {
      id = R.id.bottom_card;
      // findChildViewById is generic, so assigning its result here inserts a cast. A view that
      // carries this id but is of another class fails with ClassCastException, not with the
      // missing-view exception.
      RelativeLayout bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.bottom_content_card;
      ConstraintLayout bottomContentCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentCard == null) {
        break missingId;
      }

      id = R.id.btn_confirm_connecting;
      TextView btnConfirmConnecting = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmConnecting == null) {
        break missingId;
      }

      id = R.id.btn_confirm_connecting_fail;
      TextView btnConfirmConnectingFail = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmConnectingFail == null) {
        break missingId;
      }

      id = R.id.btn_confirm_connecting_success;
      TextView btnConfirmConnectingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmConnectingSuccess == null) {
        break missingId;
      }

      id = R.id.btn_confirm_find_empty;
      TextView btnConfirmFindEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmFindEmpty == null) {
        break missingId;
      }

      id = R.id.btn_confirm_searching;
      TextView btnConfirmSearching = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSearching == null) {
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

      id = R.id.vcard_action_connecting;
      LinearLayout vcardActionConnecting = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionConnecting == null) {
        break missingId;
      }

      id = R.id.vcard_action_connecting_fail;
      LinearLayout vcardActionConnectingFail = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionConnectingFail == null) {
        break missingId;
      }

      id = R.id.vcard_action_connecting_success;
      LinearLayout vcardActionConnectingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionConnectingSuccess == null) {
        break missingId;
      }

      id = R.id.vcard_action_find_empty;
      LinearLayout vcardActionFindEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionFindEmpty == null) {
        break missingId;
      }

      id = R.id.vcard_action_searching;
      LinearLayout vcardActionSearching = ViewBindings.findChildViewById(rootView, id);
      if (vcardActionSearching == null) {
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
      // Typed as plain View, so a view of any class under this id passes; only its absence fails.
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

      // All nineteen lookups have succeeded by this point. The cast throws ClassCastException if
      // the root passed in is not a ScrollView.
      return new DialogQiwubaoBindSequenceBinding((ScrollView) rootView, bottomCard,
          bottomContentCard, btnConfirmConnecting, btnConfirmConnectingFail,
          btnConfirmConnectingSuccess, btnConfirmFindEmpty, btnConfirmSearching, dialogTitle,
          ivClose, vcardActionConnecting, vcardActionConnectingFail, vcardActionConnectingSuccess,
          vcardActionFindEmpty, vcardActionSearching, viewBottom, vimgIndicator, vspacer,
          vtextSequence, vtitle);
    }
    // getResourceName gives the full package:id/entry form, so a missing vtitle is reported by a
    // name ending in id/vtitle.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind need no throws clause and callers
    // need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
