/*
 * Binds view_item_chronic_cough_tab_add_drug, a LinearLayout root with three ImageViews, a
 * RelativeLayout and a TextView label. The inflate overloads only inflate and optionally attach;
 * all lookup and checking happens in bind. bind resolves five ids in a fixed sequence and builds
 * the binding only if every one is present. A partial layout therefore never yields a binding,
 * only a NullPointerException carrying the first missing view's resource name.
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

import com.cyvito.kekeapp.R;

/**
 * A view binding implementation for {@link LinearLayout} {@code R.layout.view_item_chronic_cough_tab_add_drug}.
 */
public final class ViewItemChronicCoughTabAddDrugBinding implements ViewBinding {

    /**
     * Returned by getRoot; holds the LinearLayout handed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDrug;

    @NonNull
    public final ImageView ivDrugBg;

    @NonNull
    public final ImageView ivDrugCheck;

    @NonNull
    public final RelativeLayout layoutDrug;

    @NonNull
    public final TextView vlabel;

    private ViewItemChronicCoughTabAddDrugBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView ivDrug, @NonNull ImageView ivDrugBg,
                                                  @NonNull ImageView ivDrugCheck,
                                                  @NonNull RelativeLayout layoutDrug,
                                                  @NonNull TextView vlabel) {
        this.rootView = rootView;
        this.ivDrug = ivDrug;
        this.ivDrugBg = ivDrugBg;
        this.ivDrugCheck = ivDrugCheck;
        this.layoutDrug = layoutDrug;
        this.vlabel = vlabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemChronicCoughTabAddDrugBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with a null parent and no attachment, so the inflater has no container
        // to build layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemChronicCoughTabAddDrugBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false is passed even when the caller asks to attach, so this call returns
        // the layout root and bind searches the item's own tree. The attach then happens through
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_item_chronic_cough_tab_add_drug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemChronicCoughTabAddDrugBinding bind(@NonNull View rootView) {
        int id;
        // The order of checks fixes which error is reported when several views are missing.
        // iv_drug is tested before iv_drug_bg, iv_drug_check, layout_drug and vlabel. For example,
        // a layout lacking both iv_drug_bg and vlabel reports iv_drug_bg.
        missingId: {
            id = R.id.iv_drug;
            ImageView ivDrug = ViewBindings.findChildViewById(rootView, id);
            if (ivDrug == null) {
                break missingId;
            }

            id = R.id.iv_drug_bg;
            ImageView ivDrugBg = ViewBindings.findChildViewById(rootView, id);
            if (ivDrugBg == null) {
                break missingId;
            }

            id = R.id.iv_drug_check;
            ImageView ivDrugCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivDrugCheck == null) {
                break missingId;
            }

            id = R.id.layout_drug;
            RelativeLayout layoutDrug = ViewBindings.findChildViewById(rootView, id);
            if (layoutDrug == null) {
                break missingId;
            }

            id = R.id.vlabel;
            TextView vlabel = ViewBindings.findChildViewById(rootView, id);
            if (vlabel == null) {
                break missingId;
            }

            // The LinearLayout cast comes last, after all five children were found. A wrong root
            // type throws ClassCastException instead of the missing-id error.
            return new ViewItemChronicCoughTabAddDrugBinding((LinearLayout) rootView, ivDrug,
                    ivDrugBg, ivDrugCheck, layoutDrug, vlabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
