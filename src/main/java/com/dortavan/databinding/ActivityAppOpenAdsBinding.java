/*
 * Gives typed access to the views of the activity_app_open_ads layout. Either inflate builds the
 * view tree from that layout and passes its root to bind, or a caller hands an already inflated
 * root straight to bind. bind looks up seventeen child views by id in a fixed order and calls the
 * private constructor only when every one is found, so a returned instance never holds a null
 * view. The first id not found stops the lookup and is reported by resource name in a
 * NullPointerException, and getRoot returns the same RelativeLayout that bind received.
 */
package com.dortavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavan.R;

public final class ActivityAppOpenAdsBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, private and reachable only through getRoot; bind casts it
   * to RelativeLayout, so a layout whose root is another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adBannerImage;

  @NonNull
  public final LinearLayout adBannerSection;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final LinearLayout appInfoSection;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appPrice;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final TextView installButton;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivback;

  @NonNull
  public final LinearLayout linRate;

  @NonNull
  public final RelativeLayout relContinue;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtContinue;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all
   * seventeen lookups succeeded; that is what makes each NonNull field hold.
   */
  private ActivityAppOpenAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adBannerImage, @NonNull LinearLayout adBannerSection,
      @NonNull TextView adLabel, @NonNull LinearLayout appInfoSection, @NonNull ImageView appLogo,
      @NonNull TextView appName, @NonNull TextView appPrice, @NonNull CardView cardImage,
      @NonNull TextView installButton, @NonNull ImageView ivIcon, @NonNull ImageView ivPlay,
      @NonNull ImageView ivback, @NonNull LinearLayout linRate, @NonNull RelativeLayout relContinue,
      @NonNull TextView tvRate, @NonNull TextView txtAppName, @NonNull TextView txtContinue) {
    this.rootView = rootView;
    this.adBannerImage = adBannerImage;
    this.adBannerSection = adBannerSection;
    this.adLabel = adLabel;
    this.appInfoSection = appInfoSection;
    this.appLogo = appLogo;
    this.appName = appName;
    this.appPrice = appPrice;
    this.cardImage = cardImage;
    this.installButton = installButton;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.ivback = ivback;
    this.linRate = linRate;
    this.relContinue = relContinue;
    this.tvRate = tvRate;
    this.txtAppName = txtAppName;
    this.txtContinue = txtContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view given to bind, so adding it to a container shows every view this
    // object references.
    return rootView;
  }

  @NonNull
  public static ActivityAppOpenAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach; with a null parent the root's own layout_ attributes
    // have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppOpenAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that fit it, while attachToRoot
    // stays false so inflate returns the layout's own root rather than parent; attaching, if asked
    // for, is done by hand next.
    View root = inflater.inflate(R.layout.activity_app_open_ads, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAppOpenAdsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups run in declaration order and id always holds the id being checked, so only the first
    // absent view is reported: if ivIcon and tvRate were both missing, the break at ivIcon leaves
    // id equal to R.id.ivIcon and tvRate is never checked.
    missingId: {
      id = R.id.ad_banner_image;
      ImageView adBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (adBannerImage == null) {
        break missingId;
      }

      id = R.id.ad_banner_section;
      LinearLayout adBannerSection = ViewBindings.findChildViewById(rootView, id);
      if (adBannerSection == null) {
        break missingId;
      }

      id = R.id.ad_label;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.app_info_section;
      LinearLayout appInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (appInfoSection == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_price;
      TextView appPrice = ViewBindings.findChildViewById(rootView, id);
      if (appPrice == null) {
        break missingId;
      }

      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.install_button;
      TextView installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivback;
      ImageView ivback = ViewBindings.findChildViewById(rootView, id);
      if (ivback == null) {
        break missingId;
      }

      id = R.id.linRate;
      LinearLayout linRate = ViewBindings.findChildViewById(rootView, id);
      if (linRate == null) {
        break missingId;
      }

      id = R.id.relContinue;
      RelativeLayout relContinue = ViewBindings.findChildViewById(rootView, id);
      if (relContinue == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.txtContinue;
      TextView txtContinue = ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found; the cast of rootView happens here, after
      // every lookup.
      return new ActivityAppOpenAdsBinding((RelativeLayout) rootView, adBannerImage, adBannerSection,
          adLabel, appInfoSection, appLogo, appName, appPrice, cardImage, installButton, ivIcon,
          ivPlay, ivback, linRate, relContinue, tvRate, txtAppName, txtContinue);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
