/*
 * Gives typed references to the views of the input_text_size_bottomsheet layout: a RadioGroup,
 * four RadioButtons, a cancel container, a text view and three plain views. inflate creates the
 * tree from the layout and always hands the root to bind, and callers can also call bind on a view
 * they inflated themselves. bind checks that all eleven children exist before it builds the
 * object. A missing ID ends the whole bind with an exception that names that ID. The root must be
 * a RelativeLayout, because bind casts to it without a check.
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

public final class InputTextSizeBottomsheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout buttonCancle;

    @NonNull
    public final RadioButton inputExtralarge;

    @NonNull
    public final RadioButton inputLarge;

    @NonNull
    public final RadioButton inputMedium;

    /**
     * The group and each of its buttons are looked up separately. A button found by bind is
     * guaranteed to exist, but bind does not check which group it sits in.
     */
    @NonNull
    public final RadioGroup inputRadio;

    @NonNull
    public final RadioButton inputSmall;

    /**
     * The IDs relatvie_input_text_size and txt_input_size also appear in
     * HomeTitleDeleteLayoutBinding. Each bind searches only under its own root, so the shared
     * names do not clash.
     */
    @NonNull
    public final RelativeLayout relatvieInputTextSize;

    @NonNull
    public final TextView txtInputSize;

    /**
     * view6, view7 and view8 are bound as plain View. bind checks only that they exist, not what
     * class they are.
     */
    @NonNull
    public final View view6;

    @NonNull
    public final View view7;

    @NonNull
    public final View view8;

    private InputTextSizeBottomsheetBinding(@NonNull RelativeLayout rootView,
                                            @NonNull RelativeLayout buttonCancle,
                                            @NonNull RadioButton inputExtralarge, @NonNull RadioButton inputLarge,
                                            @NonNull RadioButton inputMedium, @NonNull RadioGroup inputRadio,
                                            @NonNull RadioButton inputSmall,
                                            @NonNull RelativeLayout relatvieInputTextSize,
                                            @NonNull TextView txtInputSize, @NonNull View view6, @NonNull View view7,
                                            @NonNull View view8) {
        this.rootView = rootView;
        this.buttonCancle = buttonCancle;
        this.inputExtralarge = inputExtralarge;
        this.inputLarge = inputLarge;
        this.inputMedium = inputMedium;
        this.inputRadio = inputRadio;
        this.inputSmall = inputSmall;
        this.relatvieInputTextSize = relatvieInputTextSize;
        this.txtInputSize = txtInputSize;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputTextSizeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflating with no container and no attachment. The caller must add
        // getRoot() to a hierarchy or dialog itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputTextSizeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach step is kept out of the inflater so that root is always the layout's own root
        // and never the parent. That keeps the cast in bind valid.
        View root = inflater.inflate(R.layout.input_text_size_bottomsheet, parent, false);
        if (attachToParent) {
            // This line runs only when attachToParent is true. In that case the caller must pass a
            // non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputTextSizeBottomsheetBinding bind(@NonNull View rootView) {
        // The ID of the current lookup is kept here, so the code after the labelled block knows
        // which view broke the chain.
        int id;
        missingId: {
            // Lookups run in ID name order and stop at the first gap. For example, if both
            // input_large and view7 are absent, only input_large is reported.
            id = R.id.button_cancle;
            RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancle == null) {
                break missingId;
            }

            id = R.id.input_extralarge;
            // The RadioButton type comes from the variable being assigned. A view with this ID but
            // of another class would fail with ClassCastException rather than null.
            RadioButton inputExtralarge = ViewBindings.findChildViewById(rootView, id);
            if (inputExtralarge == null) {
                break missingId;
            }

            id = R.id.input_large;
            RadioButton inputLarge = ViewBindings.findChildViewById(rootView, id);
            if (inputLarge == null) {
                break missingId;
            }

            id = R.id.input_medium;
            RadioButton inputMedium = ViewBindings.findChildViewById(rootView, id);
            if (inputMedium == null) {
                break missingId;
            }

            id = R.id.input_radio;
            RadioGroup inputRadio = ViewBindings.findChildViewById(rootView, id);
            if (inputRadio == null) {
                break missingId;
            }

            id = R.id.input_small;
            RadioButton inputSmall = ViewBindings.findChildViewById(rootView, id);
            if (inputSmall == null) {
                break missingId;
            }

            id = R.id.relatvie_input_text_size;
            RelativeLayout relatvieInputTextSize = ViewBindings.findChildViewById(rootView, id);
            if (relatvieInputTextSize == null) {
                break missingId;
            }

            id = R.id.txt_input_size;
            TextView txtInputSize = ViewBindings.findChildViewById(rootView, id);
            if (txtInputSize == null) {
                break missingId;
            }

            id = R.id.view6;
            View view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }

            id = R.id.view7;
            View view7 = ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }

            id = R.id.view8;
            View view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            // Control reaches this line only if none of the eleven checks broke out of the
            // labelled block.
            return new InputTextSizeBottomsheetBinding((RelativeLayout) rootView, buttonCancle, inputExtralarge,
                    inputLarge, inputMedium, inputRadio, inputSmall, relatvieInputTextSize, txtInputSize, view6, view7,
                    view8);
        }
        // getResourceName gives the package:type/entry form of the ID, so the message shows a
        // readable name such as com.mirovik.calculatorplus:id/view8.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
