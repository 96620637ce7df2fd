/*
 * Gives typed access to the views of the activity_currency layout through forty-one public final
 * fields plus a private root. The inflate methods create the view tree from that layout and pass
 * its root to bind, which can also be called on an existing tree. bind runs forty id lookups in a
 * fixed sequence, casting each result to its field's type, and the forty-first field, main, is the
 * root itself cast to RelativeLayout. Construction only happens once every lookup has returned a
 * view, so the fields are non-null for the life of the object. If any lookup comes back empty,
 * bind throws a NullPointerException naming that view's resource id.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.mirovik.calculatorplus.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityCurrencyBinding implements ViewBinding {
  /**
   * Root of the tree; the same object as main and the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, set once in the constructor and never null after bind returns.
   */
  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final RelativeLayout btnBackHistory;

  /**
   * button0 through button9, button00, buttonAc, buttonDot and buttonRemove are fourteen
   * AppCompatButton fields, each found by its own id.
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

  /**
   * Declared as RelativeLayout, so the view under button_switch must be a RelativeLayout or a
   * subclass for the lookup cast to pass.
   */
  @NonNull
  public final RelativeLayout buttonSwitch;

  @NonNull
  public final ConstraintLayout conMain;

  /**
   * flagFrom and flagTo use the Material ShapeableImageView class, so the layout must declare that
   * class or a subclass for these ids.
   */
  @NonNull
  public final ShapeableImageView flagFrom;

  @NonNull
  public final ShapeableImageView flagTo;

  /**
   * Typed as TextView, so bind accepts any TextView or subclass under from_currency_spinner.
   */
  @NonNull
  public final TextView fromCurrencySpinner;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgRefresh;

  /**
   * linearLayoutunit1 and linearLayoutunit2 are ConstraintLayout while linearLayoutunit3 and
   * linearLayoutunit4 are LinearLayout; each id's view must match its own field type.
   */
  @NonNull
  public final ConstraintLayout linearLayoutunit1;

  @NonNull
  public final ConstraintLayout linearLayoutunit2;

  @NonNull
  public final LinearLayout linearLayoutunit3;

  @NonNull
  public final LinearLayout linearLayoutunit4;

  @NonNull
  public final LinearLayout linearSlide;

  @NonNull
  public final LinearLayout llKeyview;

  /**
   * Not looked up by id; bind assigns the root cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView nameFrom;

  @NonNull
  public final TextView nameTo;

  /**
   * Filled from the id relative_, whose trailing underscore is dropped in the field name.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout relativeEdit;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final RelativeLayout relativeRefresh;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final TextView toCurrencySpinner;

  @NonNull
  public final TextView txtRefresh;

  @NonNull
  public final TextView txtToolbar;

  private ActivityCurrencyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull EditText amountEditText,
      @NonNull RelativeLayout btnBackHistory, @NonNull AppCompatButton button0,
      @NonNull AppCompatButton button00, @NonNull AppCompatButton button1,
      @NonNull AppCompatButton button2, @NonNull AppCompatButton button3,
      @NonNull AppCompatButton button4, @NonNull AppCompatButton button5,
      @NonNull AppCompatButton button6, @NonNull AppCompatButton button7,
      @NonNull AppCompatButton button8, @NonNull AppCompatButton button9,
      @NonNull AppCompatButton buttonAc, @NonNull AppCompatButton buttonDot,
      @NonNull AppCompatButton buttonRemove, @NonNull RelativeLayout buttonSwitch,
      @NonNull ConstraintLayout conMain, @NonNull ShapeableImageView flagFrom,
      @NonNull ShapeableImageView flagTo, @NonNull TextView fromCurrencySpinner,
      @NonNull ImageView imgEdit, @NonNull ImageView imgRefresh,
      @NonNull ConstraintLayout linearLayoutunit1, @NonNull ConstraintLayout linearLayoutunit2,
      @NonNull LinearLayout linearLayoutunit3, @NonNull LinearLayout linearLayoutunit4,
      @NonNull LinearLayout linearSlide, @NonNull LinearLayout llKeyview,
      @NonNull RelativeLayout main, @NonNull TextView nameFrom, @NonNull TextView nameTo,
      @NonNull RelativeLayout relative, @NonNull RelativeLayout relativeEdit,
      @NonNull RelativeLayout relativeMain, @NonNull RelativeLayout relativeRefresh,
      @NonNull TextView resultTextView, @NonNull TextView toCurrencySpinner,
      @NonNull TextView txtRefresh, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.amountEditText = amountEditText;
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
    this.conMain = conMain;
    this.flagFrom = flagFrom;
    this.flagTo = flagTo;
    this.fromCurrencySpinner = fromCurrencySpinner;
    this.imgEdit = imgEdit;
    this.imgRefresh = imgRefresh;
    this.linearLayoutunit1 = linearLayoutunit1;
    this.linearLayoutunit2 = linearLayoutunit2;
    this.linearLayoutunit3 = linearLayoutunit3;
    this.linearLayoutunit4 = linearLayoutunit4;
    this.linearSlide = linearSlide;
    this.llKeyview = llKeyview;
    this.main = main;
    this.nameFrom = nameFrom;
    this.nameTo = nameTo;
    this.relative = relative;
    this.relativeEdit = relativeEdit;
    this.relativeMain = relativeMain;
    this.relativeRefresh = relativeRefresh;
    this.resultTextView = resultTextView;
    this.toCurrencySpinner = toCurrencySpinner;
    this.txtRefresh = txtRefresh;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that main holds.
    return rootView;
  }

  @NonNull
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false; the addView below attaches when asked, and a
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_currency, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before any
    // lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencyBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run one after another; any null leaves the block early with id naming the failed
    // view, and control never falls off its end because the last statement returns.
    missingId: {
      id = R.id.adView_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.amount_edit_text;
      // The generic result is cast to the variable's declared type, so a view of the wrong class
      // under this id throws ClassCastException, not the missing-view error.
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      // button_0 and button_00 are separate ids, filling button0 and button00.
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

      id = R.id.button_switch;
      RelativeLayout buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      // conMain and the two ConstraintLayout unit containers need the ConstraintLayout class from
      // androidx in the layout.
      id = R.id.conMain;
      ConstraintLayout conMain = ViewBindings.findChildViewById(rootView, id);
      if (conMain == null) {
        break missingId;
      }

      id = R.id.flag_from;
      ShapeableImageView flagFrom = ViewBindings.findChildViewById(rootView, id);
      if (flagFrom == null) {
        break missingId;
      }

      id = R.id.flag_to;
      ShapeableImageView flagTo = ViewBindings.findChildViewById(rootView, id);
      if (flagTo == null) {
        break missingId;
      }

      id = R.id.from_currency_spinner;
      TextView fromCurrencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (fromCurrencySpinner == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.linearLayoutunit1;
      ConstraintLayout linearLayoutunit1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutunit1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutunit2;
      ConstraintLayout linearLayoutunit2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutunit2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutunit3;
      LinearLayout linearLayoutunit3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutunit3 == null) {
        break missingId;
      }

      id = R.id.linearLayoutunit4;
      LinearLayout linearLayoutunit4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutunit4 == null) {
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

      // The root cast sits between the lookups; a root that is not a RelativeLayout throws
      // ClassCastException here, after the earlier lookups succeeded and before the later ones are
      // checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.name_from;
      TextView nameFrom = ViewBindings.findChildViewById(rootView, id);
      if (nameFrom == null) {
        break missingId;
      }

      id = R.id.name_to;
      TextView nameTo = ViewBindings.findChildViewById(rootView, id);
      if (nameTo == null) {
        break missingId;
      }

      // The id relative_ feeds the field named relative.
      id = R.id.relative_;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.relativeEdit;
      RelativeLayout relativeEdit = ViewBindings.findChildViewById(rootView, id);
      if (relativeEdit == null) {
        break missingId;
      }

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.relativeRefresh;
      RelativeLayout relativeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (relativeRefresh == null) {
        break missingId;
      }

      id = R.id.result_text_view;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.to_currency_spinner;
      TextView toCurrencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (toCurrencySpinner == null) {
        break missingId;
      }

      id = R.id.txtRefresh;
      TextView txtRefresh = ViewBindings.findChildViewById(rootView, id);
      if (txtRefresh == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // All forty lookups passed; the root is cast once more for the private rootView field, so
      // rootView and main hold the same object.
      return new ActivityCurrencyBinding((RelativeLayout) rootView, adViewContainer, amountEditText,
          btnBackHistory, button0, button00, button1, button2, button3, button4, button5, button6,
          button7, button8, button9, buttonAc, buttonDot, buttonRemove, buttonSwitch, conMain,
          flagFrom, flagTo, fromCurrencySpinner, imgEdit, imgRefresh, linearLayoutunit1,
          linearLayoutunit2, linearLayoutunit3, linearLayoutunit4, linearSlide, llKeyview, main,
          nameFrom, nameTo, relative, relativeEdit, relativeMain, relativeRefresh, resultTextView,
          toCurrencySpinner, txtRefresh, txtToolbar);
    }
    // getResourceName gives the full name, e.g. com.mirovik.calculatorplus:id/txt_toolbar if only
    // the last lookup failed; an id with no name raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, so once that view is added another
    // missing one can surface on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
