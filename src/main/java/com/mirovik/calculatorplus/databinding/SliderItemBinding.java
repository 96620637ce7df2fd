/*
 * Ties the two children of the slider_item layout, an image and a Lottie animation view, to typed
 * fields. inflate builds the tree from R.layout.slider_item and calls bind, which also accepts a
 * root inflated elsewhere. bind finds both children by id, reports the first one absent with a
 * NullPointerException naming its id, and casts the root to RelativeLayout.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mirovik.calculatorplus.R;

public final class SliderItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final LottieAnimationView lottieAnim;

    private SliderItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
            @NonNull LottieAnimationView lottieAnim) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.lottieAnim = lottieAnim;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SliderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SliderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so the method returns this
        // layout's root and not the parent.
        View root = inflater.inflate(R.layout.slider_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SliderItemBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.lottieAnim;
            LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnim == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; a root that is not a RelativeLayout fails
            // this cast with ClassCastException.
            return new SliderItemBinding((RelativeLayout) rootView, ivImage, lottieAnim);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
