/*
 * Holds typed, non-null references to the root and nine child views of the layout
 * R.layout.my_bignative_ads, plus the root a second time as mainRel. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing view tree to bind. Both
 * routes end in bind, which resolves every child by ID and only then calls the private
 * constructor. All fields are final and set once, so an instance reflects the tree as it was when
 * bound.
 */
package com.dortavan.databinding;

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

import com.dortavan.R;

public final class MyBignativeAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView adMedia;

  @NonNull
  public final RatingBar adStars;

  /**
   * Same object as the root returned by getRoot; bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout mainRel;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaching it is null.
   */
  private MyBignativeAdsBinding(@NonNull RelativeLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull ImageView adAppIcon, @NonNull CardView adAppIconCard, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull RelativeLayout adHeadlineRl, @NonNull ImageView adMedia,
      @NonNull RatingBar adStars, @NonNull RelativeLayout mainRel) {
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
    this.mainRel = mainRel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyBignativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflated view gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyBignativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because attaching would make it return the parent
    // rather than the inflated root that bind needs. A non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.my_bignative_ads, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so parent
    // must be given whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBignativeAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a null result breaks out with id naming
    // the first missing view, and the lookup order decides which ID is reported. A child that
    // exists under the ID but has another type fails the assignment with ClassCastException
    // instead.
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
      ImageView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before any binding is
      // built.
      RelativeLayout mainRel = (RelativeLayout) rootView;

      return new MyBignativeAdsBinding((RelativeLayout) rootView, adAdvertiser, adAppIcon,
          adAppIconCard, adBody, adCallToAction, adHeadline, adHeadlineRl, adMedia, adStars,
          mainRel);
    }
    // Reached only through a break. For example, if ad_advertiser is found but ad_app_icon is not,
    // id still holds R.id.ad_app_icon and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
