/*
 * Holds typed references to the tool box layout's views: a progress bar, several RelativeLayout
 * containers, a card view, a recycler view and a text view, with the root also stored as main.
 * Both inflate methods inflate R.layout.activity_tool_box and pass the root to bind, which
 * resolves each required view by id in a fixed order. The private constructor runs only after
 * every lookup succeeds; the first id not found is reported by name in a NullPointerException.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class ActivityToolBoxBinding implements ViewBinding {
    /**
     * Same object as main; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar adProgressBar;

    @NonNull
    public final RelativeLayout adViewContainer;

    @NonNull
    public final RelativeLayout btnBackHistory;

    @NonNull
    public final CardView cardViewHomeAds;

    @NonNull
    public final RelativeLayout main;

    /**
     * This binding sets no adapter or layout manager on it; it only holds the reference.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relativeMain;

    @NonNull
    public final TextView txtToolbar;

    private ActivityToolBoxBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar adProgressBar, @NonNull RelativeLayout adViewContainer,
            @NonNull RelativeLayout btnBackHistory, @NonNull CardView cardViewHomeAds,
            @NonNull RelativeLayout main, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout relativeMain, @NonNull TextView txtToolbar) {
        this.rootView = rootView;
        this.adProgressBar = adProgressBar;
        this.adViewContainer = adViewContainer;
        this.btnBackHistory = btnBackHistory;
        this.cardViewHomeAds = cardViewHomeAds;
        this.main = main;
        this.recyclerView = recyclerView;
        this.relativeMain = relativeMain;
        this.txtToolbar = txtToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, only supplies layout params during inflation; attaching happens
     * through addView when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static ActivityToolBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tool_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a view inflated from the tool box layout with a RelativeLayout root; each lookup
     * stores its id first so the error path can name the one that failed.
     */
    @NonNull
    public static ActivityToolBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adProgressBar;
            ProgressBar adProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (adProgressBar == null) {
                break missingId;
            }

            id = R.id.adView_container;
            RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.btn_back_history;
            RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnBackHistory == null) {
                break missingId;
            }

            id = R.id.card_view_home_ads;
            CardView cardViewHomeAds = ViewBindings.findChildViewById(rootView, id);
            if (cardViewHomeAds == null) {
                break missingId;
            }

            // Placed between lookups but never fails with a missing-view error: the root is cast,
            // and any other root type throws ClassCastException.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.relative_main;
            RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
            if (relativeMain == null) {
                break missingId;
            }

            id = R.id.txt_toolbar;
            TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
            if (txtToolbar == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new ActivityToolBoxBinding((RelativeLayout) rootView, adProgressBar,
                    adViewContainer, btnBackHistory, cardViewHomeAds, main, recyclerView,
                    relativeMain, txtToolbar);
        }
        // The int id left from the failed lookup becomes a resource name, so the message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
