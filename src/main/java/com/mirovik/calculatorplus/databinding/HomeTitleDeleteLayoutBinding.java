/*
 * Gives typed access to the views of the home_title_delete_layout resource, so callers do not need
 * their own findViewById calls. Callers get an instance in one of two ways: inflate builds the
 * view tree from the layout and passes its root to bind, or callers call bind on a tree they
 * already have. bind looks up every required child by ID and throws on the first one it cannot
 * find, so every instance it returns has all of its fields set. The root is cast to
 * RelativeLayout, so the layout's top element must be one.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class HomeTitleDeleteLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below refers to a view that already exists inside the inflated tree. The
     * binding creates no views of its own and holds only references to them.
     */
    @NonNull
    public final LinearLayout linearCancel;

    @NonNull
    public final LinearLayout linearYes;

    @NonNull
    public final RelativeLayout relatvieInputTextSize;

    @NonNull
    public final RelativeLayout rlTxt;

    @NonNull
    public final TextView txtCancel;

    @NonNull
    public final TextView txtDelete;

    @NonNull
    public final TextView txtInputSize;

    /**
     * The constructor is private, so bind is the only way to create an instance, and it runs only
     * after every lookup has succeeded.
     */
    private HomeTitleDeleteLayoutBinding(@NonNull RelativeLayout rootView,
                                         @NonNull LinearLayout linearCancel, @NonNull LinearLayout linearYes,
                                         @NonNull RelativeLayout relatvieInputTextSize,
                                         @NonNull RelativeLayout rlTxt, @NonNull TextView txtCancel,
                                         @NonNull TextView txtDelete, @NonNull TextView txtInputSize) {
        this.rootView = rootView;
        this.linearCancel = linearCancel;
        this.linearYes = linearYes;
        this.relatvieInputTextSize = relatvieInputTextSize;
        this.rlTxt = rlTxt;
        this.txtCancel = txtCancel;
        this.txtDelete = txtDelete;
        this.txtInputSize = txtInputSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTitleDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to build layout params for the
        // root, and nothing is attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTitleDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // This passes false even when the caller asks to attach, and then adds the root by hand.
        // LayoutInflater returns the parent rather than the new root when it attaches, so doing it
        // this way keeps the inflated root as the value handed to bind.
        View root = inflater.inflate(R.layout.home_title_delete_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTitleDeleteLayoutBinding bind(@NonNull View rootView) {
        // The ID being looked up is kept outside the labelled block. After any break, the message
        // below can then name the exact view that was not found.
        int id;
        missingId: {
            id = R.id.linear_cancel;
            // findChildViewById returns null when no view with this ID exists under rootView. The
            // break then skips every remaining lookup.
            LinearLayout linearCancel = ViewBindings.findChildViewById(rootView, id);
            if (linearCancel == null) {
                break missingId;
            }

            id = R.id.linear_yes;
            LinearLayout linearYes = ViewBindings.findChildViewById(rootView, id);
            if (linearYes == null) {
                break missingId;
            }

            id = R.id.relatvie_input_text_size;
            RelativeLayout relatvieInputTextSize = ViewBindings.findChildViewById(rootView, id);
            if (relatvieInputTextSize == null) {
                break missingId;
            }

            id = R.id.rl_txt;
            RelativeLayout rlTxt = ViewBindings.findChildViewById(rootView, id);
            if (rlTxt == null) {
                break missingId;
            }

            id = R.id.txt_cancel;
            TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
            if (txtCancel == null) {
                break missingId;
            }

            id = R.id.txt_delete;
            TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
            if (txtDelete == null) {
                break missingId;
            }

            id = R.id.txt_input_size;
            TextView txtInputSize = ViewBindings.findChildViewById(rootView, id);
            if (txtInputSize == null) {
                break missingId;
            }

            // This line is reached only when all seven lookups found a view. The cast throws
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new HomeTitleDeleteLayoutBinding((RelativeLayout) rootView, linearCancel, linearYes,
                    relatvieInputTextSize, rlTxt, txtCancel, txtDelete, txtInputSize);
        }
        // This turns the numeric ID into its full resource name. For example, a missing
        // linear_cancel is reported as com.mirovik.calculatorplus:id/linear_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a bound view fails here, at bind time, with NullPointerException. It
        // never yields a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
