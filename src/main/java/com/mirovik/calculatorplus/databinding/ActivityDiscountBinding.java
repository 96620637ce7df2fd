/*
 * Gives the discount screen typed, non-null references to its keypad buttons, its two input
 * fields, its result texts and its layout containers, so callers need no repeated lookups. An
 * instance comes from inflate, which builds R.layout.activity_discount and hands the root to bind,
 * or from bind on a tree that is already inflated. bind resolves each id in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names it. A
 * constructed binding therefore never holds a null field, and every field is final and set once.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class ActivityDiscountBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so the layout's top-level element must be a RelativeLayout or binding fails
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final RelativeLayout btnBackHistory;

  @NonNull
  public final AppCompatButton button0;

  @NonNull
  public final AppCompatButton button00;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final AppCompatButton button3;

  @NonNull
  public final AppCompatButton button4;

  @NonNull
  public final AppCompatButton button5;

  @NonNull
  public final AppCompatButton button6;

  @NonNull
  public final AppCompatButton button7;

  @NonNull
  public final AppCompatButton button8;

  @NonNull
  public final AppCompatButton button9;

  @NonNull
  public final AppCompatButton buttonAc;

  @NonNull
  public final AppCompatButton buttonDot;

  @NonNull
  public final AppCompatButton buttonRemove;

  @NonNull
  public final EditText etDiscountPercentage;

  @NonNull
  public final EditText etOriginalPrice;

  @NonNull
  public final LinearLayout linearSlide;

  @NonNull
  public final LinearLayout llKeyview;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for a child,
   * so main and getRoot() always return the same view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final TextView tvDiscountedPrice;

  @NonNull
  public final TextView tvSavedAmount;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private so that only bind can build an instance, and bind does so only after all 25 lookups
   * have returned non-null views.
   */
  private ActivityDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
      @NonNull AppCompatButton button0, @NonNull AppCompatButton button00,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull AppCompatButton button3, @NonNull AppCompatButton button4,
      @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
      @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
      @NonNull AppCompatButton button9, @NonNull AppCompatButton buttonAc,
      @NonNull AppCompatButton buttonDot, @NonNull AppCompatButton buttonRemove,
      @NonNull EditText etDiscountPercentage, @NonNull EditText etOriginalPrice,
      @NonNull LinearLayout linearSlide, @NonNull LinearLayout llKeyview,
      @NonNull RelativeLayout main, @NonNull RelativeLayout relative,
      @NonNull RelativeLayout relativeMain, @NonNull TextView tvDiscountedPrice,
      @NonNull TextView tvSavedAmount, @NonNull TextView txtToolbar) {
    // Parameters are assigned in the same order that bind passes them. Many share a type, such as
    // the fourteen AppCompatButton parameters, so a swapped argument would still compile but wire
    // one field to the wrong button.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnBackHistory = btnBackHistory;
    this.button0 = button0;
    this.button00 = button00;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonAc = buttonAc;
    this.buttonDot = buttonDot;
    this.buttonRemove = buttonRemove;
    this.etDiscountPercentage = etDiscountPercentage;
    this.etOriginalPrice = etOriginalPrice;
    this.linearSlide = linearSlide;
    this.llKeyview = llKeyview;
    this.main = main;
    this.relative = relative;
    this.relativeMain = relativeMain;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvSavedAmount = tvSavedAmount;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, the view the caller places on screen.
    return rootView;
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's
    // LayoutParams from parent without adding it yet. parent may be null only when attachToParent
    // is false; otherwise the addView call below throws.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups search only the new root's own subtree, so running them after the root is
    // attached does not change what they find.
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountBinding bind(@NonNull View rootView) {
    // Each step stores its id here before searching, so after a break this variable still names
    // the id that failed.
    int id;
    // Any break leaves this labeled block, skips the constructor call and falls through to the
    // exception below.
    missingId: {
      id = R.id.adView_container;
      // findChildViewById searches the views below rootView for this id and returns null when none
      // has it.
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      id = R.id.button_0;
      // If several views are missing, only the first one in this sequence is reported, because the
      // first break ends the search.
      AppCompatButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_00;
      AppCompatButton button00 = ViewBindings.findChildViewById(rootView, id);
      if (button00 == null) {
        break missingId;
      }

      id = R.id.button_1;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      AppCompatButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      AppCompatButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      AppCompatButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      AppCompatButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      AppCompatButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      AppCompatButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      AppCompatButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_ac;
      AppCompatButton buttonAc = ViewBindings.findChildViewById(rootView, id);
      if (buttonAc == null) {
        break missingId;
      }

      id = R.id.button_dot;
      AppCompatButton buttonDot = ViewBindings.findChildViewById(rootView, id);
      if (buttonDot == null) {
        break missingId;
      }

      id = R.id.button_remove;
      AppCompatButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.etDiscountPercentage;
      EditText etDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (etDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.etOriginalPrice;
      EditText etOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (etOriginalPrice == null) {
        break missingId;
      }

      id = R.id.linear_slide;
      LinearLayout linearSlide = ViewBindings.findChildViewById(rootView, id);
      if (linearSlide == null) {
        break missingId;
      }

      id = R.id.ll_keyview;
      LinearLayout llKeyview = ViewBindings.findChildViewById(rootView, id);
      if (llKeyview == null) {
        break missingId;
      }

      // No lookup here; the cast fails with a ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      // The field relative is bound to the id relative_, with a trailing underscore.
      id = R.id.relative_;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.tvDiscountedPrice;
      TextView tvDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tvSavedAmount;
      TextView tvSavedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedAmount == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. rootView is passed twice, once as the root and
      // once as main.
      return new ActivityDiscountBinding((RelativeLayout) rootView, adViewContainer,
          btnBackHistory, button0, button00, button1, button2, button3, button4, button5, button6,
          button7, button8, button9, buttonAc, buttonDot, buttonRemove, etDiscountPercentage,
          etOriginalPrice, linearSlide, llKeyview, main, relative, relativeMain, tvDiscountedPrice,
          tvSavedAmount, txtToolbar);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form. For
    // example, if only etOriginalPrice is absent, the message names the id/etOriginalPrice entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat on the looked-up name, and an unchecked
    // NullPointerException is thrown, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
