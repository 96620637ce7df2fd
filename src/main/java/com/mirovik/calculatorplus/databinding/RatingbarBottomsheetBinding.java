/*
 * Binds the ratingbar_bottomsheet layout, with its five rating images, feedback texts and cancel
 * and submit controls, to typed fields. The inflate overloads pass the inflated root to bind,
 * which looks up twelve descendants by id in a fixed order. It takes relativeMainn directly from
 * the root instead of searching for it, then builds the binding. The first failed lookup ends bind
 * with a NullPointerException naming that id.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

/**
 * Instances exist only through bind, so every public field refers to a view that was present when
 * bind ran.
 */
public final class RatingbarBottomsheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout buttonCancle;

    @NonNull
    public final LinearLayout linearRating;

    @NonNull
    public final ImageView rateImg1;

    @NonNull
    public final ImageView rateImg2;

    @NonNull
    public final ImageView rateImg3;

    @NonNull
    public final ImageView rateImg4;

    @NonNull
    public final ImageView rateImg5;

    /**
     * This holds the same object as rootView, so relativeMainn and getRoot() are interchangeable.
     */
    @NonNull
    public final RelativeLayout relativeMainn;

    @NonNull
    public final RelativeLayout relatvieInputTextSize;

    @NonNull
    public final RelativeLayout rlTxt;

    @NonNull
    public final TextView txtFeedback;

    @NonNull
    public final TextView txtFeedback2;

    @NonNull
    public final TextView txtInputSize;

    @NonNull
    public final TextView txtSubmit;

    /**
     * The constructor performs no checks. Its argument order must match the call at the end of
     * bind.
     */
    private RatingbarBottomsheetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout buttonCancle,
                                        @NonNull LinearLayout linearRating, @NonNull ImageView rateImg1,
                                        @NonNull ImageView rateImg2, @NonNull ImageView rateImg3,
                                        @NonNull ImageView rateImg4, @NonNull ImageView rateImg5,
                                        @NonNull RelativeLayout relativeMainn,
                                        @NonNull RelativeLayout relatvieInputTextSize, @NonNull RelativeLayout rlTxt,
                                        @NonNull TextView txtFeedback, @NonNull TextView txtFeedback2,
                                        @NonNull TextView txtInputSize, @NonNull TextView txtSubmit) {
        this.rootView = rootView;
        this.buttonCancle = buttonCancle;
        this.linearRating = linearRating;
        this.rateImg1 = rateImg1;
        this.rateImg2 = rateImg2;
        this.rateImg3 = rateImg3;
        this.rateImg4 = rateImg4;
        this.rateImg5 = rateImg5;
        this.relativeMainn = relativeMainn;
        this.relatvieInputTextSize = relatvieInputTextSize;
        this.rlTxt = rlTxt;
        this.txtFeedback = txtFeedback;
        this.txtFeedback2 = txtFeedback2;
        this.txtInputSize = txtInputSize;
        this.txtSubmit = txtSubmit;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingbarBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingbarBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // false keeps the returned view as the layout root. The parent, if given, only provides
        // layout params before the optional addView below.
        View root = inflater.inflate(R.layout.ratingbar_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If attachToParent is true, the view is already in the parent when bind runs, and it
        // stays there even if bind throws.
        return bind(root);
    }

    @NonNull
    public static RatingbarBottomsheetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the id being
        // searched. The code after the block turns that id into the error message.
        missingId: {
            id = R.id.button_cancle;
            RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancle == null) {
                break missingId;
            }

            id = R.id.linear_rating;
            LinearLayout linearRating = ViewBindings.findChildViewById(rootView, id);
            if (linearRating == null) {
                break missingId;
            }

            id = R.id.rate_img_1;
            ImageView rateImg1 = ViewBindings.findChildViewById(rootView, id);
            if (rateImg1 == null) {
                break missingId;
            }

            id = R.id.rate_img_2;
            ImageView rateImg2 = ViewBindings.findChildViewById(rootView, id);
            if (rateImg2 == null) {
                break missingId;
            }

            id = R.id.rate_img_3;
            ImageView rateImg3 = ViewBindings.findChildViewById(rootView, id);
            if (rateImg3 == null) {
                break missingId;
            }

            id = R.id.rate_img_4;
            ImageView rateImg4 = ViewBindings.findChildViewById(rootView, id);
            if (rateImg4 == null) {
                break missingId;
            }

            id = R.id.rate_img_5;
            ImageView rateImg5 = ViewBindings.findChildViewById(rootView, id);
            if (rateImg5 == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the root cannot be found by id
            // and is cast directly instead. This also means no missing-id failure is possible for
            // relativeMainn. The cast runs after the five rating images have been found: a root
            // that is not a RelativeLayout fails here with a ClassCastException, and the later
            // lookups never run.
            RelativeLayout relativeMainn = (RelativeLayout) rootView;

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

            id = R.id.txt_feedback;
            TextView txtFeedback = ViewBindings.findChildViewById(rootView, id);
            if (txtFeedback == null) {
                break missingId;
            }

            id = R.id.txt_feedback_2;
            TextView txtFeedback2 = ViewBindings.findChildViewById(rootView, id);
            if (txtFeedback2 == null) {
                break missingId;
            }

            id = R.id.txt_input_size;
            TextView txtInputSize = ViewBindings.findChildViewById(rootView, id);
            if (txtInputSize == null) {
                break missingId;
            }

            id = R.id.txt_submit;
            TextView txtSubmit = ViewBindings.findChildViewById(rootView, id);
            if (txtSubmit == null) {
                break missingId;
            }

            // rootView is cast again here, which always succeeds because the same cast already
            // passed above. The constructor therefore receives the same object twice, as rootView
            // and as relativeMainn.
            return new RatingbarBottomsheetBinding((RelativeLayout) rootView, buttonCancle, linearRating, rateImg1,
                    rateImg2, rateImg3, rateImg4, rateImg5, relativeMainn, relatvieInputTextSize, rlTxt, txtFeedback,
                    txtFeedback2, txtInputSize, txtSubmit);
        }
        // For example, a missing third rating image is reported as
        // "com.mirovik.calculatorplus:id/rate_img_3".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of bind or inflate see it only at runtime. It
        // reports just the first missing id in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
