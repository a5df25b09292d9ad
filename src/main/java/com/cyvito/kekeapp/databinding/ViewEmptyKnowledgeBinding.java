/*
 * Holds the view_empty_knowledge layout: a ConstraintLayout root and one required child
 * ConstraintLayout, cl_remind. The single-argument inflate passes a null parent and no attachment
 * to the three-argument form. That form inflates the layout and hands the root to bind for the id
 * lookup.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * A view binding implementation for {@link ConstraintLayout} {@code R.layout.view_empty_knowledge}.
 */
public final class ViewEmptyKnowledgeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null by construction: bind throws instead of building a binding when cl_remind is
     * absent.
     */
    @NonNull
    public final ConstraintLayout clRemind;

    private ViewEmptyKnowledgeBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout clRemind) {
        this.rootView = rootView;
        this.clRemind = clRemind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast and stored.
        return rootView;
    }

    @NonNull
    public static ViewEmptyKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Without a parent, the inflater has no container to build layout params for the root.
        // Supplying one lets it create them, while attachment is still deferred to addView below.
        View root = inflater.inflate(R.layout.view_empty_knowledge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmptyKnowledgeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_remind;
            ConstraintLayout clRemind = ViewBindings.findChildViewById(rootView, id);
            if (clRemind == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout throws ClassCastException here, even
            // when cl_remind was found.
            return new ViewEmptyKnowledgeBinding((ConstraintLayout) rootView, clRemind);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
