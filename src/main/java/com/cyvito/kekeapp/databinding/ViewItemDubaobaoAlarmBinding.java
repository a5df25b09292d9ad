/*
 * Binds view_item_dubaobao_alarm, a FrameLayout root with an ImageView and two TextViews. Callers
 * inflate through either overload, and both end in bind. bind finds vbtn_delete, vbtn_next and
 * vlabel in turn and throws a NullPointerException naming the first one missing. Instances come
 * only from bind, so every public field is set.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * A view binding implementation for {@link FrameLayout} {@code R.layout.view_item_dubaobao_alarm}.
 */
public final class ViewItemDubaobaoAlarmBinding implements ViewBinding {

    /**
     * The FrameLayout given to bind, exposed through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView vbtnDelete;

    @NonNull
    public final TextView vbtnNext;

    @NonNull
    public final TextView vlabel;

    private ViewItemDubaobaoAlarmBinding(@NonNull FrameLayout rootView,
                                         @NonNull ImageView vbtnDelete, @NonNull TextView vbtnNext,
                                         @NonNull TextView vlabel) {
        this.rootView = rootView;
        this.vbtnDelete = vbtnDelete;
        this.vbtnNext = vbtnNext;
        this.vlabel = vlabel;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemDubaobaoAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemDubaobaoAlarmBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Deferring attachment keeps root as the FrameLayout itself, which bind casts later. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.view_item_dubaobao_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemDubaobaoAlarmBinding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before its lookup, so a missing vlabel with the other two
        // present leaves id as R.id.vlabel for the message.
        missingId: {
            id = R.id.vbtn_delete;
            ImageView vbtnDelete = ViewBindings.findChildViewById(rootView, id);
            if (vbtnDelete == null) {
                break missingId;
            }

            id = R.id.vbtn_next;
            // The generic lookup returns whatever view carries this id. Assigning it to a TextView
            // throws ClassCastException if that view is of another type.
            TextView vbtnNext = ViewBindings.findChildViewById(rootView, id);
            if (vbtnNext == null) {
                break missingId;
            }

            id = R.id.vlabel;
            TextView vlabel = ViewBindings.findChildViewById(rootView, id);
            if (vlabel == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; anything else throws ClassCastException after
            // all three children were found.
            return new ViewItemDubaobaoAlarmBinding((FrameLayout) rootView, vbtnDelete, vbtnNext,
                    vlabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
