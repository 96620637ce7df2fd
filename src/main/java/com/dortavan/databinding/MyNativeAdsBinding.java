/*
 * Binds the layout R.layout.my_native_ads, whose root is a ConstraintLayout, to an object with
 * final typed references to the root and eleven named child views. The inflate overloads create
 * the tree and pass its root to bind. bind can also take a tree that was already inflated. bind
 * resolves every child by ID and only constructs the object once all of them are found. Otherwise
 * it throws, naming the first ID that could not be found.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dortavan.R;

public final class MyNativeAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final AppCompatButton callToAction;

  @NonNull
  public final LinearLayout ctaParent;

  @NonNull
  public final ImageView exitBigImage;

  /**
   * Typed as ConstraintLayout, so the view under this ID must be a ConstraintLayout or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout flMedia;

  /**
   * A ShapeableImageView from Material Components. A plain ImageView under this ID fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView tertiary;

  @NonNull
  public final RelativeLayout topParent;

  @NonNull
  public final TextView txtSponsered;

  private MyNativeAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull AppCompatButton callToAction,
      @NonNull LinearLayout ctaParent, @NonNull ImageView exitBigImage,
      @NonNull ConstraintLayout flMedia, @NonNull ShapeableImageView icon,
      @NonNull TextView primary, @NonNull TextView secondary, @NonNull TextView tertiary,
      @NonNull RelativeLayout topParent, @NonNull TextView txtSponsered) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.callToAction = callToAction;
    this.ctaParent = ctaParent;
    this.exitBigImage = exitBigImage;
    this.flMedia = flMedia;
    this.icon = icon;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.topParent = topParent;
    this.txtSponsered = txtSponsered;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, leaving the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since it would then return the parent instead of the
    // new root that bind expects. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.my_native_ads, parent, false);
    // parent must be non-null when this is true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyNativeAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a null result breaks out with id naming the first missing
    // view in the order ad_choices_container through txt_sponsered. Later IDs are not checked.
    missingId: {
      id = R.id.ad_choices_container;
      LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.call_to_action;
      AppCompatButton callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.cta_parent;
      LinearLayout ctaParent = ViewBindings.findChildViewById(rootView, id);
      if (ctaParent == null) {
        break missingId;
      }

      id = R.id.exit_big_image;
      ImageView exitBigImage = ViewBindings.findChildViewById(rootView, id);
      if (exitBigImage == null) {
        break missingId;
      }

      id = R.id.flMedia;
      ConstraintLayout flMedia = ViewBindings.findChildViewById(rootView, id);
      if (flMedia == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.tertiary;
      TextView tertiary = ViewBindings.findChildViewById(rootView, id);
      if (tertiary == null) {
        break missingId;
      }

      id = R.id.top_parent;
      RelativeLayout topParent = ViewBindings.findChildViewById(rootView, id);
      if (topParent == null) {
        break missingId;
      }

      id = R.id.txt_sponsered;
      TextView txtSponsered = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsered == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a ConstraintLayout throws ClassCastException
      // here, after all the child lookups have already passed.
      return new MyNativeAdsBinding((ConstraintLayout) rootView, adChoicesContainer, callToAction,
          ctaParent, exitBigImage, flMedia, icon, primary, secondary, tertiary, topParent,
          txtSponsered);
    }
    // Reached only through a break. For example, if call_to_action is absent, id holds
    // R.id.call_to_action and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
