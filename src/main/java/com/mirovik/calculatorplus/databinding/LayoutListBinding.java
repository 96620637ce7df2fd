/*
 * Gives typed access to the views of the layout_list resource: an options icon, a file container,
 * two text views for name and size, and a bottom view. inflate builds the tree without attaching
 * it through the inflater, adds it to the parent only on request, and always ends in bind. bind
 * walks the five required IDs in a fixed order and stops at the first missing one with an
 * exception, so a returned binding never has an unset field. The root is cast to RelativeLayout,
 * so the layout's top element must be that class.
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

public final class LayoutListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * ImageView that bind requires to exist under the root. A layout without iv_options cannot be
     * bound at all.
     */
    @NonNull
    public final ImageView ivOptions;

    @NonNull
    public final RelativeLayout layFile;

    @NonNull
    public final TextView tvFilename;

    @NonNull
    public final TextView tvFilesize;

    /**
     * Bound as a plain View, so bind accepts any view class for view_bottom as long as the ID
     * exists.
     */
    @NonNull
    public final View viewBottom;

    private LayoutListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOptions,
                              @NonNull RelativeLayout layFile, @NonNull TextView tvFilename,
                              @NonNull TextView tvFilesize, @NonNull View viewBottom) {
        this.rootView = rootView;
        this.ivOptions = ivOptions;
        this.layFile = layFile;
        this.tvFilename = tvFilename;
        this.tvFilesize = tvFilesize;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root is detached and has no container-derived layout params
        // until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToParent is handled in the next lines rather than by the inflater, so the value
        // here is the layout's own root, which bind then casts.
        View root = inflater.inflate(R.layout.layout_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListBinding bind(@NonNull View rootView) {
        // Last ID tried. After a break, this tells the error path which of the five views was
        // missing.
        int id;
        missingId: {
            // Lookup order follows the ID names. If both iv_options and tv_filesize are absent,
            // the exception names iv_options only.
            id = R.id.iv_options;
            ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
            if (ivOptions == null) {
                break missingId;
            }

            id = R.id.lay_file;
            RelativeLayout layFile = ViewBindings.findChildViewById(rootView, id);
            if (layFile == null) {
                break missingId;
            }

            id = R.id.tv_filename;
            TextView tvFilename = ViewBindings.findChildViewById(rootView, id);
            if (tvFilename == null) {
                break missingId;
            }

            id = R.id.tv_filesize;
            TextView tvFilesize = ViewBindings.findChildViewById(rootView, id);
            if (tvFilesize == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // All five children were found. Only the root cast can still fail, with
            // ClassCastException if the root is not a RelativeLayout.
            return new LayoutListBinding((RelativeLayout) rootView, ivOptions, layFile, tvFilename, tvFilesize,
                    viewBottom);
        }
        // The resource name, such as com.mirovik.calculatorplus:id/view_bottom, makes the message
        // readable. The raw integer ID would not be.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
