package com.mirovik.calculatorplus.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mirovik.Remote_Config.RemoteData;
import com.mirovik.calculatorplus.R;
import com.mirovik.calculatorplus.databinding.GoogleBigNativeAdsBinding;
import com.mirovik.calculatorplus.databinding.GoogleBigNativeAdsToolsBinding;

/**
 * Google ad placements shared by the screens: banners, big native cards and the counted
 * full-screen ad. "Adx" placements are the same ads with the unit ids from remote config.
 * A full-screen ad is loaded together with what comes after it: the next screen's Intent, or
 * none, which closes the calling screen. After the ad is dismissed, or when it fails to load or
 * show, the loading dialog is closed and the flow goes on.
 */
public class AdsHelper {
    /** Back presses counted across screens towards RemoteData.ADS_COUNTER. */
    public static int COUNT = 0;
    /** Tool clicks counted towards RemoteData.TOOL_ADS_COUNTER. */
    public static int TOOLS_COUNT = 0;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static InterstitialAd interstitialAd;
    private static Intent nextIntent;
    /** True from a full-screen load until the flow has gone on. */
    private static boolean waiting = false;

    public static boolean isInternetIsConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void SplahBanner(RelativeLayout container, Activity activity) {
        banner(container, activity, activity.getString(R.string.HISTORY_CALCULATOR_SPLASH_BANNER));
    }

    public static void HomeBanner(RelativeLayout container, Activity activity) {
        banner(container, activity, activity.getString(R.string.HISTORY_CALCULATOR_HOME_BANNER));
    }

    public static void DetailedBanner(RelativeLayout container, Activity activity) {
        banner(container, activity, activity.getString(R.string.HISTORY_CALCULATOR_DETAIL_BANNER));
    }

    public static void adxBanner(RelativeLayout container, Activity activity) {
        banner(container, activity, RemoteData.Companion.getADAX_BANNER_ID());
    }

    private static void banner(RelativeLayout container, Activity activity, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void bigNative_GoolgeAd(Activity activity, ProgressBar bar, CardView card, String adUnitId) {
        bigNative(activity, bar, card, adUnitId, false);
    }

    public static void bigNative_GoolgeAdTools(Activity activity, ProgressBar bar, CardView card, String adUnitId) {
        bigNative(activity, bar, card, adUnitId, true);
    }

    public static void bigNativeAdxAd(Activity activity, ProgressBar bar, CardView card) {
        bigNative(activity, bar, card, RemoteData.Companion.getADAX_NATIVE_ID(), false);
    }

    /** Loads a native ad into the card (tools layout with star rating, or the plain one). */
    private static void bigNative(Activity activity, ProgressBar bar, CardView card, String adUnitId, boolean tools) {
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    if (activity.isDestroyed()) {
                        nativeAd.destroy();
                        return;
                    }
                    NativeAdView adView;
                    if (tools) {
                        GoogleBigNativeAdsToolsBinding b = GoogleBigNativeAdsToolsBinding.inflate(activity.getLayoutInflater());
                        adView = fill(b.getRoot(), nativeAd, b.adHeadline, b.adBody, b.adAdvertiser, b.adCallToAction, b.adAppIcon, b.adMedia);
                        if (nativeAd.getStarRating() != null) {
                            b.adStars.setRating(nativeAd.getStarRating().floatValue());
                        }
                        adView.setStarRatingView(b.adStars);
                    } else {
                        GoogleBigNativeAdsBinding b = GoogleBigNativeAdsBinding.inflate(activity.getLayoutInflater());
                        adView = fill(b.getRoot(), nativeAd, b.adHeadline, b.adBody, b.adAdvertiser, b.adCallToAction, b.adAppIcon, b.adMedia);
                    }
                    adView.setNativeAd(nativeAd);
                    card.removeAllViews();
                    card.addView(adView);
                    card.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.GONE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        bar.setVisibility(View.GONE);
                        card.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private static NativeAdView fill(NativeAdView adView, NativeAd ad, TextView headline, TextView body,
                                     TextView advertiser, Button callToAction, ImageView icon, MediaView media) {
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        advertiser.setText(ad.getAdvertiser());
        callToAction.setText(ad.getCallToAction());
        if (ad.getIcon() != null) {
            icon.setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setAdvertiserView(advertiser);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        adView.setMediaView(media);
        return adView;
    }

    /** Full-screen ad before closing the calling screen; ShowAd shows it. */
    public static void LoadFullScreenAds(Activity activity) {
        LoadFullScreenAds(activity, null);
    }

    /** Full-screen ad before starting next; ShowAd shows it. */
    public static void LoadFullScreenAds(Activity activity, Intent next) {
        loadFullScreen(activity, activity.getString(R.string.HISTORY_CALCULATOR_FS_HISTORY_BACK), next, false);
    }

    /** Adx full-screen ad before closing the calling screen; shown as soon as it has loaded. */
    public static void LoadFullScreenAdxAds(Activity activity) {
        LoadFullScreenAdxAds(activity, null);
    }

    /** Adx full-screen ad before starting next; shown as soon as it has loaded. */
    public static void LoadFullScreenAdxAds(Activity activity, Intent next) {
        loadFullScreen(activity, RemoteData.Companion.getADAX_FS_ID(), next, true);
    }

    private static void loadFullScreen(Activity activity, String adUnitId, Intent next, boolean showWhenLoaded) {
        interstitialAd = null;
        nextIntent = next;
        waiting = true;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                if (showWhenLoaded) {
                    ShowAd(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                goOn(activity);
            }
        });
    }

    /**
     * Shows the loaded full-screen ad; when none has loaded (yet) the flow goes on without it.
     * Does nothing once the flow has gone on.
     */
    public static void ShowAd(Activity activity) {
        if (!waiting) {
            return;
        }
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        if (ad == null) {
            goOn(activity);
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                goOn(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                goOn(activity);
            }
        });
        CPD.DismissDialogCustom();
        ad.show(activity);
    }

    private static void goOn(Activity activity) {
        if (!waiting) {
            return;
        }
        waiting = false;
        Intent next = nextIntent;
        nextIntent = null;
        CPD.DismissDialogCustom();
        if (next != null) {
            activity.startActivity(next);
        } else {
            activity.finish();
        }
    }
}
