/*
 * Fakes loading an interstitial ad. loadAd waits three seconds, picks a random MyAd into the
 * static myAds, marks this instance loaded and calls the static listener. showAd starts
 * IntertialActivity only after loading has finished and while IntertialActivity reports it has not
 * been shown. The listener and the chosen ad are static, so every instance shares them and the
 * last setAdListener call wins.
 */
package com.dortavan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class MyAdsInter {
    static MyAd myAds;
    static AdCallback adListener;
    Context context;
    ArrayList<MyAd> myAdss;
    private static final String theNumber = "theNumber";
    private static int aNumber = 0;

    private View interAdView;
    private Dialog adDialog;

    private boolean isAdLoaded = false;

    public MyAdsInter(Context context) {
        this.context = context;
    }

    public MyAdsInter(Context context, ArrayList<MyAd> myAdss) {
        this.context = context;
        this.myAdss = myAdss;
    }

    public void loadAd() {
        // The delay is posted to the main looper, so the selection and onAdLoaded run on the UI
        // thread whatever thread calls loadAd.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {


            // With a null or empty list, myAds keeps its previous value, which may be null, and
            // the ad is still marked loaded.
            if (myAdss != null && myAdss.size() > 0) {
                Random ran = new Random();
                int ranint = (ran.nextInt(myAdss.size()));
                myAds = myAdss.get(ranint);
            }

            isAdLoaded = true;
            // call the callback
            if (adListener != null)
                adListener.onAdLoaded();
        }, 3000);
    }

    public boolean isLoaded() {
        return isAdLoaded;
    }

    public void showAd() {
        // A call made before loadAd's three-second delay ends does nothing and is not retried.
        if (isLoaded() && !IntertialActivity.Companion.isShowed()) {
            Intent intent = new Intent(context, IntertialActivity.class);
            context.startActivity(intent);
        }
    }

    AdCallback getAdListener() {
        return adListener;
    }

    public void setAdListener(AdCallback adListener) {
        MyAdsInter.adListener = adListener;
    }

    public void destroyAd() {
        IntertialActivity.Companion.destroyAd();
    }
}
