/*
 * Gives typed access to the views of the my_ads layout. inflate builds the tree and passes its
 * root to bind, and bind can also be called directly on a root inflated elsewhere. bind looks up
 * eight child views by id and takes mainRel from the root itself, building the object only once
 * every lookup succeeds; the first id not found is named in a NullPointerException.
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

public final class MyAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adText;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final TextView installText;

  @NonNull
  public final LinearLayout ll;

  /**
   * Same object as the private root returned by getRoot, since bind takes it from rootView rather
   * than looking it up.
   */
  @NonNull
  public final RelativeLayout mainRel;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvfree;

  @NonNull
  public final TextView txtSponsered;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is null; rootView and mainRel
   * receive the same reference.
   */
  private MyAdsBinding(@NonNull RelativeLayout rootView, @NonNull TextView adText,
      @NonNull ImageView appIcon, @NonNull CardView cardImage, @NonNull TextView installText,
      @NonNull LinearLayout ll, @NonNull RelativeLayout mainRel, @NonNull TextView tvRate,
      @NonNull TextView tvfree, @NonNull TextView txtSponsered) {
    this.rootView = rootView;
    this.adText = adText;
    this.appIcon = appIcon;
    this.cardImage = cardImage;
    this.installText = installText;
    this.ll = ll;
    this.mainRel = mainRel;
    this.tvRate = tvRate;
    this.tvfree = tvfree;
    this.txtSponsered = txtSponsered;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent, and the
    // optional attach is done by hand below.
    View root = inflater.inflate(R.layout.my_ads, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAdsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.adText;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.installText;
      TextView installText = ViewBindings.findChildViewById(rootView, id);
      if (installText == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // No lookup and no null check: the root view is the mainRel view itself, so this cast runs
      // before tvRate is searched, and a root that is not a RelativeLayout throws
      // ClassCastException even if later views are missing.
      RelativeLayout mainRel = (RelativeLayout) rootView;

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvfree;
      TextView tvfree = ViewBindings.findChildViewById(rootView, id);
      if (tvfree == null) {
        break missingId;
      }

      id = R.id.txt_sponsered;
      TextView txtSponsered = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsered == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // mainRel.
      return new MyAdsBinding((RelativeLayout) rootView, adText, appIcon, cardImage, installText,
          ll, mainRel, tvRate, tvfree, txtSponsered);
    }
    // Reached only through a break, with id holding the first id not found; getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
