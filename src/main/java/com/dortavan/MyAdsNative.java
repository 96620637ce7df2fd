/*
 * Shows one native-style ad. setValues fills the icon, banner image, name and description of an
 * inflated MyNativeAdsBinding layout, attaches it as a child and hides the caller's progress bar.
 * It then makes the whole view open the ad URL when tapped. The context must be an Activity,
 * because setValues casts it to one.
 */
package com.dortavan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dortavan.databinding.MyNativeAdsBinding;

public class MyAdsNative extends ConstraintLayout {
    private final MyNativeAdsBinding binding;

    Context context;

    private String url;

    public MyAdsNative(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated without a parent and attached only when setValues calls addView,
        // so the view stays empty until then.
        binding = MyNativeAdsBinding.inflate(LayoutInflater.from(context), null, false);
    }

    public void setValues(String logo, String banner, String appName, String appDescription, String url, ProgressBar bar) {
        // Glide rejects loads for a destroyed activity, so the images are skipped in that case
        // while the texts are still set.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            Glide.with(context).load(logo).into(binding.icon);
            Glide.with(context).load(banner).into(binding.exitBigImage);
        }
        binding.primary.setText(appName);
        binding.secondary.setText(appDescription);
        addView(binding.getRoot());

        // The progress bar is hidden once the texts are set, even when the images were skipped.
        bar.setVisibility(GONE);
        this.url = url;
        setOnClick();
    }

    public void removeNativeBanner(FrameLayout frameLayout) {
        frameLayout.removeView(this);
        // Detaches this view and hides the container, which a later MyAdsAdder call makes visible
        // again.
        frameLayout.setVisibility(View.GONE);
    }

    private void setOnClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }
}
