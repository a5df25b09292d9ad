/*
 * Holds a LinearLayout root with one EditText and one RelativeLayout from view_drug_editor, built
 * by inflating the layout and passing its root to bind. bind checks et_text first, then vbtn_add,
 * and stops at the first one absent. In that case it throws a NullPointerException whose message
 * carries that id's resource name.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * A view binding implementation for {@link LinearLayout} {@code R.layout.view_drug_editor}.
 */
public final class ViewDrugEditorBinding implements ViewBinding {

    /**
     * The layout's root, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etText;

    @NonNull
    public final RelativeLayout vbtnAdd;

    private ViewDrugEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
                                  @NonNull RelativeLayout vbtnAdd) {
        this.rootView = rootView;
        this.etText = etText;
        this.vbtnAdd = vbtnAdd;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDrugEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDrugEditorBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so the inflater returns the layout root rather
        // than the parent. The optional attach happens afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_drug_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDrugEditorBinding bind(@NonNull View rootView) {
        int id;
        // If et_text is missing, id still holds R.id.et_text when the block breaks, so vbtn_add is
        // never searched and the message names et_text.
        missingId: {
            id = R.id.et_text;
            EditText etText = ViewBindings.findChildViewById(rootView, id);
            if (etText == null) {
                break missingId;
            }

            id = R.id.vbtn_add;
            RelativeLayout vbtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (vbtnAdd == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the supplied root is not a LinearLayout, even
            // after both children were found.
            return new ViewDrugEditorBinding((LinearLayout) rootView, etText, vbtnAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
