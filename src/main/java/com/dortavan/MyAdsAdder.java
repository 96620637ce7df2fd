/*
 * Picks one MyAd at random from a list and adds a view that shows it to the given container. Each
 * constructor does the whole job, and the overload that runs selects the view. A FrameLayout or
 * RelativeLayout gets a MyAdsView. A FrameLayout plus a ProgressBar gets a MyAdsNative. A CardView
 * gets a MyBigNativeAdsView. A null or empty list leaves the container untouched.
 */
package com.dortavan;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Random;

public class MyAdsAdder {

    private ArrayList<MyAd> myAdss;

    private String theNumber = "theNumber";
    private int aNumber = 0;

    public MyAdsAdder(Context context, FrameLayout nativeBanner, ArrayList<MyAd> myAdss) {
        this.myAdss = myAdss;
        MyAdsView myAdsView = new MyAdsView(context);
        Random ran = new Random();

        if (this.myAdss != null) {
            if (this.myAdss.size() > 0) {
                // nextInt(size) returns 0 to size-1; with three ads the index is 0, 1 or 2. The
                // size check above matters because nextInt(0) throws IllegalArgumentException.
                int ranint = (ran.nextInt(this.myAdss.size()));
                // Every field is read at the same index, so icon, name, URL and rating all come
                // from one ad.
                myAdsView.setValues(this.myAdss.get(ranint).getAppIconStr(), this.myAdss.get(ranint).getAppName(), this.myAdss.get(ranint).getUrl(), this.myAdss.get(ranint).getRate());
                nativeBanner.addView(myAdsView);
            }
        }
    }

    public MyAdsAdder(Context context, RelativeLayout view, ArrayList<MyAd> myAdss) {
        this.myAdss = myAdss;
        MyAdsView myAdsView = new MyAdsView(context);
        Random ran = new Random();
        if (this.myAdss != null) {
            if (this.myAdss.size() > 0) {
                int ranint = (ran.nextInt(this.myAdss.size()));
                myAdsView.setValues(this.myAdss.get(ranint).getAppIconStr(), this.myAdss.get(ranint).getAppName(), this.myAdss.get(ranint).getUrl(), this.myAdss.get(ranint).getRate());
                view.addView(myAdsView);
            }
        }
    }

    public MyAdsAdder(Context context, FrameLayout nativeBanner, ArrayList<MyAd> myAdss, ProgressBar progressBar) {
        this.myAdss = myAdss;
        MyAdsNative myAdsView = new MyAdsNative(context);
        Random ran = new Random();
        if (this.myAdss != null) {
            if (this.myAdss.size() > 0) {
                int ranint = (ran.nextInt(this.myAdss.size()));
                // The container is made visible before it is filled, because it may have been
                // hidden earlier, for example by MyAdsNative.removeNativeBanner.
                nativeBanner.setVisibility(View.VISIBLE);
                myAdsView.setValues(this.myAdss.get(ranint).getAppIconStr(), this.myAdss.get(ranint).getBigBannerStr(), this.myAdss.get(ranint).getAppName(), this.myAdss.get(ranint).getAppDescription(), this.myAdss.get(ranint).getUrl(), progressBar);
                // Unlike the other overloads, this one removes existing children first, so a
                // repeat call replaces the ad rather than stacking a second one.
                nativeBanner.removeAllViews();
                nativeBanner.addView(myAdsView);
            }
        }
    }

    public MyAdsAdder(Context context, CardView nativeBanner, ArrayList<MyAd> myAdss, ProgressBar progressBar) {
        this.myAdss = myAdss;
        MyBigNativeAdsView myAdsView = new MyBigNativeAdsView(context);
        Random ran = new Random();
        if (this.myAdss != null) {
            if (this.myAdss.size() > 0) {
                int ranint = (ran.nextInt(this.myAdss.size()));
                nativeBanner.setVisibility(View.VISIBLE);
                myAdsView.setValues(this.myAdss.get(ranint).getAppIconStr(), this.myAdss.get(ranint).getBigBannerStr(), this.myAdss.get(ranint).getAppName(), this.myAdss.get(ranint).getAppDescription(), this.myAdss.get(ranint).getUrl(), this.myAdss.get(ranint).getRate(), progressBar);
                // The CardView overload appends without clearing, so each call adds another view
                // to the card.
                nativeBanner.addView(myAdsView);
            }
        }
    }
}
