/*
 * Inflates the custom_nav_drawer layout, whose root is a ScrollView, and gathers its header views
 * and four groups of an icon plus a RelativeLayout into final fields. Both inflate overloads pass
 * the new view tree to bind. bind performs eleven required lookups in a fixed order and either
 * builds the instance or throws with the first missing ID. The fields are plain references, so
 * click handling and content are left to whoever holds the binding.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CustomNavDrawerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; the type is fixed by the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final ShapeableImageView imgMenuLogo;

  @NonNull
  public final ImageView imgPrivacyPolicy;

  @NonNull
  public final ImageView imgRateUs;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgShareApp;

  @NonNull
  public final LinearLayout linearNavheader;

  @NonNull
  public final RelativeLayout navPrivacyPolicy;

  @NonNull
  public final RelativeLayout navRateUs;

  @NonNull
  public final RelativeLayout navSetting;

  @NonNull
  public final RelativeLayout navShareApp;

  /**
   * Private so that instances exist only after bind has checked all eleven child views.
   */
  private CustomNavDrawerBinding(@NonNull ScrollView rootView, @NonNull TextView historyText,
      @NonNull ShapeableImageView imgMenuLogo, @NonNull ImageView imgPrivacyPolicy,
      @NonNull ImageView imgRateUs, @NonNull ImageView imgSetting, @NonNull ImageView imgShareApp,
      @NonNull LinearLayout linearNavheader, @NonNull RelativeLayout navPrivacyPolicy,
      @NonNull RelativeLayout navRateUs, @NonNull RelativeLayout navSetting,
      @NonNull RelativeLayout navShareApp) {
    this.rootView = rootView;
    this.historyText = historyText;
    this.imgMenuLogo = imgMenuLogo;
    this.imgPrivacyPolicy = imgPrivacyPolicy;
    this.imgRateUs = imgRateUs;
    this.imgSetting = imgSetting;
    this.imgShareApp = imgShareApp;
    this.linearNavheader = linearNavheader;
    this.navPrivacyPolicy = navPrivacyPolicy;
    this.navRateUs = navRateUs;
    this.navSetting = navSetting;
    this.navShareApp = navShareApp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent to supply layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is what reaches bind; when attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.custom_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNavDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before looking it up, so a break leaves id naming the view that was
    // missing; views after the first failure are never looked up.
    missingId: {
      id = R.id.history_text;
      TextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      id = R.id.img_menu_logo;
      ShapeableImageView imgMenuLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuLogo == null) {
        break missingId;
      }

      id = R.id.img_privacy_policy;
      ImageView imgPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.img_rate_us;
      ImageView imgRateUs = ViewBindings.findChildViewById(rootView, id);
      if (imgRateUs == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      // IDs are matched by their exact resource name, so R.id.img_share_App, with its capital A,
      // must be spelled the same way in the layout.
      id = R.id.img_share_App;
      ImageView imgShareApp = ViewBindings.findChildViewById(rootView, id);
      if (imgShareApp == null) {
        break missingId;
      }

      id = R.id.linear_navheader;
      LinearLayout linearNavheader = ViewBindings.findChildViewById(rootView, id);
      if (linearNavheader == null) {
        break missingId;
      }

      id = R.id.nav_privacy_policy;
      RelativeLayout navPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.nav_rate_us;
      RelativeLayout navRateUs = ViewBindings.findChildViewById(rootView, id);
      if (navRateUs == null) {
        break missingId;
      }

      id = R.id.nav_setting;
      RelativeLayout navSetting = ViewBindings.findChildViewById(rootView, id);
      if (navSetting == null) {
        break missingId;
      }

      id = R.id.nav_share_app;
      RelativeLayout navShareApp = ViewBindings.findChildViewById(rootView, id);
      if (navShareApp == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Since a ScrollView has one direct child, these views
      // sit deeper in the tree, which findChildViewById searches below the root.
      return new CustomNavDrawerBinding((ScrollView) rootView, historyText, imgMenuLogo,
          imgPrivacyPolicy, imgRateUs, imgSetting, imgShareApp, linearNavheader, navPrivacyPolicy,
          navRateUs, navSetting, navShareApp);
    }
    // Produces a message such as "Missing required view with ID:
    // com.mirovik.calculatorplus:id/nav_setting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
