/*
 * Ties the activity_supervise layout to typed view references. The inflate overloads build the
 * view tree from that layout and both finish in bind, which looks up each required child by id and
 * passes them to the private constructor. getRoot returns the top-level FrameLayout. The fields
 * are final and set once, so an instance stays tied to the single tree it was bound from. A
 * missing child, or a root that is not a FrameLayout, makes binding throw instead of returning
 * partly filled fields.
 */
package com.cyvito.kekeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.LongClickView;

public final class ActivitySuperviseBinding implements ViewBinding {
    /**
     * Top of the inflated tree; bind passes the same cast root for vcontent too, so both fields
     * hold one object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bgDay;

    @NonNull
    public final ImageView imgRecord;

    @NonNull
    public final LottieAnimationView imgSurStatus;

    @NonNull
    public final LongClickView longClickView;

    @NonNull
    public final ProgressBar longProgressBar;

    /**
     * Not a raw view: bind wraps the found child in its own ViewSuperviseStatusBinding, so that
     * part's children are reached through this nested binding.
     */
    @NonNull
    public final ViewSuperviseStatusBinding statusViewContent;

    @NonNull
    public final TextView tvStop;

    @NonNull
    public final TextView tvSupTip1;

    @NonNull
    public final TextView tvSupTip2;

    @NonNull
    public final TextView tvSuperviseTime;

    @NonNull
    public final TextView tvVoice;

    /**
     * Holds the root itself rather than a child, so it is the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout vcontent;

    /**
     * Private so instances come only from bind, which has already null-checked every view
     * argument.
     */
    private ActivitySuperviseBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgDay,
            @NonNull ImageView imgRecord, @NonNull LottieAnimationView imgSurStatus,
            @NonNull LongClickView longClickView, @NonNull ProgressBar longProgressBar,
            @NonNull ViewSuperviseStatusBinding statusViewContent, @NonNull TextView tvStop,
            @NonNull TextView tvSupTip1, @NonNull TextView tvSupTip2,
            @NonNull TextView tvSuperviseTime, @NonNull TextView tvVoice,
            @NonNull FrameLayout vcontent) {
        this.rootView = rootView;
        this.bgDay = bgDay;
        this.imgRecord = imgRecord;
        this.imgSurStatus = imgSurStatus;
        this.longClickView = longClickView;
        this.longProgressBar = longProgressBar;
        this.statusViewContent = statusViewContent;
        this.tvStop = tvStop;
        this.tvSupTip1 = tvSupTip1;
        this.tvSupTip2 = tvSupTip2;
        this.tvSuperviseTime = tvSuperviseTime;
        this.tvVoice = tvVoice;
        this.vcontent = vcontent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is returned
     * detached for the caller to place.
     */
    @NonNull
    public static ActivitySuperviseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuperviseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching so the inflater only uses parent to build layout
        // params; the view is then added by hand, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_supervise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must contain all eleven ids below it, and they are searched in the order written.
     */
    @NonNull
    public static ActivitySuperviseBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Any null lookup breaks to the throw after this block. id is reassigned before each
        // lookup, so it still holds the one that failed: if both tv_stop and tv_voice are absent,
        // only tv_stop is reported because it is checked first.
        missingId: {
            id = R.id.bg_day;
            ImageView bgDay = ViewBindings.findChildViewById(rootView, id);
            if (bgDay == null) {
                break missingId;
            }

            id = R.id.img_record;
            ImageView imgRecord = ViewBindings.findChildViewById(rootView, id);
            if (imgRecord == null) {
                break missingId;
            }

            id = R.id.img_sur_status;
            LottieAnimationView imgSurStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgSurStatus == null) {
                break missingId;
            }

            id = R.id.long_click_view;
            LongClickView longClickView = ViewBindings.findChildViewById(rootView, id);
            if (longClickView == null) {
                break missingId;
            }

            id = R.id.long_progress_bar;
            ProgressBar longProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (longProgressBar == null) {
                break missingId;
            }

            id = R.id.status_view_content;
            View statusViewContent = ViewBindings.findChildViewById(rootView, id);
            if (statusViewContent == null) {
                break missingId;
            }
            // The nested bind runs as soon as its view is found, before the later lookups.
            ViewSuperviseStatusBinding binding_statusViewContent = ViewSuperviseStatusBinding.bind(statusViewContent);

            id = R.id.tv_stop;
            TextView tvStop = ViewBindings.findChildViewById(rootView, id);
            if (tvStop == null) {
                break missingId;
            }

            id = R.id.tv_sup_tip1;
            TextView tvSupTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSupTip1 == null) {
                break missingId;
            }

            id = R.id.tv_sup_tip2;
            TextView tvSupTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSupTip2 == null) {
                break missingId;
            }

            id = R.id.tv_supervise_time;
            TextView tvSuperviseTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperviseTime == null) {
                break missingId;
            }

            id = R.id.tv_voice;
            TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvVoice == null) {
                break missingId;
            }

            // A plain cast, so a root of another type throws ClassCastException here rather than
            // the NullPointerException below.
            FrameLayout vcontent = (FrameLayout) rootView;

            return new ActivitySuperviseBinding((FrameLayout) rootView, bgDay, imgRecord,
                    imgSurStatus, longClickView, longProgressBar, binding_statusViewContent, tvStop,
                    tvSupTip1, tvSupTip2, tvSuperviseTime, tvVoice, vcontent);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name, so the message names the view, for example ending in id/tv_voice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
