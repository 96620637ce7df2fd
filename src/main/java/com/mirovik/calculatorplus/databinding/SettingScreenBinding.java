/*
 * Ties the views of the setting_screen layout to typed final fields, so a caller reaches each
 * child without its own findViewById calls. Either inflate method builds the view tree from
 * R.layout.setting_screen and hands its root to bind, and a caller with a tree already inflated
 * can call bind directly. bind looks up each required child by id in a fixed order and builds the
 * object only once all are found, so a returned binding never holds a null field. The first absent
 * child ends the search with a NullPointerException naming that id. The root must be a
 * RelativeLayout because bind casts it.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

/**
 * Holds one reference per required child plus the root; instances come only from bind, since the
 * constructor is private.
 */
public final class SettingScreenBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot, the ViewBinding way of reaching the top of
     * the tree.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is assigned once in the constructor from the view bind found under the
     * matching id, and being final it never changes for the life of the binding.
     */
    @NonNull
    public final RelativeLayout adViewContainer;

    @NonNull
    public final RelativeLayout btnBackHistory;

    @NonNull
    public final TextView feedback;

    @NonNull
    public final ImageView imgBackAdditional;

    @NonNull
    public final ImageView imgBackAdvance;

    @NonNull
    public final ImageView imgBackPremium;

    @NonNull
    public final ImageView imgBackTheme;

    @NonNull
    public final ImageView imgBackWidget;

    @NonNull
    public final ImageView imgPremium;

    /**
     * Typed as TextView, so the view bind finds under img_update must be a TextView or a subclass.
     */
    @NonNull
    public final TextView imgUpdate;

    @NonNull
    public final ImageView ivBackupproicon;

    @NonNull
    public final RelativeLayout navFeedback;

    @NonNull
    public final RelativeLayout navPrivacyPolicy;

    @NonNull
    public final RelativeLayout navRateUs;

    @NonNull
    public final RelativeLayout navShareApp;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView rateUs;

    @NonNull
    public final RelativeLayout relAdditional;

    @NonNull
    public final RelativeLayout relAdvance;

    @NonNull
    public final RelativeLayout relThemeSetting;

    @NonNull
    public final RelativeLayout relativeBackup;

    @NonNull
    public final RelativeLayout relativeMain;

    @NonNull
    public final RelativeLayout relativePurchase;

    @NonNull
    public final RelativeLayout relwidgetSetting;

    @NonNull
    public final TextView shareApp;

    @NonNull
    public final TextView showLimitText;

    @NonNull
    public final TextView txtAbout;

    @NonNull
    public final TextView txtAdditionalSub;

    @NonNull
    public final TextView txtAdditionalUnit;

    @NonNull
    public final TextView txtBackup;

    @NonNull
    public final TextView txtBackupText;

    @NonNull
    public final TextView txtCurrencyUnit;

    @NonNull
    public final TextView txtGeneral;

    @NonNull
    public final TextView txtPremium;

    @NonNull
    public final TextView txtThemeSub;

    @NonNull
    public final TextView txtThemeUnit;

    @NonNull
    public final TextView txtWidgetSub;

    @NonNull
    public final TextView txtWidgetUnit;

    /**
     * Private so every instance passes through bind's checks; it only stores references and does
     * no lookups of its own.
     */
    private SettingScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
            @NonNull TextView feedback, @NonNull ImageView imgBackAdditional,
            @NonNull ImageView imgBackAdvance, @NonNull ImageView imgBackPremium,
            @NonNull ImageView imgBackTheme, @NonNull ImageView imgBackWidget,
            @NonNull ImageView imgPremium, @NonNull TextView imgUpdate,
            @NonNull ImageView ivBackupproicon, @NonNull RelativeLayout navFeedback,
            @NonNull RelativeLayout navPrivacyPolicy, @NonNull RelativeLayout navRateUs,
            @NonNull RelativeLayout navShareApp, @NonNull TextView privacyPolicy,
            @NonNull TextView rateUs, @NonNull RelativeLayout relAdditional,
            @NonNull RelativeLayout relAdvance, @NonNull RelativeLayout relThemeSetting,
            @NonNull RelativeLayout relativeBackup, @NonNull RelativeLayout relativeMain,
            @NonNull RelativeLayout relativePurchase, @NonNull RelativeLayout relwidgetSetting,
            @NonNull TextView shareApp, @NonNull TextView showLimitText, @NonNull TextView txtAbout,
            @NonNull TextView txtAdditionalSub, @NonNull TextView txtAdditionalUnit,
            @NonNull TextView txtBackup, @NonNull TextView txtBackupText,
            @NonNull TextView txtCurrencyUnit, @NonNull TextView txtGeneral,
            @NonNull TextView txtPremium, @NonNull TextView txtThemeSub,
            @NonNull TextView txtThemeUnit, @NonNull TextView txtWidgetSub,
            @NonNull TextView txtWidgetUnit) {
        // Parameters arrive in the same order bind passes them; swapping two arguments of the same
        // type would still compile yet bind the wrong views to these fields.
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.btnBackHistory = btnBackHistory;
        this.feedback = feedback;
        this.imgBackAdditional = imgBackAdditional;
        this.imgBackAdvance = imgBackAdvance;
        this.imgBackPremium = imgBackPremium;
        this.imgBackTheme = imgBackTheme;
        this.imgBackWidget = imgBackWidget;
        this.imgPremium = imgPremium;
        this.imgUpdate = imgUpdate;
        this.ivBackupproicon = ivBackupproicon;
        this.navFeedback = navFeedback;
        this.navPrivacyPolicy = navPrivacyPolicy;
        this.navRateUs = navRateUs;
        this.navShareApp = navShareApp;
        this.privacyPolicy = privacyPolicy;
        this.rateUs = rateUs;
        this.relAdditional = relAdditional;
        this.relAdvance = relAdvance;
        this.relThemeSetting = relThemeSetting;
        this.relativeBackup = relativeBackup;
        this.relativeMain = relativeMain;
        this.relativePurchase = relativePurchase;
        this.relwidgetSetting = relwidgetSetting;
        this.shareApp = shareApp;
        this.showLimitText = showLimitText;
        this.txtAbout = txtAbout;
        this.txtAdditionalSub = txtAdditionalSub;
        this.txtAdditionalUnit = txtAdditionalUnit;
        this.txtBackup = txtBackup;
        this.txtBackupText = txtBackupText;
        this.txtCurrencyUnit = txtCurrencyUnit;
        this.txtGeneral = txtGeneral;
        this.txtPremium = txtPremium;
        this.txtThemeSub = txtThemeSub;
        this.txtThemeUnit = txtThemeUnit;
        this.txtWidgetSub = txtWidgetSub;
        this.txtWidgetUnit = txtWidgetUnit;
    }

    /**
     * Narrows the return type to RelativeLayout, a covariant override of the ViewBinding method,
     * so callers get the concrete type without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater builds no layout params for the root and nothing is
     * attached; the caller places getRoot() in a container itself.
     */
    @NonNull
    public static SettingScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never used for addView.
        return inflate(inflater, null, false);
    }

    /**
     * Shared path for both inflate variants; it returns the binding, not the parent, whether or
     * not the root was attached.
     */
    @NonNull
    public static SettingScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: the parent, when given, only lets the inflater create
        // fitting layout params for the root, and attaching happens below, so inflate yields the
        // layout root instead of the parent it would return if true were passed.
        View root = inflater.inflate(R.layout.setting_screen, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required view is absent the exception is thrown with
        // the root already inside the parent.
        return bind(root);
    }

    /**
     * Accepts a tree inflated anywhere from this layout, not only by the inflate methods above,
     * and searches under rootView for each id.
     */
    @NonNull
    public static SettingScreenBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // id is overwritten before every lookup, so after a break it holds exactly the failing id.
        // For example, if adView_container is found but btn_back_history is not, id equals
        // R.id.btn_back_history, the break skips every later lookup and the return, and control
        // falls to the error code after the block.
        missingId: {
            // Lookups run in field order, so when several views are absent only the first in this
            // sequence is reported.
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

            id = R.id.feedback;
            TextView feedback = ViewBindings.findChildViewById(rootView, id);
            if (feedback == null) {
                break missingId;
            }

            id = R.id.img_back_additional;
            ImageView imgBackAdditional = ViewBindings.findChildViewById(rootView, id);
            if (imgBackAdditional == null) {
                break missingId;
            }

            id = R.id.img_back_advance;
            ImageView imgBackAdvance = ViewBindings.findChildViewById(rootView, id);
            if (imgBackAdvance == null) {
                break missingId;
            }

            id = R.id.img_back_premium;
            ImageView imgBackPremium = ViewBindings.findChildViewById(rootView, id);
            if (imgBackPremium == null) {
                break missingId;
            }

            id = R.id.img_back_theme;
            ImageView imgBackTheme = ViewBindings.findChildViewById(rootView, id);
            if (imgBackTheme == null) {
                break missingId;
            }

            id = R.id.img_back_widget;
            ImageView imgBackWidget = ViewBindings.findChildViewById(rootView, id);
            if (imgBackWidget == null) {
                break missingId;
            }

            id = R.id.img_premium;
            ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
            if (imgPremium == null) {
                break missingId;
            }

            id = R.id.img_update;
            // findChildViewById is generic, so the cast to TextView happens on this assignment: a
            // view of another type under img_update throws ClassCastException here instead of
            // reaching the null check.
            TextView imgUpdate = ViewBindings.findChildViewById(rootView, id);
            if (imgUpdate == null) {
                break missingId;
            }

            id = R.id.iv_backupproicon;
            ImageView ivBackupproicon = ViewBindings.findChildViewById(rootView, id);
            if (ivBackupproicon == null) {
                break missingId;
            }

            id = R.id.nav_feedback;
            RelativeLayout navFeedback = ViewBindings.findChildViewById(rootView, id);
            if (navFeedback == null) {
                break missingId;
            }

            id = R.id.nav_privacy_policy;
            RelativeLayout navPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (navPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.nav_rate_us;
            RelativeLayout navRateUs = ViewBindings.findChildViewById(rootView, id);
            if (navRateUs == null) {
                break missingId;
            }

            id = R.id.nav_share_app;
            RelativeLayout navShareApp = ViewBindings.findChildViewById(rootView, id);
            if (navShareApp == null) {
                break missingId;
            }

            id = R.id.privacy_policy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.rate_us;
            TextView rateUs = ViewBindings.findChildViewById(rootView, id);
            if (rateUs == null) {
                break missingId;
            }

            id = R.id.relAdditional;
            RelativeLayout relAdditional = ViewBindings.findChildViewById(rootView, id);
            if (relAdditional == null) {
                break missingId;
            }

            id = R.id.relAdvance;
            RelativeLayout relAdvance = ViewBindings.findChildViewById(rootView, id);
            if (relAdvance == null) {
                break missingId;
            }

            id = R.id.relThemeSetting;
            RelativeLayout relThemeSetting = ViewBindings.findChildViewById(rootView, id);
            if (relThemeSetting == null) {
                break missingId;
            }

            id = R.id.relative_backup;
            RelativeLayout relativeBackup = ViewBindings.findChildViewById(rootView, id);
            if (relativeBackup == null) {
                break missingId;
            }

            id = R.id.relative_main;
            RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
            if (relativeMain == null) {
                break missingId;
            }

            id = R.id.relative_purchase;
            RelativeLayout relativePurchase = ViewBindings.findChildViewById(rootView, id);
            if (relativePurchase == null) {
                break missingId;
            }

            id = R.id.relwidgetSetting;
            RelativeLayout relwidgetSetting = ViewBindings.findChildViewById(rootView, id);
            if (relwidgetSetting == null) {
                break missingId;
            }

            id = R.id.share_app;
            TextView shareApp = ViewBindings.findChildViewById(rootView, id);
            if (shareApp == null) {
                break missingId;
            }

            id = R.id.show_limit_text;
            TextView showLimitText = ViewBindings.findChildViewById(rootView, id);
            if (showLimitText == null) {
                break missingId;
            }

            id = R.id.txt_about;
            TextView txtAbout = ViewBindings.findChildViewById(rootView, id);
            if (txtAbout == null) {
                break missingId;
            }

            id = R.id.txt_additional_sub;
            TextView txtAdditionalSub = ViewBindings.findChildViewById(rootView, id);
            if (txtAdditionalSub == null) {
                break missingId;
            }

            id = R.id.txt_additional_unit;
            TextView txtAdditionalUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtAdditionalUnit == null) {
                break missingId;
            }

            id = R.id.txt_backup;
            TextView txtBackup = ViewBindings.findChildViewById(rootView, id);
            if (txtBackup == null) {
                break missingId;
            }

            id = R.id.txt_backup_text;
            TextView txtBackupText = ViewBindings.findChildViewById(rootView, id);
            if (txtBackupText == null) {
                break missingId;
            }

            id = R.id.txt_currency_unit;
            TextView txtCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrencyUnit == null) {
                break missingId;
            }

            id = R.id.txt_general;
            TextView txtGeneral = ViewBindings.findChildViewById(rootView, id);
            if (txtGeneral == null) {
                break missingId;
            }

            id = R.id.txt_Premium;
            TextView txtPremium = ViewBindings.findChildViewById(rootView, id);
            if (txtPremium == null) {
                break missingId;
            }

            id = R.id.txt_theme_sub;
            TextView txtThemeSub = ViewBindings.findChildViewById(rootView, id);
            if (txtThemeSub == null) {
                break missingId;
            }

            id = R.id.txt_theme_unit;
            TextView txtThemeUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtThemeUnit == null) {
                break missingId;
            }

            id = R.id.txt_widget_sub;
            TextView txtWidgetSub = ViewBindings.findChildViewById(rootView, id);
            if (txtWidgetSub == null) {
                break missingId;
            }

            // Final lookup; once it passes, every field of the binding has a non-null view.
            id = R.id.txt_widget_unit;
            TextView txtWidgetUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtWidgetUnit == null) {
                break missingId;
            }

            // The root is cast only now, after all children were found: a root that is not a
            // RelativeLayout throws ClassCastException here, not the missing-view error.
            return new SettingScreenBinding((RelativeLayout) rootView, adViewContainer,
                    btnBackHistory, feedback, imgBackAdditional, imgBackAdvance, imgBackPremium,
                    imgBackTheme, imgBackWidget, imgPremium, imgUpdate, ivBackupproicon, navFeedback,
                    navPrivacyPolicy, navRateUs, navShareApp, privacyPolicy, rateUs, relAdditional,
                    relAdvance, relThemeSetting, relativeBackup, relativeMain, relativePurchase,
                    relwidgetSetting, shareApp, showLimitText, txtAbout, txtAdditionalSub,
                    txtAdditionalUnit, txtBackup, txtBackupText, txtCurrencyUnit, txtGeneral,
                    txtPremium, txtThemeSub, txtThemeUnit, txtWidgetSub, txtWidgetUnit);
        }
        // getResourceName gives the full "package:type/entry" form. For example, if feedback is
        // missing the name is "com.mirovik.calculatorplus:id/feedback", which points
        // straight at the layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned on failure, so callers never see a partly filled object and
        // cannot go on using a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
