/*
 * Wraps the item_spinner_file layout, whose root is itself the only bound view: a single TextView
 * exposed both as getRoot() and as popupItemText.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirovik.calculatorplus.R;

public final class ItemSpinnerFileBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * This is the same object as rootView. The layout has no children to look up, so the two
     * fields are two names for one view.
     */
    @NonNull
    public final TextView popupItemText;

    private ItemSpinnerFileBinding(@NonNull TextView rootView, @NonNull TextView popupItemText) {
        this.rootView = rootView;
        this.popupItemText = popupItemText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpinnerFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpinnerFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is told not to attach, so root is always the TextView itself. Passing it
        // straight to bind then relies on that.
        View root = inflater.inflate(R.layout.item_spinner_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpinnerFileBinding bind(@NonNull View rootView) {
        // There are no child lookups here that would fail on null, so the null check is written
        // out to fail with a named NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast rather than searched. If the layout's root were not a TextView, this
        // would throw ClassCastException.
        TextView popupItemText = (TextView) rootView;

        return new ItemSpinnerFileBinding((TextView) rootView, popupItemText);
    }
}
