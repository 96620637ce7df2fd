/*
 * Holds typed references to the premium_bg_lay layout's RelativeLayout root plus one ImageView and
 * one TextView, obtained through inflate or by calling bind on an existing tree. bind fails with a
 * NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class PremiumBgLayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final TextView tvUpgrade;

  private PremiumBgLayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPremium,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.imgPremium = imgPremium;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBgLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBgLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new layout rather than parent, which bind relies on.
    View root = inflater.inflate(R.layout.premium_bg_lay, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBgLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // img_premium is checked before tvUpgrade, so if both are absent the message names
    // img_premium.
    missingId: {
      id = R.id.img_premium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Needs a RelativeLayout root, or ClassCastException is thrown.
      return new PremiumBgLayBinding((RelativeLayout) rootView, imgPremium, tvUpgrade);
    }
    // Reached only by a break; names the missing id in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
