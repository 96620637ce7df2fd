/*
 * Holds typed references to the views of the google_big_native_ads layout, whose root is a
 * NativeAdView. inflate builds the layout, optionally adds it to a parent, and passes the root to
 * bind. bind finds nine required children (advertiser, icon, icon card, body, call-to-action
 * button, headline, headline container, media view and txtAd) before it constructs the object. The
 * first child found missing aborts binding with a NullPointerException carrying that id's resource
 * name.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class GoogleBigNativeAdsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a NativeAdView, so callers get the ad container type without casting it
   * themselves.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final CardView adAppIconCard;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final RelativeLayout adHeadlineRl;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView txtAd;

  private GoogleBigNativeAdsBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon,
      @NonNull CardView adAppIconCard, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull RelativeLayout adHeadlineRl, @NonNull MediaView adMedia, @NonNull TextView txtAd) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adAppIconCard = adAppIconCard;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adHeadlineRl = adHeadlineRl;
    this.adMedia = adMedia;
    this.txtAd = txtAd;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleBigNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because it is dereferenced for addView.
   */
  @NonNull
  public static GoogleBigNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so that root is the layout's own root view. Adding it to parent
    // is left to the next step.
    View root = inflater.inflate(R.layout.google_big_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleBigNativeAdsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands after this block with id still set to the view that was not
    // found. For example, a layout without ad_body exits here with id equal to R.id.ad_body, and
    // ad_call_to_action, ad_headline, ad_headline_rl, ad_media and txtAd are never looked up.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_app_icon_card;
      CardView adAppIconCard = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconCard == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_headline_rl;
      RelativeLayout adHeadlineRl = ViewBindings.findChildViewById(rootView, id);
      if (adHeadlineRl == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.txtAd;
      TextView txtAd = ViewBindings.findChildViewById(rootView, id);
      if (txtAd == null) {
        break missingId;
      }

      // The root cast happens only after all nine children are found. A root that is not a
      // NativeAdView therefore fails with ClassCastException rather than with the missing-id
      // error.
      return new GoogleBigNativeAdsBinding((NativeAdView) rootView, adAdvertiser, adAppIcon,
          adAppIconCard, adBody, adCallToAction, adHeadline, adHeadlineRl, adMedia, txtAd);
    }
    // Builds the message from the resource name of the id that was left in id at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
