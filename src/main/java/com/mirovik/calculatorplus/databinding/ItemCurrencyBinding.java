/*
 * Gives typed access to the child views of one item_currency layout, whose root is a
 * ConstraintLayout. The views are two ImageViews, a ShapeableImageView, two RelativeLayout
 * containers and two TextViews. An instance comes from inflate, which creates the views and then
 * calls bind, or from bind alone when a row view already exists. bind resolves each child by ID in
 * turn and throws as soon as one is missing, so every field of a returned binding refers to a real
 * view. The fields are final, and the binding only refers to views that the view tree owns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCurrencyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgRemove;

    @NonNull
    public final ImageView imgSelect;

    /**
     * This is a ShapeableImageView from the Material Components library, not a plain ImageView.
     * The layout must declare that class for this ID, or the assignment in bind fails.
     */
    @NonNull
    public final ShapeableImageView ivFlag;

    @NonNull
    public final RelativeLayout relativeRemove;

    @NonNull
    public final RelativeLayout relativeSelect;

    @NonNull
    public final TextView txtCountry;

    @NonNull
    public final TextView txtName;

    /**
     * The constructor is private and takes views that bind has already found. No instance exists
     * until all seven have been resolved.
     */
    private ItemCurrencyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgRemove,
                                @NonNull ImageView imgSelect, @NonNull ShapeableImageView ivFlag,
                                @NonNull RelativeLayout relativeRemove, @NonNull RelativeLayout relativeSelect,
                                @NonNull TextView txtCountry, @NonNull TextView txtName) {
        this.rootView = rootView;
        this.imgRemove = imgRemove;
        this.imgSelect = imgSelect;
        this.ivFlag = ivFlag;
        this.relativeRemove = relativeRemove;
        this.relativeSelect = relativeSelect;
        this.txtCountry = txtCountry;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params are not built from a container. A list row
        // inflated this way may not get the sizing its eventual parent would give it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The root is never attached by the inflater itself, so that the value passed to bind is
        // always the ConstraintLayout from the layout and not the parent.
        View root = inflater.inflate(R.layout.item_currency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCurrencyBinding bind(@NonNull View rootView) {
        // Holds whichever ID was last tried, so the error path can report it after leaving the
        // labelled block.
        int id;
        missingId: {
            // These IDs are camelCase and match the field names exactly, unlike the snake_case IDs
            // in the other bindings.
            id = R.id.imgRemove;
            ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
            if (imgRemove == null) {
                break missingId;
            }

            id = R.id.imgSelect;
            ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
            if (imgSelect == null) {
                break missingId;
            }

            id = R.id.ivFlag;
            // The generic findChildViewById infers ShapeableImageView from this assignment. A
            // plain ImageView with this ID would throw ClassCastException here, not take the null
            // branch.
            ShapeableImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.relativeRemove;
            RelativeLayout relativeRemove = ViewBindings.findChildViewById(rootView, id);
            if (relativeRemove == null) {
                break missingId;
            }

            id = R.id.relativeSelect;
            RelativeLayout relativeSelect = ViewBindings.findChildViewById(rootView, id);
            if (relativeSelect == null) {
                break missingId;
            }

            id = R.id.txtCountry;
            TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
            if (txtCountry == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            // This cast requires the row layout's root to be a ConstraintLayout. A different root
            // class throws ClassCastException even when all children were found.
            return new ItemCurrencyBinding((ConstraintLayout) rootView, imgRemove, imgSelect, ivFlag, relativeRemove,
                    relativeSelect, txtCountry, txtName);
        }
        // For example, if the layout lacks txtName, the message reads "Missing required view with
        // ID: com.mirovik.calculatorplus:id/txtName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
