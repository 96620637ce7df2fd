/*
 * Binds the add-widget screen layout, whose root is a RelativeLayout, to typed fields for its
 * child views. inflate builds the view tree from that layout and hands it to bind. bind looks up
 * every required child by id and either returns a filled binding or throws, naming the first id it
 * could not find. Callers pass getRoot to the activity as its content view and use the fields to
 * attach behavior.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mirovik.calculatorplus.R;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * same views.
 */
public final class ActivityAddWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final RelativeLayout btnBackHistory;

  @NonNull
  public final TextView buttonAddWidget;

  @NonNull
  public final LottieAnimationView ivMain;

  /**
   * The same object as the root view rather than a child; bind casts the root instead of searching
   * for it.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final TextView textHow1;

  @NonNull
  public final TextView textHow2;

  @NonNull
  public final TextView textHow3;

  @NonNull
  public final TextView textHow4;

  @NonNull
  public final TextView textHowNum1;

  @NonNull
  public final TextView textHowNum2;

  @NonNull
  public final TextView textHowNum3;

  @NonNull
  public final TextView textHowNum4;

  @NonNull
  public final TextView tvHowadd;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so bind is the only way to get an instance, and only after all fifteen children have
   * been found.
   */
  private ActivityAddWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
      @NonNull TextView buttonAddWidget, @NonNull LottieAnimationView ivMain,
      @NonNull RelativeLayout main, @NonNull RelativeLayout relativeMain,
      @NonNull TextView textHow1, @NonNull TextView textHow2, @NonNull TextView textHow3,
      @NonNull TextView textHow4, @NonNull TextView textHowNum1, @NonNull TextView textHowNum2,
      @NonNull TextView textHowNum3, @NonNull TextView textHowNum4, @NonNull TextView tvHowadd,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnBackHistory = btnBackHistory;
    this.buttonAddWidget = buttonAddWidget;
    this.ivMain = ivMain;
    this.main = main;
    this.relativeMain = relativeMain;
    this.textHow1 = textHow1;
    this.textHow2 = textHow2;
    this.textHow3 = textHow3;
    this.textHow4 = textHow4;
    this.textHowNum1 = textHowNum1;
    this.textHowNum2 = textHowNum2;
    this.textHowNum3 = textHowNum3;
    this.textHowNum4 = textHowNum4;
    this.tvHowadd = tvHowadd;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Declared as RelativeLayout rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand only when asked; parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a RelativeLayout, since it is cast to one with no check.
   */
  @NonNull
  public static ActivityAddWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that, if a child is absent, id still holds the one that
      // failed.
      id = R.id.ad_view_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        // Leaves the labeled block at the first missing view, skipping the remaining lookups and
        // the construction.
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      id = R.id.buttonAddWidget;
      TextView buttonAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddWidget == null) {
        break missingId;
      }

      id = R.id.ivMain;
      LottieAnimationView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      // The root needs no lookup; it fills the main field.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.text_how_1;
      TextView textHow1 = ViewBindings.findChildViewById(rootView, id);
      if (textHow1 == null) {
        break missingId;
      }

      id = R.id.text_how_2;
      TextView textHow2 = ViewBindings.findChildViewById(rootView, id);
      if (textHow2 == null) {
        break missingId;
      }

      id = R.id.text_how_3;
      TextView textHow3 = ViewBindings.findChildViewById(rootView, id);
      if (textHow3 == null) {
        break missingId;
      }

      id = R.id.text_how_4;
      TextView textHow4 = ViewBindings.findChildViewById(rootView, id);
      if (textHow4 == null) {
        break missingId;
      }

      id = R.id.text_how_num1;
      TextView textHowNum1 = ViewBindings.findChildViewById(rootView, id);
      if (textHowNum1 == null) {
        break missingId;
      }

      id = R.id.text_how_num2;
      TextView textHowNum2 = ViewBindings.findChildViewById(rootView, id);
      if (textHowNum2 == null) {
        break missingId;
      }

      id = R.id.text_how_num3;
      TextView textHowNum3 = ViewBindings.findChildViewById(rootView, id);
      if (textHowNum3 == null) {
        break missingId;
      }

      id = R.id.text_how_num4;
      TextView textHowNum4 = ViewBindings.findChildViewById(rootView, id);
      if (textHowNum4 == null) {
        break missingId;
      }

      id = R.id.tvHowadd;
      TextView tvHowadd = ViewBindings.findChildViewById(rootView, id);
      if (tvHowadd == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      return new ActivityAddWidgetBinding((RelativeLayout) rootView, adViewContainer,
          btnBackHistory, buttonAddWidget, ivMain, root, relativeMain, textHow1, textHow2, textHow3,
          textHow4, textHowNum1, textHowNum2, textHowNum3, textHowNum4, tvHowadd, txtToolbar);
    }
    // Converts the failing id to its resource name, in the form package:id/name, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
