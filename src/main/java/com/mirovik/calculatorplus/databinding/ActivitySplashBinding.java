/*
 * Holds typed references to the splash layout's views: an ad container, an image view, a progress
 * bar and two text views, plus the root as main. Inflating through either inflate method ends in
 * bind, which finds each required view by id and builds the binding only if all are present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * A ConstraintLayout here, unlike the other two bindings, so bind casts the root to that type
     * for both this field and main.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adViewContainer;

    @NonNull
    public final ImageView imgAppIcon;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ProgressBar splashProgressbar;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtVersion;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adViewContainer, @NonNull ImageView imgAppIcon,
            @NonNull ConstraintLayout main, @NonNull ProgressBar splashProgressbar,
            @NonNull TextView txtTitle, @NonNull TextView txtVersion) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.imgAppIcon = imgAppIcon;
        this.main = main;
        this.splashProgressbar = splashProgressbar;
        this.txtTitle = txtTitle;
        this.txtVersion = txtVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_splash without attaching, then attaches manually when asked, so
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up as R.id.adViewContainer, not the adView_container id the other bindings
            // use, so the layout must carry this exact id.
            id = R.id.adViewContainer;
            RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.img_app_icon;
            ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgAppIcon == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a non-ConstraintLayout root throws
            // ClassCastException before the remaining lookups run.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.splash_progressbar;
            ProgressBar splashProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (splashProgressbar == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Last lookup; if both txt_title and txtVersion are missing, only txt_title is
            // reported because id keeps the first failing value.
            id = R.id.txtVersion;
            TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtVersion == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, adViewContainer,
                    imgAppIcon, main, splashProgressbar, txtTitle, txtVersion);
        }
        // Reached only through a break; id still holds the failing lookup's value and is turned
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
