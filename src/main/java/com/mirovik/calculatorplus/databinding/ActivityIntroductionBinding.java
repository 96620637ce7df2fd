/*
 * Gives typed, final references to the views of the activity_introduction layout, whose root is a
 * RelativeLayout; among them are a ViewPager, five image views, a progress bar and a card view.
 * Both inflate overloads create the tree from R.layout.activity_introduction and pass it to bind.
 * bind finds each required child by R.id in a fixed order, then either builds the object or
 * throws, naming the first id it could not find.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mirovik.calculatorplus.R;

public final class ActivityIntroductionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar adProgressBar;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CardView cardViewHomeAds;

  @NonNull
  public final ImageView idTVSlideOne;

  @NonNull
  public final ImageView idTVSlideThree;

  @NonNull
  public final ImageView idTVSlideTwo;

  @NonNull
  public final ImageView idTVSlidefive;

  @NonNull
  public final ImageView idTVSlidefour;

  @NonNull
  public final ViewPager idViewPager;

  @NonNull
  public final RelativeLayout linAds;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and only after all fourteen child lookups and the
   * root cast have succeeded.
   */
  private ActivityIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar adProgressBar, @NonNull TextView btnNext,
      @NonNull CardView cardViewHomeAds, @NonNull ImageView idTVSlideOne,
      @NonNull ImageView idTVSlideThree, @NonNull ImageView idTVSlideTwo,
      @NonNull ImageView idTVSlidefive, @NonNull ImageView idTVSlidefour,
      @NonNull ViewPager idViewPager, @NonNull RelativeLayout linAds,
      @NonNull LinearLayout linearMain, @NonNull RelativeLayout main, @NonNull ScrollView scrollview,
      @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adProgressBar = adProgressBar;
    this.btnNext = btnNext;
    this.cardViewHomeAds = cardViewHomeAds;
    this.idTVSlideOne = idTVSlideOne;
    this.idTVSlideThree = idTVSlideThree;
    this.idTVSlideTwo = idTVSlideTwo;
    this.idTVSlidefive = idTVSlidefive;
    this.idTVSlidefour = idTVSlidefour;
    this.idViewPager = idViewPager;
    this.linAds = linAds;
    this.linearMain = linearMain;
    this.main = main;
    this.scrollview = scrollview;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // bind must cast to RelativeLayout. parent is still used for layout params, and adding is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_introduction, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so a break leaves it naming the one that returned
    // null.
    missingId: {
      id = R.id.adProgressBar;
      ProgressBar adProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (adProgressBar == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.card_view_home_ads;
      CardView cardViewHomeAds = ViewBindings.findChildViewById(rootView, id);
      if (cardViewHomeAds == null) {
        break missingId;
      }

      id = R.id.idTVSlideOne;
      ImageView idTVSlideOne = ViewBindings.findChildViewById(rootView, id);
      if (idTVSlideOne == null) {
        break missingId;
      }

      id = R.id.idTVSlideThree;
      ImageView idTVSlideThree = ViewBindings.findChildViewById(rootView, id);
      if (idTVSlideThree == null) {
        break missingId;
      }

      id = R.id.idTVSlideTwo;
      ImageView idTVSlideTwo = ViewBindings.findChildViewById(rootView, id);
      if (idTVSlideTwo == null) {
        break missingId;
      }

      id = R.id.idTVSlidefive;
      ImageView idTVSlidefive = ViewBindings.findChildViewById(rootView, id);
      if (idTVSlidefive == null) {
        break missingId;
      }

      id = R.id.idTVSlidefour;
      ImageView idTVSlidefour = ViewBindings.findChildViewById(rootView, id);
      if (idTVSlidefour == null) {
        break missingId;
      }

      id = R.id.idViewPager;
      ViewPager idViewPager = ViewBindings.findChildViewById(rootView, id);
      if (idViewPager == null) {
        break missingId;
      }

      id = R.id.linAds;
      RelativeLayout linAds = ViewBindings.findChildViewById(rootView, id);
      if (linAds == null) {
        break missingId;
      }

      id = R.id.linear_main;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      // Unlike the others this is not a lookup: a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when each lookup above returned a view; main and the first argument are the
      // same object.
      return new ActivityIntroductionBinding((RelativeLayout) rootView, adProgressBar, btnNext,
          cardViewHomeAds, idTVSlideOne, idTVSlideThree, idTVSlideTwo, idTVSlidefive, idTVSlidefour,
          idViewPager, linAds, linearMain, main, scrollview, tvNext, tvTitle);
    }
    // Only reached via a break. For example, with every view present except tvNext, the checks run
    // through scrollview and then tvNext returns null. The message then gives the full resource
    // name of tvNext, and tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
