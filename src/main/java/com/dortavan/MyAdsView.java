/*
 * Shows one of the app's own ads as a banner. The constructor only inflates the layout, and
 * setValues then loads the icon with Glide, fills in the name and rating, attaches the layout and
 * makes the whole view open the stored link. Nothing is visible until setValues has been called.
 */
package com.dortavan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dortavan.databinding.MyAdsBinding;

/**
 * Banner view of one of the app's own ads (layout my_ads): icon, app name and rating. A click
 * opens the app's store link.
 */
public class MyAdsView extends RelativeLayout {
    private final MyAdsBinding binding;
    private final Context context;
    private String url;

    public MyAdsView(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the layout stays detached until setValues adds it to this
        // view.
        binding = MyAdsBinding.inflate(LayoutInflater.from(context), null, false);
    }

    public void setValues(String icon, String appName, String url, String rate) {
        Glide.with(context).load(icon).into(binding.appIcon);
        binding.adText.setText(appName);
        binding.tvRate.setText(rate);
        addView(binding.getRoot());
        this.url = url;
        setOnClickListener(v -> {
            // The link is read from the field when the click happens, so the click opens the url
            // from the latest setValues call.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            // The context may not be an Activity, and starting an activity from a plain context
            // needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // When no app can handle the link, the click does nothing.
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
    }
}
