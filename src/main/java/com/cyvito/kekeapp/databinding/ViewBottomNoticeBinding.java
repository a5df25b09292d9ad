/*
 * Wraps the inflated view_bottom_notice layout, whose root is a RelativeLayout, and keeps direct
 * references to its two ImageViews, the middle ConstraintLayout and two TextViews so callers avoid
 * repeated id lookups. Both inflate overloads end in bind, which resolves every child once, in a
 * fixed order. It then either returns a fully populated binding or throws, naming the first id it
 * could not find. All fields are final and set only by the private constructor, so a binding is
 * never seen half-filled.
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
 * A view binding implementation for {@link RelativeLayout} {@code R.layout.view_bottom_notice}.
 */
public final class ViewBottomNoticeBinding implements ViewBinding {

    /**
     * The same object that was passed to bind; getRoot hands it back so callers can show it or add
     * it to a container.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconArrow;

    @NonNull
    public final ImageView iconNotice;

    @NonNull
    public final ConstraintLayout middle;

    /**
     * Not searched for by id: bind casts the root itself into this field, so it always refers to
     * the same instance as rootView.
     */
    @NonNull
    public final RelativeLayout viewBottomNotice;

    @NonNull
    public final TextView vtextTime;

    @NonNull
    public final TextView vtitle;

    private ViewBottomNoticeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconArrow,
                                    @NonNull ImageView iconNotice, @NonNull ConstraintLayout middle,
                                    @NonNull RelativeLayout viewBottomNotice,
                                    @NonNull TextView vtextTime, @NonNull TextView vtitle) {
        this.rootView = rootView;
        this.iconArrow = iconArrow;
        this.iconNotice = iconNotice;
        this.middle = middle;
        this.viewBottomNotice = viewBottomNotice;
        this.vtextTime = vtextTime;
        this.vtitle = vtitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is kept false here and done below, so root is the layout's own RelativeLayout
        // rather than the parent, and bind searches the right tree. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.view_bottom_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBottomNoticeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path. id always
        // holds the last id tried, so the message names the view that was absent. For example,
        // with icon_arrow found but icon_notice missing, the break happens with id set to
        // R.id.icon_notice.
        missingId: {
            id = R.id.icon_arrow;
            ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
            if (iconArrow == null) {
                break missingId;
            }

            id = R.id.icon_notice;
            ImageView iconNotice = ViewBindings.findChildViewById(rootView, id);
            if (iconNotice == null) {
                break missingId;
            }

            id = R.id.middle;
            ConstraintLayout middle = ViewBindings.findChildViewById(rootView, id);
            if (middle == null) {
                break missingId;
            }

            // This is a cast, not a lookup. A root that is not a RelativeLayout throws
            // ClassCastException here, before vtext_time and vtitle are checked.
            RelativeLayout viewBottomNotice = (RelativeLayout) rootView;

            id = R.id.vtext_time;
            TextView vtextTime = ViewBindings.findChildViewById(rootView, id);
            if (vtextTime == null) {
                break missingId;
            }

            id = R.id.vtitle;
            TextView vtitle = ViewBindings.findChildViewById(rootView, id);
            if (vtitle == null) {
                break missingId;
            }

            return new ViewBottomNoticeBinding((RelativeLayout) rootView, iconArrow, iconNotice,
                    middle, viewBottomNotice, vtextTime, vtitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
