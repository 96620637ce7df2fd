/*
 * Binds the views of the premium_screen layout to typed fields so callers can reach them without
 * calling findViewById themselves. Either inflate overload builds the view tree and hands its root
 * to bind, which looks up each required descendant by id in a fixed order. If all thirty-one
 * lookups succeed, bind passes them to the private constructor together with the root cast to
 * RelativeLayout. If any lookup fails, bind stops there and throws a NullPointerException naming
 * the first id it could not find.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

/**
 * Every instance comes from bind, so each public field refers to a view that existed under the
 * root at bind time. The fields are final and never change after construction.
 */
public final class PremiumScreenBinding implements ViewBinding {
    /**
     * This is the same view object that was passed to bind. It is reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Despite its name, this field is typed as a RelativeLayout, so code that expects an ImageView
     * here will not compile.
     */
    @NonNull
    public final RelativeLayout imagePremium;

    @NonNull
    public final ImageView img12Month;

    @NonNull
    public final ImageView img6Month;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imglifetimeMonth;

    @NonNull
    public final LinearLayout linPro;

    @NonNull
    public final LinearLayout linPurchase;

    /**
     * The only purchase-named view typed as a TextView. purchaseLifetimeButton,
     * subcriptionSixButton and subcriptionTwelveButton are RelativeLayouts.
     */
    @NonNull
    public final TextView purchaseButton;

    @NonNull
    public final RelativeLayout purchaseLifetimeButton;

    @NonNull
    public final RelativeLayout relMain;

