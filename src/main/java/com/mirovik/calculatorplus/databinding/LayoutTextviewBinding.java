/*
 * Gives typed access to the layout_textview layout: two TextViews bound as input and output, and a
 * RelativeLayout container, all under a RelativeLayout root. inflate creates the tree, optionally
 * adds it to a parent, and passes its root to bind. bind finds the three children in a fixed order
 * and throws, naming the ID, at the first one that is absent. Instances are built only through
 * bind, and every field is non-null and final once built.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class LayoutTextviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The names input and output are view fields only. This class reads or writes no text in them.
     */
    @NonNull
    public final TextView input;

    @NonNull
    public final TextView output;

    @NonNull
    public final RelativeLayout relativeInputOutput;

    private LayoutTextviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView input,
                                  @NonNull TextView output, @NonNull RelativeLayout relativeInputOutput) {
        this.rootView = rootView;
        this.input = input;
        this.output = output;
        this.relativeInputOutput = relativeInputOutput;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates detached from any parent. Callers must add getRoot() to a hierarchy
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attachment is done by hand afterwards, so this call always returns the inflated
        // RelativeLayout root that bind expects.
        View root = inflater.inflate(R.layout.layout_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTextviewBinding bind(@NonNull View rootView) {
        // Keeps the failing ID past the end of the labelled block, for the exception message.
        int id;
        missingId: {
            // Searched under rootView. A TextView with ID input elsewhere in the activity does not
            // satisfy this lookup.
            id = R.id.input;
            TextView input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.output;
            TextView output = ViewBindings.findChildViewById(rootView, id);
            if (output == null) {
                break missingId;
            }

            id = R.id.relative_input_output;
            RelativeLayout relativeInputOutput = ViewBindings.findChildViewById(rootView, id);
            if (relativeInputOutput == null) {
                break missingId;
            }

            // Reached only after input, output and relative_input_output were all found. The root
            // cast still requires a RelativeLayout.
            return new LayoutTextviewBinding((RelativeLayout) rootView, input, output, relativeInputOutput);
        }
        // For example, a layout without output produces "Missing required view with ID:
        // com.mirovik.calculatorplus:id/output".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
