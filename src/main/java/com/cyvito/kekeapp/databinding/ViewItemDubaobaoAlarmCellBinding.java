/*
 * Binds view_item_dubaobao_alarm_cell, a LinearLayout root with ten required descendants:
 * TextViews, ImageViews, a plain View, a LinearLayout, a RelativeLayout and a ConstraintLayout.
 * The inflate overloads produce the layout root and pass it to bind. bind looks up each id once,
 * in declaration order, and builds the binding through the private constructor only if all ten
 * exist. Otherwise it throws a NullPointerException naming the first missing id. Fields are final,
 * so the references stay tied to the views found at bind time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvito.kekeapp.R;

/**
 * A view binding implementation for {@link LinearLayout} {@code R.layout.view_item_dubaobao_alarm_cell}.
 */
public final class ViewItemDubaobaoAlarmCellBinding implements ViewBinding {

    /**
     * The root LinearLayout, returned by getRoot and never searched for by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final ImageView imgSettingAction;

    /**
     * Typed as plain View, so any view carrying the line1 id satisfies the binding; only its
     * presence is checked.
     */
    @NonNull
    public final View line1;

    /**
     * Typed as ImageView; bind requires the view with id text_setting_edit to be an ImageView.
     */
    @NonNull
    public final ImageView textSettingEdit;

    @NonNull
    public final LinearLayout textSettingEditCard;

    @NonNull
    public final TextView textSettingHeader;

    @NonNull
    public final TextView textSettingTime;

    @NonNull
    public final RelativeLayout vcardBindDbb;

    @NonNull
    public final ConstraintLayout vcardSetting;

    @NonNull
    public final TextView vtextUnitTime;

    /**
     * Private, so bind is the only way to create a binding, and it calls this only after every
     * lookup has succeeded.
     */
    private ViewItemDubaobaoAlarmCellBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView btnNext, @NonNull ImageView imgSettingAction,
                                             @NonNull View line1, @NonNull ImageView textSettingEdit,
                                             @NonNull LinearLayout textSettingEditCard,
                                             @NonNull TextView textSettingHeader,
                                             @NonNull TextView textSettingTime,
                                             @NonNull RelativeLayout vcardBindDbb,
                                             @NonNull ConstraintLayout vcardSetting,
                                             @NonNull TextView vtextUnitTime) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.imgSettingAction = imgSettingAction;
        this.line1 = line1;
        this.textSettingEdit = textSettingEdit;
        this.textSettingEditCard = textSettingEditCard;
        this.textSettingHeader = textSettingHeader;
        this.textSettingTime = textSettingTime;
        this.vcardBindDbb = vcardBindDbb;
        this.vcardSetting = vcardSetting;
        this.vtextUnitTime = vtextUnitTime;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemDubaobaoAlarmCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemDubaobaoAlarmCellBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the cell's LinearLayout rather than the parent. When
        // attachToParent is true, the later addView needs a non-null parent.
        View root = inflater.inflate(R.layout.view_item_dubaobao_alarm_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemDubaobaoAlarmCellBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups share one exit. Whichever id was assigned last before a null result is the
        // one reported. For example, with btn_next through text_setting_time present but
        // vcard_bind_dbb absent, id is R.id.vcard_bind_dbb at the break, and vcard_setting and
        // vtext_unit_time are never searched.
        missingId: {
            id = R.id.btn_next;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.img_setting_action;
            ImageView imgSettingAction = ViewBindings.findChildViewById(rootView, id);
            if (imgSettingAction == null) {
                break missingId;
            }

            id = R.id.line1;
            // Assigning to View involves no narrowing cast, so this lookup cannot throw
            // ClassCastException; it can only come back null.
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.text_setting_edit;
            ImageView textSettingEdit = ViewBindings.findChildViewById(rootView, id);
            if (textSettingEdit == null) {
                break missingId;
            }

            id = R.id.text_setting_edit_card;
            // If the view with this id is not a LinearLayout, the assignment throws
            // ClassCastException rather than taking the missing-id path.
            LinearLayout textSettingEditCard = ViewBindings.findChildViewById(rootView, id);
            if (textSettingEditCard == null) {
                break missingId;
            }

            id = R.id.text_setting_header;
            TextView textSettingHeader = ViewBindings.findChildViewById(rootView, id);
            if (textSettingHeader == null) {
                break missingId;
            }

            id = R.id.text_setting_time;
            TextView textSettingTime = ViewBindings.findChildViewById(rootView, id);
            if (textSettingTime == null) {
                break missingId;
            }

            id = R.id.vcard_bind_dbb;
            RelativeLayout vcardBindDbb = ViewBindings.findChildViewById(rootView, id);
            if (vcardBindDbb == null) {
                break missingId;
            }

            id = R.id.vcard_setting;
            ConstraintLayout vcardSetting = ViewBindings.findChildViewById(rootView, id);
            if (vcardSetting == null) {
                break missingId;
            }

            id = R.id.vtext_unit_time;
            TextView vtextUnitTime = ViewBindings.findChildViewById(rootView, id);
            if (vtextUnitTime == null) {
                break missingId;
            }

            // The root cast happens only here, after all ten lookups, so a non-LinearLayout root
            // throws ClassCastException rather than the missing-id error.
            return new ViewItemDubaobaoAlarmCellBinding((LinearLayout) rootView, btnNext,
                    imgSettingAction, line1, textSettingEdit, textSettingEditCard, textSettingHeader,
                    textSettingTime, vcardBindDbb, vcardSetting, vtextUnitTime);
        }
        // Runs only after a break; id is then the first id in the sequence whose view was not
        // found, turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
