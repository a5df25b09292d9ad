/*
 * Binds view_drug_editor_cell, a LinearLayout root holding an EditText and a RelativeLayout.
 * Either inflate overload inflates the layout and delegates to bind. bind searches under the root
 * for et_text, then vbtn_delete, and returns a binding only when both exist. Fields are final and
 * assigned once in the private constructor.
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
 * A view binding implementation for {@link LinearLayout} {@code R.layout.view_drug_editor_cell}.
 */
public final class ViewDrugEditorCellBinding implements ViewBinding {

    /**
     * Kept privately and exposed through getRoot; it is the view given to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etText;

    @NonNull
    public final RelativeLayout vbtnDelete;

    private ViewDrugEditorCellBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
                                      @NonNull RelativeLayout vbtnDelete) {
        this.rootView = rootView;
        this.etText = etText;
        this.vbtnDelete = vbtnDelete;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDrugEditorCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDrugEditorCellBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps root pointing at the cell's own LinearLayout.
        // With true, the inflater would return the parent and bind would search the wrong tree. A
        // null parent combined with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.view_drug_editor_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDrugEditorCellBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup the block is left with id still set to that view's id. For
        // example, a missing vbtn_delete leaves id equal to R.id.vbtn_delete, which the thrown
        // message then names by resource name.
        missingId: {
            id = R.id.et_text;
            EditText etText = ViewBindings.findChildViewById(rootView, id);
            if (etText == null) {
                break missingId;
            }

            id = R.id.vbtn_delete;
            RelativeLayout vbtnDelete = ViewBindings.findChildViewById(rootView, id);
            if (vbtnDelete == null) {
                break missingId;
            }

            return new ViewDrugEditorCellBinding((LinearLayout) rootView, etText, vbtnDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
