/*
 * Binds view_item_activate_code, giving typed access to a ConstraintLayout root plus a right-side
 * TextView and its RelativeLayout wrapper, an ImageView and a name TextView. Both inflation paths
 * converge on bind. bind checks text_right, text_right_wrap, vchannel_icon and vchannel_name in
 * that order and fails on the first absent one. The root is stored twice, as rootView and as
 * vcardInsideLetter.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * A view binding implementation for {@link ConstraintLayout} {@code R.layout.view_item_activate_code}.
 */
public final class ViewItemActivateCodeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textRight;

    @NonNull
    public final RelativeLayout textRightWrap;

    /**
     * Not looked up by id: bind assigns the cast root here, so it is the same instance getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout vcardInsideLetter;

    @NonNull
    public final ImageView vchannelIcon;

    @NonNull
    public final TextView vchannelName;

    private ViewItemActivateCodeBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView textRight, @NonNull RelativeLayout textRightWrap,
                                        @NonNull ConstraintLayout vcardInsideLetter,
                                        @NonNull ImageView vchannelIcon,
                                        @NonNull TextView vchannelName) {
        this.rootView = rootView;
        this.textRight = textRight;
        this.textRightWrap = textRightWrap;
        this.vcardInsideLetter = vcardInsideLetter;
        this.vchannelIcon = vchannelIcon;
        this.vchannelName = vchannelName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemActivateCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemActivateCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // root is the inflated ConstraintLayout because attachment is deferred. addView then
        // attaches it when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_item_activate_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemActivateCodeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id before searching, so when the block breaks, id identifies the
        // first view not found. For example, if text_right and text_right_wrap exist but
        // vchannel_icon does not, the message names vchannel_icon and vchannel_name is never
        // checked.
        missingId: {
            id = R.id.text_right;
            TextView textRight = ViewBindings.findChildViewById(rootView, id);
            if (textRight == null) {
                break missingId;
            }

            id = R.id.text_right_wrap;
            RelativeLayout textRightWrap = ViewBindings.findChildViewById(rootView, id);
            if (textRightWrap == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root of the wrong type throws ClassCastException
            // before vchannel_icon and vchannel_name are checked.
            ConstraintLayout vcardInsideLetter = (ConstraintLayout) rootView;

            id = R.id.vchannel_icon;
            ImageView vchannelIcon = ViewBindings.findChildViewById(rootView, id);
            if (vchannelIcon == null) {
                break missingId;
            }

            id = R.id.vchannel_name;
            TextView vchannelName = ViewBindings.findChildViewById(rootView, id);
            if (vchannelName == null) {
                break missingId;
            }

            return new ViewItemActivateCodeBinding((ConstraintLayout) rootView, textRight,
                    textRightWrap, vcardInsideLetter, vchannelIcon, vchannelName);
        }
        // Converts the integer id to its resource name, so the message reads as a name rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
