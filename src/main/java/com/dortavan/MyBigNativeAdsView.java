/*
 * Shows a larger ad card. setValues loads the icon and media image, sets the headline and body,
 * and applies a star rating parsed from text. It then attaches the inflated MyBignativeAdsBinding
 * layout, hides the given progress bar and opens storeUrl when the view is tapped. As in
 * MyAdsNative, the context is cast to Activity and must be one.
 */
package com.dortavan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.dortavan.databinding.MyBignativeAdsBinding;

public class MyBigNativeAdsView extends RelativeLayout {
    private final MyBignativeAdsBinding binding;
    private Context context;
    private String url;

    public MyBigNativeAdsView(Context context) {
        super(context);
        this.context = context;
        binding = MyBignativeAdsBinding.inflate(LayoutInflater.from(context), null, false);
    }

    public void setValues(String icon, String media, String headline, String body, String storeUrl, String stars, ProgressBar bar) {

        // Image loads are skipped for a finishing or destroyed activity, where Glide would reject
        // them; the texts below are set either way.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            Glide.with(context).load(icon).into(binding.adAppIcon);
            Glide.with(context).load(media).into(binding.adMedia);
        }

        binding.adHeadline.setText(headline);
        binding.adBody.setText(body);

        // A null or empty string leaves the rating bar at its default. Otherwise "4.5" becomes
        // 4.5f, and text that is not a number throws NumberFormatException out of setValues.
        if (stars != null && !stars.equals("")) {
            float starval = Float.parseFloat(stars);
            binding.adStars.setRating(starval);
        }
        addView(binding.getRoot());

        bar.setVisibility(GONE);
        this.url = storeUrl;
        setOnClick();
    }

    public void removeNativeBanner(CardView frameLayout) {
        frameLayout.removeView(this);
        // After this view is removed, the card is hidden as well, so no empty card stays on
        // screen.
        frameLayout.setVisibility(View.GONE);
    }

    private void setOnClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read when the tap happens, so it is the value stored by the latest
                // setValues call.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }
}
