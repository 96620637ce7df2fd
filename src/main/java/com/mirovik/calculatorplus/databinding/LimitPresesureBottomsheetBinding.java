/*
 * Gives typed references to the views of the limit_presesure_bottomsheet layout: a RadioGroup,
 * five RadioButtons, a cancel container, a RelativeLayout, a text view and four plain views.
 * Callers obtain an instance through inflate, which inflates the layout and passes its root to
 * bind, or through bind on an existing tree. bind resolves all fourteen children by ID in a set
 * order and throws on the first missing one, so a built binding has every field filled. The root
 * is cast to RelativeLayout without a check, so the layout's root must be one.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class LimitPresesureBottomsheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * button_cancle is also an ID in InputTextSizeBottomsheetBinding. Because bind searches only
     * under its own root, each sheet binds its own copy.
     */
    @NonNull
    public final RelativeLayout buttonCancle;

    @NonNull
    public final RadioGroup groupradio;

    /**
     * The fields radio1 to radio5 come from the IDs radio_1 to radio_5. The underscore is dropped
     * in the field name, so searching the code for one name will not find the other.
     */
    @NonNull
    public final RadioButton radio1;

    @NonNull
    public final RadioButton radio2;

    @NonNull
    public final RadioButton radio3;

    @NonNull
    public final RadioButton radio4;

    @NonNull
    public final RadioButton radio5;

    @NonNull
    public final RelativeLayout relatvieLimit;

    @NonNull
    public final TextView txtLimitSize;

    /**
     * view2 to view5 are bound as plain View. bind checks only that each ID exists under the root,
     * not its class.
     */
    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    @NonNull
    public final View view5;

    /**
     * The constructor is private, so instances exist only through bind, after all fourteen lookups
     * have succeeded.
     */
    private LimitPresesureBottomsheetBinding(@NonNull RelativeLayout rootView,
                                             @NonNull RelativeLayout buttonCancle, @NonNull RadioGroup groupradio,
                                             @NonNull RadioButton radio1, @NonNull RadioButton radio2,
                                             @NonNull RadioButton radio3, @NonNull RadioButton radio4,
                                             @NonNull RadioButton radio5, @NonNull RelativeLayout relatvieLimit,
                                             @NonNull TextView txtLimitSize, @NonNull View view2, @NonNull View view3,
                                             @NonNull View view4, @NonNull View view5) {
        this.rootView = rootView;
        this.buttonCancle = buttonCancle;
        this.groupradio = groupradio;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.radio3 = radio3;
        this.radio4 = radio4;
        this.radio5 = radio5;
        this.relatvieLimit = relatvieLimit;
        this.txtLimitSize = txtLimitSize;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LimitPresesureBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params come from a container and nothing is attached. The
        // caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LimitPresesureBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is always the sheet's own root and not the parent.
        // Attaching happens below only when attachToParent is set.
        View root = inflater.inflate(R.layout.limit_presesure_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LimitPresesureBottomsheetBinding bind(@NonNull View rootView) {
        // The ID of the lookup in progress. After a break it names the one missing view in the
        // exception.
        int id;
        missingId: {
            // The IDs are tried in name order and the chain stops at the first gap. If radio_3 and
            // view4 are both missing, only radio_3 is reported.
            id = R.id.button_cancle;
            RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancle == null) {
                break missingId;
            }

            id = R.id.groupradio;
            // The RadioGroup type is inferred from this assignment. A different class with the ID
            // groupradio throws ClassCastException instead of taking the null branch.
            RadioGroup groupradio = ViewBindings.findChildViewById(rootView, id);
            if (groupradio == null) {
                break missingId;
            }

            id = R.id.radio_1;
            RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
            if (radio1 == null) {
                break missingId;
            }

            id = R.id.radio_2;
            RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
            if (radio2 == null) {
                break missingId;
            }

            id = R.id.radio_3;
            RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
            if (radio3 == null) {
                break missingId;
            }

            id = R.id.radio_4;
            RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
            if (radio4 == null) {
                break missingId;
            }

            id = R.id.radio_5;
            RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
            if (radio5 == null) {
                break missingId;
            }

            id = R.id.relatvie_limit;
            RelativeLayout relatvieLimit = ViewBindings.findChildViewById(rootView, id);
            if (relatvieLimit == null) {
                break missingId;
            }

            id = R.id.txt_limit_size;
            TextView txtLimitSize = ViewBindings.findChildViewById(rootView, id);
            if (txtLimitSize == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            // Reached only after all fourteen checks pass. The cast of rootView then requires the
            // layout root to be a RelativeLayout.
            return new LimitPresesureBottomsheetBinding((RelativeLayout) rootView, buttonCancle, groupradio, radio1,
                    radio2, radio3, radio4, radio5, relatvieLimit, txtLimitSize, view2, view3, view4, view5);
        }
        // The name is given in package:type/entry form, for example
        // com.mirovik.calculatorplus:id/radio_5. This lets the exception text point at the layout
        // entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
