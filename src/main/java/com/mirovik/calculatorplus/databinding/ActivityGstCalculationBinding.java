/*
 * Connects the views of the GST calculation layout to typed, public final fields so screen code
 * can reach each widget without its own lookups. The two inflate overloads build the view tree
 * from R.layout.activity_gst_calculation and pass its root to bind. bind resolves every required
 * child id under that root and hands all results, in one fixed order, to the private constructor.
 * The finished object only holds references set once. getRoot returns the top RelativeLayout,
 * which is also exposed as main. A layout lacking any looked-up id makes bind throw instead of
 * returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.Helpers.ScrollViewWithMaxHeight;
import com.mirovik.calculatorplus.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding, whose contract is getRoot; every public field is non-null once bind has
 * returned, because construction happens only after all lookups succeed.
 */
public final class ActivityGstCalculationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public main field,
   * since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only holds the container found under id adView_container; nothing in this binding adds
   * children to it or changes it.
   */
  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final AppCompatButton addBracketLeft;

  @NonNull
  public final AppCompatButton addBracketsRight;

  /**
   * The six plain percentage keys and the six btnMin keys are typed as MaterialButton, while digit
   * and operator keys are AppCompatButton. If the layout uses another widget class for one of
   * these ids, the typed assignment in bind fails with ClassCastException during binding, not
   * later.
   */
  @NonNull
  public final MaterialButton btn025Perc;

  @NonNull
  public final MaterialButton btn12Perc;

  @NonNull
  public final MaterialButton btn18Perc;

  @NonNull
  public final MaterialButton btn28Perc;

  @NonNull
  public final MaterialButton btn3Perc;

  @NonNull
  public final MaterialButton btn5Perc;

  /**
   * Typed as a RelativeLayout rather than a button, so callers can use only View and
   * RelativeLayout methods on it, such as click listeners.
   */
  @NonNull
  public final RelativeLayout btnBackHistory;

  @NonNull
  public final MaterialButton btnMin025Perc;

  @NonNull
  public final MaterialButton btnMin12Perc;

  @NonNull
  public final MaterialButton btnMin18Perc;

  @NonNull
  public final MaterialButton btnMin28Perc;

  @NonNull
  public final MaterialButton btnMin3Perc;

  @NonNull
  public final MaterialButton btnMin5Perc;

  @NonNull
  public final AppCompatButton button0;

  /**
   * A separate key bound from id button_00, distinct from button0.
   */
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
  public final AppCompatButton buttonAddition;

  @NonNull
  public final AppCompatButton buttonDivision;

  @NonNull
  public final AppCompatButton buttonDot;

  @NonNull
  public final AppCompatButton buttonEquals;

  @NonNull
  public final AppCompatButton buttonMultiply;

  @NonNull
  public final AppCompatButton buttonSubtraction;

  /**
   * Typed as RelativeLayout despite its name, so only RelativeLayout methods are reachable through
   * this field.
   */
  @NonNull
  public final RelativeLayout horizontalScrollView;

  /**
   * The only editable text field in the binding; it is looked up like the others and cast to
   * EditText by the typed assignment.
   */
  @NonNull
  public final EditText inputCal;

  @NonNull
  public final LinearLayout linearSlide;

  @NonNull
  public final LinearLayout llKeyview;

  /**
   * Not resolved by id: bind fills it with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout percentButton;

  @NonNull
  public final RelativeLayout relTextMain;

  /**
   * Bound from the id relative_, which has a trailing underscore; the field name drops it.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout relativeInputOutput;

  @NonNull
  public final RelativeLayout relativeMain;

  /**
   * Typed as LinearLayout despite the relative prefix in its name; the layout must declare a
   * LinearLayout, or a subclass, for relative_output_text.
   */
  @NonNull
  public final LinearLayout relativeOutputText;

  @NonNull
  public final AppCompatButton removeButton;

  @NonNull
  public final RelativeLayout reverse;

  @NonNull
  public final ImageView reverseImg;

  /**
   * Typed as the app's ScrollViewWithMaxHeight, so that class's own methods are callable here; the
   * layout must use that class, or a subclass, for sc_output.
   */
  @NonNull
  public final ScrollViewWithMaxHeight scOutput;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so the only way to get an instance is bind, which guarantees that every argument is
   * non-null. Many neighbouring parameters share a type, so a reordering in this list or in the
   * call in bind would still compile but would wire the wrong widget to a field.
   */
  private ActivityGstCalculationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull AppCompatButton addBracketLeft,
      @NonNull AppCompatButton addBracketsRight, @NonNull MaterialButton btn025Perc,
      @NonNull MaterialButton btn12Perc, @NonNull MaterialButton btn18Perc,
      @NonNull MaterialButton btn28Perc, @NonNull MaterialButton btn3Perc,
      @NonNull MaterialButton btn5Perc, @NonNull RelativeLayout btnBackHistory,
      @NonNull MaterialButton btnMin025Perc, @NonNull MaterialButton btnMin12Perc,
      @NonNull MaterialButton btnMin18Perc, @NonNull MaterialButton btnMin28Perc,
      @NonNull MaterialButton btnMin3Perc, @NonNull MaterialButton btnMin5Perc,
      @NonNull AppCompatButton button0, @NonNull AppCompatButton button00,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull AppCompatButton button3, @NonNull AppCompatButton button4,
      @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
      @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
      @NonNull AppCompatButton button9, @NonNull AppCompatButton buttonAddition,
      @NonNull AppCompatButton buttonDivision, @NonNull AppCompatButton buttonDot,
      @NonNull AppCompatButton buttonEquals, @NonNull AppCompatButton buttonMultiply,
      @NonNull AppCompatButton buttonSubtraction, @NonNull RelativeLayout horizontalScrollView,
      @NonNull EditText inputCal, @NonNull LinearLayout linearSlide, @NonNull LinearLayout llKeyview,
      @NonNull RelativeLayout main, @NonNull LinearLayout percentButton,
      @NonNull RelativeLayout relTextMain, @NonNull RelativeLayout relative,
      @NonNull RelativeLayout relativeInputOutput, @NonNull RelativeLayout relativeMain,
      @NonNull LinearLayout relativeOutputText, @NonNull AppCompatButton removeButton,
      @NonNull RelativeLayout reverse, @NonNull ImageView reverseImg,
      @NonNull ScrollViewWithMaxHeight scOutput, @NonNull TextView txtToolbar) {
    // Plain reference stores; the binding keeps the very view objects found in the tree and does
    // not wrap or copy them.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.addBracketLeft = addBracketLeft;
    this.addBracketsRight = addBracketsRight;
    this.btn025Perc = btn025Perc;
    this.btn12Perc = btn12Perc;
    this.btn18Perc = btn18Perc;
    this.btn28Perc = btn28Perc;
    this.btn3Perc = btn3Perc;
    this.btn5Perc = btn5Perc;
    this.btnBackHistory = btnBackHistory;
    this.btnMin025Perc = btnMin025Perc;
    this.btnMin12Perc = btnMin12Perc;
    this.btnMin18Perc = btnMin18Perc;
    this.btnMin28Perc = btnMin28Perc;
    this.btnMin3Perc = btnMin3Perc;
    this.btnMin5Perc = btnMin5Perc;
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
    this.buttonAddition = buttonAddition;
    this.buttonDivision = buttonDivision;
    this.buttonDot = buttonDot;
    this.buttonEquals = buttonEquals;
    this.buttonMultiply = buttonMultiply;
    this.buttonSubtraction = buttonSubtraction;
    this.horizontalScrollView = horizontalScrollView;
    this.inputCal = inputCal;
    this.linearSlide = linearSlide;
    this.llKeyview = llKeyview;
    this.main = main;
    this.percentButton = percentButton;
    this.relTextMain = relTextMain;
    this.relative = relative;
    this.relativeInputOutput = relativeInputOutput;
    this.relativeMain = relativeMain;
    this.relativeOutputText = relativeOutputText;
    this.removeButton = removeButton;
    this.reverse = reverse;
    this.reverseImg = reverseImg;
    this.scOutput = scOutput;
    this.txtToolbar = txtToolbar;
  }

  /**
   * Satisfies ViewBinding; the returned layout is the one passed to bind, whether or not it is
   * attached to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build layout params from the
   * layout's root element; a caller must attach the root itself.
   */
  @NonNull
  public static ActivityGstCalculationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGstCalculationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so the inflater returns the layout's own root rather than
    // the parent; bind relies on that, because it casts the view it receives to RelativeLayout. A
    // non-null parent is still passed so layout params are created for that parent type.
    View root = inflater.inflate(R.layout.activity_gst_calculation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; attachment happens before bind, so a missing id still throws after the view is
    // already added.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the cast to RelativeLayout happen in bind, so both inflate overloads share
    // its failure behaviour.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout whose descendants include every id below. Each
   * call searches the tree again and returns a new binding; nothing is cached between calls.
   */
  @NonNull
  public static ActivityGstCalculationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out to the error below.
    int id;
    // The labeled block acts as a single exit for failures: a break jumps past the return to the
    // code after the block, and id still holds the last id that was tried.
    missingId: {
      // id is assigned before each lookup so that, at any break, it names exactly the view that
      // failed to resolve.
      id = R.id.adView_container;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants
      // rather than rootView itself, and its generic return is checked against the declared local
      // type on assignment.
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // Lookups run in this fixed sequence, so when several ids are missing, the error reports
      // only the first one in this order.
      id = R.id.add_bracket_left;
      AppCompatButton addBracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (addBracketLeft == null) {
        break missingId;
      }

      id = R.id.add_brackets_right;
      AppCompatButton addBracketsRight = ViewBindings.findChildViewById(rootView, id);
      if (addBracketsRight == null) {
        break missingId;
      }

      // The percentage keys are checked in the order 025, 12, 18, 28, 3, 5, matching the field and
      // constructor order rather than numeric value.
      id = R.id.btn025Perc;
      MaterialButton btn025Perc = ViewBindings.findChildViewById(rootView, id);
      if (btn025Perc == null) {
        break missingId;
      }

      id = R.id.btn12Perc;
      MaterialButton btn12Perc = ViewBindings.findChildViewById(rootView, id);
      if (btn12Perc == null) {
        break missingId;
      }

      id = R.id.btn18Perc;
      MaterialButton btn18Perc = ViewBindings.findChildViewById(rootView, id);
      if (btn18Perc == null) {
        break missingId;
      }

      id = R.id.btn28Perc;
      MaterialButton btn28Perc = ViewBindings.findChildViewById(rootView, id);
      if (btn28Perc == null) {
        break missingId;
      }

      id = R.id.btn3Perc;
      MaterialButton btn3Perc = ViewBindings.findChildViewById(rootView, id);
      if (btn3Perc == null) {
        break missingId;
      }

      id = R.id.btn5Perc;
      MaterialButton btn5Perc = ViewBindings.findChildViewById(rootView, id);
      if (btn5Perc == null) {
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      id = R.id.btnMin025Perc;
      MaterialButton btnMin025Perc = ViewBindings.findChildViewById(rootView, id);
      if (btnMin025Perc == null) {
        break missingId;
      }

      id = R.id.btnMin12Perc;
      MaterialButton btnMin12Perc = ViewBindings.findChildViewById(rootView, id);
      if (btnMin12Perc == null) {
        break missingId;
      }

      id = R.id.btnMin18Perc;
      MaterialButton btnMin18Perc = ViewBindings.findChildViewById(rootView, id);
      if (btnMin18Perc == null) {
        break missingId;
      }

      id = R.id.btnMin28Perc;
      MaterialButton btnMin28Perc = ViewBindings.findChildViewById(rootView, id);
      if (btnMin28Perc == null) {
        break missingId;
      }

      id = R.id.btnMin3Perc;
      MaterialButton btnMin3Perc = ViewBindings.findChildViewById(rootView, id);
      if (btnMin3Perc == null) {
        break missingId;
      }

      id = R.id.btnMin5Perc;
      MaterialButton btnMin5Perc = ViewBindings.findChildViewById(rootView, id);
      if (btnMin5Perc == null) {
        break missingId;
      }

      // Digit key ids use an underscore form such as button_0, while the fields drop it, as in
      // button0.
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

      id = R.id.button_addition;
      AppCompatButton buttonAddition = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddition == null) {
        break missingId;
      }

      id = R.id.button_division;
      AppCompatButton buttonDivision = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivision == null) {
        break missingId;
      }

      id = R.id.button_dot;
      AppCompatButton buttonDot = ViewBindings.findChildViewById(rootView, id);
      if (buttonDot == null) {
        break missingId;
      }

      id = R.id.button_equals;
      AppCompatButton buttonEquals = ViewBindings.findChildViewById(rootView, id);
      if (buttonEquals == null) {
        break missingId;
      }

      id = R.id.button_multiply;
      AppCompatButton buttonMultiply = ViewBindings.findChildViewById(rootView, id);
      if (buttonMultiply == null) {
        break missingId;
      }

      id = R.id.button_subtraction;
      AppCompatButton buttonSubtraction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtraction == null) {
        break missingId;
      }

      // This lookup succeeds only if the view with this id is a RelativeLayout or a subclass; any
      // other class fails the assignment with ClassCastException, not the null branch.
      id = R.id.horizontalScrollView;
      RelativeLayout horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.inputCal;
      EditText inputCal = ViewBindings.findChildViewById(rootView, id);
      if (inputCal == null) {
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

      // The root is taken by cast instead of by id because the child search does not examine
      // rootView itself, so its own id would never be found; a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.percentButton;
      LinearLayout percentButton = ViewBindings.findChildViewById(rootView, id);
      if (percentButton == null) {
        break missingId;
      }

      id = R.id.rel_text_main;
      RelativeLayout relTextMain = ViewBindings.findChildViewById(rootView, id);
      if (relTextMain == null) {
        break missingId;
      }

      // Note the underscore-suffixed id relative_, which differs from the field name relative.
      id = R.id.relative_;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.relative_input_output;
      RelativeLayout relativeInputOutput = ViewBindings.findChildViewById(rootView, id);
      if (relativeInputOutput == null) {
        break missingId;
      }

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.relative_output_text;
      LinearLayout relativeOutputText = ViewBindings.findChildViewById(rootView, id);
      if (relativeOutputText == null) {
        break missingId;
      }

      id = R.id.remove_button;
      AppCompatButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.reverse;
      RelativeLayout reverse = ViewBindings.findChildViewById(rootView, id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.reverse_img;
      ImageView reverseImg = ViewBindings.findChildViewById(rootView, id);
      if (reverseImg == null) {
        break missingId;
      }

      // Last two lookups; only after both succeed does control reach the constructor call.
      id = R.id.sc_output;
      ScrollViewWithMaxHeight scOutput = ViewBindings.findChildViewById(rootView, id);
      if (scOutput == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the private rootView
      // field and also passed as main, so both refer to one object; argument order must mirror the
      // constructor's parameter list exactly.
      return new ActivityGstCalculationBinding((RelativeLayout) rootView, adViewContainer,
          addBracketLeft, addBracketsRight, btn025Perc, btn12Perc, btn18Perc, btn28Perc, btn3Perc,
          btn5Perc, btnBackHistory, btnMin025Perc, btnMin12Perc, btnMin18Perc, btnMin28Perc,
          btnMin3Perc, btnMin5Perc, button0, button00, button1, button2, button3, button4, button5,
          button6, button7, button8, button9, buttonAddition, buttonDivision, buttonDot,
          buttonEquals, buttonMultiply, buttonSubtraction, horizontalScrollView, inputCal,
          linearSlide, llKeyview, main, percentButton, relTextMain, relative, relativeInputOutput,
          relativeMain, relativeOutputText, removeButton, reverse, reverseImg, scOutput, txtToolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, for
    // example ending in ":id/button_dot" if that key were absent, so the message names the layout
    // id rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so it passes through inflate to the caller
    // without any checked-exception declaration; no binding is returned for a tree missing a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