    /**
     * bind finds this view through a descendant search, so it is a child somewhere under the root
     * and never the root itself.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RelativeLayout subcriptionSixButton;

    @NonNull
    public final RelativeLayout subcriptionTwelveButton;

    @NonNull
    public final TextView textPremium3;

    @NonNull
    public final TextView textPremiumDot;

    @NonNull
    public final TextView textPremiumDot5;

    @NonNull
    public final TextView textPremiumDott;

    @NonNull
    public final TextView tvGoprem;

    @NonNull
    public final TextView txtLimited;

    @NonNull
    public final TextView txtPriceMnlifetime;

    @NonNull
    public final TextView txtPriceMnsix;

    @NonNull
    public final TextView txtPriceMnyear;

    @NonNull
    public final TextView txtPriceMonth;

    @NonNull
    public final TextView txtPriceMonth1;

    @NonNull
    public final TextView txtPriceMonth2;

    @NonNull
    public final TextView txtSubTag;

    @NonNull
    public final TextView txtTimeMnyear;

    @NonNull
    public final TextView txtTimeMyear;

    @NonNull
    public final TextView txtUpgrade;

    @NonNull
    public final TextView txtaddtitle;

    @NonNull
    public final TextView txtwidget;

    /**
     * The constructor does no checks of its own. It relies on bind having rejected every null
     * lookup before calling it, and it must receive its arguments in the same order as the call in
     * bind.
     */
    private PremiumScreenBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout imagePremium,
                                 @NonNull ImageView img12Month, @NonNull ImageView img6Month, @NonNull ImageView imgClose,
                                 @NonNull ImageView imglifetimeMonth, @NonNull LinearLayout linPro,
                                 @NonNull LinearLayout linPurchase, @NonNull TextView purchaseButton,
                                 @NonNull RelativeLayout purchaseLifetimeButton, @NonNull RelativeLayout relMain,
                                 @NonNull ScrollView scrollView, @NonNull RelativeLayout subcriptionSixButton,
                                 @NonNull RelativeLayout subcriptionTwelveButton, @NonNull TextView textPremium3,
                                 @NonNull TextView textPremiumDot, @NonNull TextView textPremiumDot5,
                                 @NonNull TextView textPremiumDott, @NonNull TextView tvGoprem,
                                 @NonNull TextView txtLimited, @NonNull TextView txtPriceMnlifetime,
                                 @NonNull TextView txtPriceMnsix, @NonNull TextView txtPriceMnyear,
                                 @NonNull TextView txtPriceMonth, @NonNull TextView txtPriceMonth1,
                                 @NonNull TextView txtPriceMonth2, @NonNull TextView txtSubTag,
                                 @NonNull TextView txtTimeMnyear, @NonNull TextView txtTimeMyear,
                                 @NonNull TextView txtUpgrade, @NonNull TextView txtaddtitle,
                                 @NonNull TextView txtwidget) {
        this.rootView = rootView;
        this.imagePremium = imagePremium;
        this.img12Month = img12Month;
        this.img6Month = img6Month;
        this.imgClose = imgClose;
        this.imglifetimeMonth = imglifetimeMonth;
        this.linPro = linPro;
        this.linPurchase = linPurchase;
        this.purchaseButton = purchaseButton;
        this.purchaseLifetimeButton = purchaseLifetimeButton;
        this.relMain = relMain;
        this.scrollView = scrollView;
        this.subcriptionSixButton = subcriptionSixButton;
        this.subcriptionTwelveButton = subcriptionTwelveButton;
        this.textPremium3 = textPremium3;
        this.textPremiumDot = textPremiumDot;
        this.textPremiumDot5 = textPremiumDot5;
        this.textPremiumDott = textPremiumDott;
        this.tvGoprem = tvGoprem;
        this.txtLimited = txtLimited;
        this.txtPriceMnlifetime = txtPriceMnlifetime;
        this.txtPriceMnsix = txtPriceMnsix;
        this.txtPriceMnyear = txtPriceMnyear;
        this.txtPriceMonth = txtPriceMonth;
        this.txtPriceMonth1 = txtPriceMonth1;
        this.txtPriceMonth2 = txtPriceMonth2;
        this.txtSubTag = txtSubTag;
        this.txtTimeMnyear = txtTimeMnyear;
        this.txtTimeMyear = txtTimeMyear;
        this.txtUpgrade = txtUpgrade;
        this.txtaddtitle = txtaddtitle;
        this.txtwidget = txtwidget;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the root, so
        // the root's layout_ attributes get no params until the view is later added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent lets the inflater create matching layout params for the root, while false
        // keeps the returned view as the layout root. With true, inflate would return the parent
        // instead, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.premium_screen, parent, false);
        // The caller must supply a non-null parent whenever attachToParent is true, or addView
        // fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is added to the parent before bind runs, so if bind throws, the partly useful
        // root stays attached to the parent.
        return bind(root);
    }

    @NonNull
    public static PremiumScreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup uses break to jump past the return to the code after this labeled
        // block. The shared id variable then still holds the id being searched when the lookup
        // failed.
        missingId: {
            // id is assigned before each lookup rather than passed inline, because the error path
            // after the block reads it to name the failing view.
            id = R.id.image_premium;
            // findChildViewById searches the root's descendants, not the root. The generic return
            // is checked by a cast at this assignment, so a view with this id but a different type
            // causes a ClassCastException rather than the missing-view error.
            RelativeLayout imagePremium = ViewBindings.findChildViewById(rootView, id);
            if (imagePremium == null) {
                break missingId;
            }

            id = R.id.img12Month;
            ImageView img12Month = ViewBindings.findChildViewById(rootView, id);
            if (img12Month == null) {
                break missingId;
            }

            id = R.id.img6Month;
            ImageView img6Month = ViewBindings.findChildViewById(rootView, id);
            if (img6Month == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.imglifetimeMonth;
            ImageView imglifetimeMonth = ViewBindings.findChildViewById(rootView, id);
            if (imglifetimeMonth == null) {
                break missingId;
            }

            id = R.id.linPro;
            LinearLayout linPro = ViewBindings.findChildViewById(rootView, id);
            if (linPro == null) {
                break missingId;
            }

            id = R.id.linPurchase;
            LinearLayout linPurchase = ViewBindings.findChildViewById(rootView, id);
            if (linPurchase == null) {
                break missingId;
            }

            id = R.id.purchase_button;
            TextView purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            id = R.id.purchase_lifetime_button;
            RelativeLayout purchaseLifetimeButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseLifetimeButton == null) {
                break missingId;
            }

            // relMain is looked up as a descendant, so a view with this id must sit below the
            // root. In RatingbarBottomsheetBinding, by contrast, relativeMainn is the root itself
            // and needs no lookup.
            id = R.id.relMain;
            RelativeLayout relMain = ViewBindings.findChildViewById(rootView, id);
            if (relMain == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.subcription_six_button;
            RelativeLayout subcriptionSixButton = ViewBindings.findChildViewById(rootView, id);
            if (subcriptionSixButton == null) {
                break missingId;
            }

            id = R.id.subcription_twelve_button;
            RelativeLayout subcriptionTwelveButton = ViewBindings.findChildViewById(rootView, id);
            if (subcriptionTwelveButton == null) {
                break missingId;
            }

            id = R.id.text_Premium_3;
            TextView textPremium3 = ViewBindings.findChildViewById(rootView, id);
            if (textPremium3 == null) {
                break missingId;
            }

            id = R.id.text_Premium_dot;
            TextView textPremiumDot = ViewBindings.findChildViewById(rootView, id);
            if (textPremiumDot == null) {
                break missingId;
            }

            id = R.id.text_Premium_dot5;
            TextView textPremiumDot5 = ViewBindings.findChildViewById(rootView, id);
            if (textPremiumDot5 == null) {
                break missingId;
            }

            id = R.id.text_Premium_dott;
            TextView textPremiumDott = ViewBindings.findChildViewById(rootView, id);
            if (textPremiumDott == null) {
                break missingId;
            }

            id = R.id.tvGoprem;
            TextView tvGoprem = ViewBindings.findChildViewById(rootView, id);
            if (tvGoprem == null) {
                break missingId;
            }

            id = R.id.txt_limited;
            TextView txtLimited = ViewBindings.findChildViewById(rootView, id);
            if (txtLimited == null) {
                break missingId;
            }

            id = R.id.txt_price_mnlifetime;
            TextView txtPriceMnlifetime = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceMnlifetime == null) {
                break missingId;
            }

            id = R.id.txt_price_mnsix;
            TextView txtPriceMnsix = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceMnsix == null) {
                break missingId;
            }

            id = R.id.txt_price_mnyear;
            TextView txtPriceMnyear = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceMnyear == null) {
                break missingId;
            }

            id = R.id.txt_price_month;
            TextView txtPriceMonth = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceMonth == null) {
                break missingId;
            }

            id = R.id.txt_price_month1;
            TextView txtPriceMonth1 = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceMonth1 == null) {
                break missingId;
            }

            id = R.id.txt_price_month2;
            TextView txtPriceMonth2 = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceMonth2 == null) {
                break missingId;
            }

            id = R.id.txtSubTag;
            TextView txtSubTag = ViewBindings.findChildViewById(rootView, id);
            if (txtSubTag == null) {
                break missingId;
            }

            id = R.id.txt_time_mnyear;
            TextView txtTimeMnyear = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeMnyear == null) {
                break missingId;
            }

            id = R.id.txt_time_myear;
            TextView txtTimeMyear = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeMyear == null) {
                break missingId;
            }

            id = R.id.txt_upgrade;
            TextView txtUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (txtUpgrade == null) {
                break missingId;
            }

            id = R.id.txtaddtitle;
            TextView txtaddtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtaddtitle == null) {
                break missingId;
            }

            // This is the last lookup. If only txtwidget is absent, all thirty earlier lookups
            // have already succeeded before the method fails.
            id = R.id.txtwidget;
            TextView txtwidget = ViewBindings.findChildViewById(rootView, id);
            if (txtwidget == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup has succeeded. A root that has all
            // the ids but is not a RelativeLayout therefore fails with a ClassCastException
            // instead of the missing-view message.
            return new PremiumScreenBinding((RelativeLayout) rootView, imagePremium, img12Month, img6Month,
                    imgClose, imglifetimeMonth, linPro, linPurchase, purchaseButton, purchaseLifetimeButton,
                    relMain, scrollView, subcriptionSixButton, subcriptionTwelveButton, textPremium3,
                    textPremiumDot, textPremiumDot5, textPremiumDott, tvGoprem, txtLimited, txtPriceMnlifetime,
                    txtPriceMnsix, txtPriceMnyear, txtPriceMonth, txtPriceMonth1, txtPriceMonth2, txtSubTag,
                    txtTimeMnyear, txtTimeMyear, txtUpgrade, txtaddtitle, txtwidget);
        }
        // getResourceName returns the package:type/entry form. A missing img_close is reported as
        // "com.mirovik.calculatorplus:id/img_close".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported. If imgClose and txtwidget are
        // both missing, the message names img_close alone, because the lookup stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
