/*
 * Binds the activity_sys_setting layout to typed fields under a RelativeLayout root. Both inflate
 * overloads build the view tree and end in bind. bind looks up nine required children by id in a
 * fixed order and stops at the first one not found, throwing with its resource name. Only when
 * every view is present does it call the private constructor. The fields are final, so each
 * instance reflects the one tree it was bound from.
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
import com.cyvito.kekeapp.common.view.MyTopBar;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivitySysSettingBinding implements ViewBinding {
    /**
     * Not looked up by id: bind casts the view it was given, so a root that is not a
     * RelativeLayout fails with ClassCastException inside bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FancyButton btnExit;

    @NonNull
    public final ImageView imgPersonalSettingAction;

    @NonNull
    public final MyTopBar myTopBar;

    @NonNull
    public final TextView textDestoryHeader;

    @NonNull
    public final TextView textSettingHeader;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final LinearLayout vcardActionBottom;

    @NonNull
    public final ConstraintLayout vcardDestroy;

    @NonNull
    public final ConstraintLayout vcardSetting;

    /**
     * Called only from bind after all nine lookups succeed, so no field is left null.
     */
    private ActivitySysSettingBinding(@NonNull RelativeLayout rootView,
            @NonNull FancyButton btnExit, @NonNull ImageView imgPersonalSettingAction,
            @NonNull MyTopBar myTopBar, @NonNull TextView textDestoryHeader,
            @NonNull TextView textSettingHeader, @NonNull TextView tvVersion,
            @NonNull LinearLayout vcardActionBottom, @NonNull ConstraintLayout vcardDestroy,
            @NonNull ConstraintLayout vcardSetting) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.imgPersonalSettingAction = imgPersonalSettingAction;
        this.myTopBar = myTopBar;
        this.textDestoryHeader = textDestoryHeader;
        this.textSettingHeader = textSettingHeader;
        this.tvVersion = tvVersion;
        this.vcardActionBottom = vcardActionBottom;
        this.vcardDestroy = vcardDestroy;
        this.vcardSetting = vcardSetting;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching; the root comes back
     * detached.
     */
    @NonNull
    public static ActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while still letting a given parent supply layout
        // params. Attaching is done by addView, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_sys_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in declaration order, so when several are missing the message names the
     * earliest, for example btn_exit before tv_version.
     */
    @NonNull
    public static ActivitySysSettingBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id is set just before each lookup, so after any break it still names the view that came
        // back null and the code after the block can report it.
        missingId: {
            id = R.id.btn_exit;
            FancyButton btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.img_personal_setting_action;
            ImageView imgPersonalSettingAction = ViewBindings.findChildViewById(rootView, id);
            if (imgPersonalSettingAction == null) {
                break missingId;
            }

            id = R.id.myTopBar;
            MyTopBar myTopBar = ViewBindings.findChildViewById(rootView, id);
            if (myTopBar == null) {
                break missingId;
            }

            id = R.id.text_destory_header;
            TextView textDestoryHeader = ViewBindings.findChildViewById(rootView, id);
            if (textDestoryHeader == null) {
                break missingId;
            }

            id = R.id.text_setting_header;
            TextView textSettingHeader = ViewBindings.findChildViewById(rootView, id);
            if (textSettingHeader == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.vcard_action_bottom;
            LinearLayout vcardActionBottom = ViewBindings.findChildViewById(rootView, id);
            if (vcardActionBottom == null) {
                break missingId;
            }

            id = R.id.vcard_destroy;
            ConstraintLayout vcardDestroy = ViewBindings.findChildViewById(rootView, id);
            if (vcardDestroy == null) {
                break missingId;
            }

            id = R.id.vcard_setting;
            ConstraintLayout vcardSetting = ViewBindings.findChildViewById(rootView, id);
            if (vcardSetting == null) {
                break missingId;
            }

            // The cast of rootView is the only step not covered by the lookups above; the other
            // nine arguments are the views already found.
            return new ActivitySysSettingBinding((RelativeLayout) rootView, btnExit,
                    imgPersonalSettingAction, myTopBar, textDestoryHeader, textSettingHeader,
                    tvVersion, vcardActionBottom, vcardDestroy, vcardSetting);
        }
        // Runs only after a break; turning the numeric id into its resource name makes the message
        // readable, for example ending in id/vcard_setting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
