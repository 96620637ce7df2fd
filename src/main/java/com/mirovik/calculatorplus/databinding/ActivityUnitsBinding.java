/*
 * Holds one view reference per ID of the activity_units layout. inflate creates the view tree and
 * hands it to bind, which finds every view and passes them to the private constructor; the
 * constructor only stores them. getRoot returns the root, and nothing changes after construction.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.mirovik.calculatorplus.R;

/**
 * Typed references to the views with IDs in the activity_units layout. Every field is assigned
 * once in the constructor and is never null, because bind() throws before constructing if any view
 * is missing.
 */
public final class ActivityUnitsBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final RelativeLayout btnBackHistory;

  /**
   * button0 to button9, button00, buttonAc, buttonDot and buttonRemove are found as
   * AppCompatButton, so a view with the same ID that is not one makes bind throw
   * ClassCastException.
   */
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
  public final RelativeLayout buttonSwitch;

  @NonNull
  public final TextView change1;

  @NonNull
  public final TextView changeResult;

  @NonNull
  public final TextView input;

  /**
   * Not found by ID: bind casts the root itself, so main and getRoot() are one view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView output;

  /**
   * TabLayout from the Material components library, so the layout's tab_view must be one.
   */
  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so bind is the only way in. The argument order must match the call in bind exactly,
   * since many parameters share a type and a swap would still compile.
   */
  private ActivityUnitsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
      @NonNull AppCompatButton button0, @NonNull AppCompatButton button00,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull AppCompatButton button3, @NonNull AppCompatButton button4,
      @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
      @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
      @NonNull AppCompatButton button9, @NonNull AppCompatButton buttonAc,
      @NonNull AppCompatButton buttonDot, @NonNull AppCompatButton buttonRemove,
      @NonNull RelativeLayout buttonSwitch, @NonNull TextView change1,
      @NonNull TextView changeResult, @NonNull TextView input, @NonNull RelativeLayout main,
      @NonNull TextView output, @NonNull TabLayout tabView, @NonNull TextView txtToolbar) {
    // Plain stores with no checks; the non-null values are guaranteed by bind, not here.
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
    this.buttonSwitch = buttonSwitch;
    this.change1 = change1;
    this.changeResult = changeResult;
    this.input = input;
    this.main = main;
    this.output = output;
    this.tabView = tabView;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root of the inflated layout, the same view that main refers to.
    return rootView;
  }

  @NonNull
  public static ActivityUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and its layout_ attributes are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the call returns the layout root itself, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_units, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order; the exception names the first ID not found.
   */
  @NonNull
  public static ActivityUnitsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing view.
    int id;
    // Labelled block: any failed lookup breaks out to the throw after it, and the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.adView_container;
      // findChildViewById searches the views below rootView, not rootView itself; null means no
      // view there has this ID.
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      // The digit buttons and button_00 follow; if both button_0 and button_5 are absent, the
      // error names button_0, the first one checked.
      id = R.id.button_0;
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

      // Looked up as a RelativeLayout; the layout's button_switch must be one, or the assignment
      // throws ClassCastException.
      id = R.id.button_switch;
      RelativeLayout buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      id = R.id.change_1;
      TextView change1 = ViewBindings.findChildViewById(rootView, id);
      if (change1 == null) {
        break missingId;
      }

      id = R.id.change_result;
      TextView changeResult = ViewBindings.findChildViewById(rootView, id);
      if (changeResult == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this throws ClassCastException rather than the
      // missing-view error.
      RelativeLayout main = (RelativeLayout) rootView;

      // Lookups continue after main; the order only decides which ID the error names.
      id = R.id.output;
      TextView output = ViewBindings.findChildViewById(rootView, id);
      if (output == null) {
        break missingId;
      }

      id = R.id.tab_view;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // Last check: reaching the return below means all 23 looked-up views are non-null.
      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView is cast twice, for rootView and for main, giving both fields the same object.
      return new ActivityUnitsBinding((RelativeLayout) rootView, adViewContainer, btnBackHistory,
          button0, button00, button1, button2, button3, button4, button5, button6, button7, button8,
          button9, buttonAc, buttonDot, buttonRemove, buttonSwitch, change1, changeResult, input,
          main, output, tabView, txtToolbar);
    }
    // getResourceName gives the package:type/entry form, such as
    // com.mirovik.calculatorplus:id/button_dot.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
