/*
 * Holds typed references to the views of the google_big_native_ads_tools layout, rooted at a
 * NativeAdView. It requires the same nine children as GoogleBigNativeAdsBinding, checked in the
 * same order, plus a RatingBar under ad_stars. A layout without that rating bar cannot be bound
 * with this class. inflate creates the view tree and delegates to bind, which fills every field
 * before constructing the object. A missing child ends binding with a NullPointerException naming
 * its id.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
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

public final class GoogleBigNativeAdsToolsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view given to bind only after all ten children have
   * been found.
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

  /**
   * Only this binding requires a rating bar; the other big native ad binding has no such field.
   */
  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView txtAd;

  /**
   * Private; instances come only from bind, which guarantees that each argument is non-null.
   */
  private GoogleBigNativeAdsToolsBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon,
      @NonNull CardView adAppIconCard, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull RelativeLayout adHeadlineRl, @NonNull MediaView adMedia, @NonNull RatingBar adStars,
      @NonNull TextView txtAd) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adAppIconCard = adAppIconCard;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adHeadlineRl = adHeadlineRl;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.txtAd = txtAd;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleBigNativeAdsToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root receives no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleBigNativeAdsToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root. The optional attach
    // happens explicitly next.
    View root = inflater.inflate(R.layout.google_big_native_ads_tools, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleBigNativeAdsToolsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves the missing id in id for the
    // error path below. Lookups stop at the first failure. If ad_stars is missing, for instance,
    // id ends as R.id.ad_stars and txtAd is never checked.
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

      // This check sits between ad_media and txtAd. When both ad_stars and txtAd are absent, the
      // error therefore names ad_stars.
      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.txtAd;
      TextView txtAd = ViewBindings.findChildViewById(rootView, id);
      if (txtAd == null) {
        break missingId;
      }

      // The cast to NativeAdView runs only after every lookup has succeeded. A wrong root type
      // therefore surfaces as ClassCastException, not as a missing-id error.
      return new GoogleBigNativeAdsToolsBinding((NativeAdView) rootView, adAdvertiser, adAppIcon,
          adAppIconCard, adBody, adCallToAction, adHeadline, adHeadlineRl, adMedia, adStars, txtAd);
    }
    // getResourceName gives the package:type/entry form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
