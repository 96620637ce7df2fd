/*
 * Binds the views of the percentage layout to typed fields, so screen code can reach the buttons,
 * price and percentage inputs, result views and containers directly. A caller either inflates the
 * layout through one of the inflate methods, which end in bind, or calls bind on a view already
 * inflated from that layout. bind looks up each required view by id in a fixed order. Only when
 * all are found does it call the private constructor, which stores every reference. The first id
 * not found stops the process and is reported by resource name in a NullPointerException, so no
 * instance is built with a missing view.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class ActivityPercentageBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, returned by getRoot; bind casts the same view to
     * RelativeLayout, so it is also the object held in main.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under R.id.adView_container; the splash binding looks up a differently named id for
     * its own field of the same name.
     */
    @NonNull
    public final RelativeLayout adViewContainer;

    @NonNull
    public final RelativeLayout btnBackHistory;

    /**
     * The button fields are each resolved from the button_ id with the matching suffix, for
     * example button00 from R.id.button_00 and buttonAc from R.id.button_ac.
     */
    @NonNull
    public final AppCompatButton button0;

    @NonNull
    public final AppCompatButton button00;

    @NonNull
    public final AppCompatButton button1;

    @NonNull
    public final AppCompatButton button2;

    @NonNull
    public final AppCompatButton button3;

    @NonNull
    public final AppCompatButton button4;

    @NonNull
    public final AppCompatButton button5;

    @NonNull
    public final AppCompatButton button6;

    @NonNull
    public final AppCompatButton button7;

    @NonNull
    public final AppCompatButton button8;

    @NonNull
    public final AppCompatButton button9;

    @NonNull
    public final AppCompatButton buttonAc;

    @NonNull
    public final AppCompatButton buttonDot;

    @NonNull
    public final AppCompatButton buttonRemove;

    @NonNull
    public final EditText etDiscountPercentage;

    @NonNull
    public final EditText etOriginalPrice;

    @NonNull
    public final LinearLayout linCalc;

    @NonNull
    public final LinearLayout linDiff;

    @NonNull
    public final LinearLayout linResult;

    @NonNull
    public final LinearLayout linearSlide;

    @NonNull
    public final LinearLayout llKeyview;

    /**
     * Not looked up by id: bind assigns the root view itself here, so main and getRoot() return
     * the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final RelativeLayout percentageDropdown;

    /**
     * Resolved from R.id.relative_, whose trailing underscore is dropped in the field name.
     */
    @NonNull
    public final RelativeLayout relative;

    @NonNull
    public final RelativeLayout relativeMain;

    @NonNull
    public final ConstraintLayout tabView;

    @NonNull
    public final TextView tvDiffrence;

    /**
     * Declared as EditText, not TextView, despite the tv prefix; the same holds for tvSavedAmount,
     * so both are looked up and stored with that type.
     */
    @NonNull
    public final EditText tvDiscountedPrice;

    @NonNull
    public final TextView tvPercentage;

    @NonNull
    public final TextView tvPercentageSelection;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final EditText tvSavedAmount;

    @NonNull
    public final TextView txtToolbar;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null; rootView and main are passed the same view. The argument order must match the
     * field list, since several parameters share a type and a swap would still compile.
     */
    private ActivityPercentageBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
            @NonNull AppCompatButton button0, @NonNull AppCompatButton button00,
            @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
            @NonNull AppCompatButton button3, @NonNull AppCompatButton button4,
            @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
            @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
            @NonNull AppCompatButton button9, @NonNull AppCompatButton buttonAc,
            @NonNull AppCompatButton buttonDot, @NonNull AppCompatButton buttonRemove,
            @NonNull EditText etDiscountPercentage, @NonNull EditText etOriginalPrice,
            @NonNull LinearLayout linCalc, @NonNull LinearLayout linDiff,
            @NonNull LinearLayout linResult, @NonNull LinearLayout linearSlide,
            @NonNull LinearLayout llKeyview, @NonNull RelativeLayout main,
            @NonNull RelativeLayout percentageDropdown, @NonNull RelativeLayout relative,
            @NonNull RelativeLayout relativeMain, @NonNull ConstraintLayout tabView,
            @NonNull TextView tvDiffrence, @NonNull EditText tvDiscountedPrice,
            @NonNull TextView tvPercentage, @NonNull TextView tvPercentageSelection,
            @NonNull TextView tvPrice, @NonNull TextView tvResult, @NonNull EditText tvSavedAmount,
            @NonNull TextView txtToolbar) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.btnBackHistory = btnBackHistory;
        this.button0 = button0;
        this.button00 = button00;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.buttonAc = buttonAc;
        this.buttonDot = buttonDot;
        this.buttonRemove = buttonRemove;
        this.etDiscountPercentage = etDiscountPercentage;
        this.etOriginalPrice = etOriginalPrice;
        this.linCalc = linCalc;
        this.linDiff = linDiff;
        this.linResult = linResult;
        this.linearSlide = linearSlide;
        this.llKeyview = llKeyview;
        this.main = main;
        this.percentageDropdown = percentageDropdown;
        this.relative = relative;
        this.relativeMain = relativeMain;
        this.tabView = tabView;
        this.tvDiffrence = tvDiffrence;
        this.tvDiscountedPrice = tvDiscountedPrice;
        this.tvPercentage = tvPercentage;
        this.tvPercentageSelection = tvPercentageSelection;
        this.tvPrice = tvPrice;
        this.tvResult = tvResult;
        this.tvSavedAmount = tvSavedAmount;
        this.txtToolbar = txtToolbar;
    }

    /**
     * Returns the view passed to bind; with the one-argument inflate this root has no parent until
     * the caller attaches it, for example with setContentView.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates to the three-argument form with a null parent and attachToParent false, leaving
     * the root detached for the caller to place.
     */
    @NonNull
    public static ActivityPercentageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_percentage and then binds it; any missing required view surfaces
     * as the NullPointerException thrown by bind.
     */
    @NonNull
    public static ActivityPercentageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater so it returns the layout's own root rather than
        // the parent; the parent, when given, still supplies layout params for that root.
        View root = inflater.inflate(R.layout.activity_percentage, parent, false);
        // Attachment is done here instead, so a true flag needs a non-null parent for the addView
        // call.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not the parent, so lookups start from the layout's own
        // top view.
        return bind(root);
    }

    /**
     * Works on any view inflated from this layout, whether by the inflate methods or elsewhere;
     * rootView must be a RelativeLayout because it is cast to one for main and for the returned
     * root.
     */
    @NonNull
    public static ActivityPercentageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup returned null.
        int id;
        // Every failed lookup breaks out of this block to the error path below; reaching the
        // return inside it means all required views were found.
        missingId: {
            // id is set before each lookup, so the break leaves the failing id in place; with the
            // lookups in this order, the first missing view is the one reported, for example a
            // layout lacking both button_5 and tvPrice reports button_5.
            id = R.id.adView_container;
            // The lookup searches the views below rootView and returns null when no view carries
            // the id.
            RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.btn_back_history;
            RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnBackHistory == null) {
                break missingId;
            }

            id = R.id.button_0;
            AppCompatButton button0 = ViewBindings.findChildViewById(rootView, id);
            if (button0 == null) {
                break missingId;
            }

            id = R.id.button_00;
            AppCompatButton button00 = ViewBindings.findChildViewById(rootView, id);
            if (button00 == null) {
                break missingId;
            }

            id = R.id.button_1;
            AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button_2;
            AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button_3;
            AppCompatButton button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.button_4;
            AppCompatButton button4 = ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) {
                break missingId;
            }

            id = R.id.button_5;
            AppCompatButton button5 = ViewBindings.findChildViewById(rootView, id);
            if (button5 == null) {
                break missingId;
            }

            id = R.id.button_6;
            AppCompatButton button6 = ViewBindings.findChildViewById(rootView, id);
            if (button6 == null) {
                break missingId;
            }

            id = R.id.button_7;
            AppCompatButton button7 = ViewBindings.findChildViewById(rootView, id);
            if (button7 == null) {
                break missingId;
            }

            id = R.id.button_8;
            AppCompatButton button8 = ViewBindings.findChildViewById(rootView, id);
            if (button8 == null) {
                break missingId;
            }

            id = R.id.button_9;
            AppCompatButton button9 = ViewBindings.findChildViewById(rootView, id);
            if (button9 == null) {
                break missingId;
            }

            id = R.id.button_ac;
            AppCompatButton buttonAc = ViewBindings.findChildViewById(rootView, id);
            if (buttonAc == null) {
                break missingId;
            }

            id = R.id.button_dot;
            AppCompatButton buttonDot = ViewBindings.findChildViewById(rootView, id);
            if (buttonDot == null) {
                break missingId;
            }

            id = R.id.button_remove;
            AppCompatButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
            if (buttonRemove == null) {
                break missingId;
            }

            id = R.id.etDiscountPercentage;
            EditText etDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
            if (etDiscountPercentage == null) {
                break missingId;
            }

            id = R.id.etOriginalPrice;
            EditText etOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (etOriginalPrice == null) {
                break missingId;
            }

            id = R.id.linCalc;
            LinearLayout linCalc = ViewBindings.findChildViewById(rootView, id);
            if (linCalc == null) {
                break missingId;
            }

            id = R.id.linDiff;
            LinearLayout linDiff = ViewBindings.findChildViewById(rootView, id);
            if (linDiff == null) {
                break missingId;
            }

            id = R.id.linResult;
            LinearLayout linResult = ViewBindings.findChildViewById(rootView, id);
            if (linResult == null) {
                break missingId;
            }

            id = R.id.linear_slide;
            LinearLayout linearSlide = ViewBindings.findChildViewById(rootView, id);
            if (linearSlide == null) {
                break missingId;
            }

            id = R.id.ll_keyview;
            LinearLayout llKeyview = ViewBindings.findChildViewById(rootView, id);
            if (llKeyview == null) {
                break missingId;
            }

            // main needs no lookup and no null check: it is rootView cast, and a root of another
            // type throws ClassCastException here instead of the missing-view error.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.percentage_dropdown;
            RelativeLayout percentageDropdown = ViewBindings.findChildViewById(rootView, id);
            if (percentageDropdown == null) {
                break missingId;
            }

            id = R.id.relative_;
            RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
            if (relative == null) {
                break missingId;
            }

            id = R.id.relative_main;
            RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
            if (relativeMain == null) {
                break missingId;
            }

            id = R.id.tab_view;
            ConstraintLayout tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.tvDiffrence;
            TextView tvDiffrence = ViewBindings.findChildViewById(rootView, id);
            if (tvDiffrence == null) {
                break missingId;
            }

            id = R.id.tvDiscountedPrice;
            EditText tvDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountedPrice == null) {
                break missingId;
            }

            id = R.id.tvPercentage;
            TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvPercentage == null) {
                break missingId;
            }

            id = R.id.tvPercentageSelection;
            TextView tvPercentageSelection = ViewBindings.findChildViewById(rootView, id);
            if (tvPercentageSelection == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvResult;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.tvSavedAmount;
            EditText tvSavedAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvSavedAmount == null) {
                break missingId;
            }

            // txt_toolbar is the last lookup, so a missing id here is only reported when every
            // earlier view exists.
            id = R.id.txt_toolbar;
            TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
            if (txtToolbar == null) {
                break missingId;
            }

            // rootView is cast once more for the root field; it is the same object already held in
            // main.
            return new ActivityPercentageBinding((RelativeLayout) rootView, adViewContainer,
                    btnBackHistory, button0, button00, button1, button2, button3, button4, button5,
                    button6, button7, button8, button9, buttonAc, buttonDot, buttonRemove,
                    etDiscountPercentage, etOriginalPrice, linCalc, linDiff, linResult,
                    linearSlide, llKeyview, main, percentageDropdown, relative, relativeMain,
                    tabView, tvDiffrence, tvDiscountedPrice, tvPercentage, tvPercentageSelection,
                    tvPrice, tvResult, tvSavedAmount, txtToolbar);
        }
        // getResourceName turns the saved int id into its resource name for the message; this line
        // is reached only by a break, never after the return.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view throws NullPointerException, so callers see the failure at binding time
        // rather than on first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
