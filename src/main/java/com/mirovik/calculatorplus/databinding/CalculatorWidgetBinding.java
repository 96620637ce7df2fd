/*
 * Wraps the views of the calculator_widget layout in typed, final fields, so callers reach each
 * key, container and included layout without their own findViewById calls. Both inflate overloads
 * build the hierarchy and pass its root to bind. bind looks up every required id in a fixed order
 * and, at the first one absent, throws NullPointerException naming that id instead of returning a
 * binding. Two entries, layTextview and proView, are stored as LayoutTextviewBinding and
 * PremiumBgLayBinding objects made from the found view rather than as views, so their children are
 * reached through those. The root must be a RelativeLayout, since bind casts it to that type.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class CalculatorWidgetBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is the view object handed to bind, and
   * every other field is a descendant found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field from here on is assigned once by the private constructor, and bind calls that
   * constructor only after every lookup returned non-null, so none of them is null on a built
   * binding.
   */
  @NonNull
  public final Button addBracketLeft;

  @NonNull
  public final Button addBracketsRight;

  @NonNull
  public final Button button0;

  @NonNull
  public final Button button00;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  @NonNull
  public final Button buttonAddition;

  @NonNull
  public final Button buttonCarat;

  @NonNull
  public final Button buttonDivision;

  @NonNull
  public final Button buttonDot;

  @NonNull
  public final Button buttonEquals;

  @NonNull
  public final Button buttonExclamation;

  @NonNull
  public final Button buttonMultiply;

  @NonNull
  public final Button buttonPie;

  @NonNull
  public final Button buttonPlusMinus;

  @NonNull
  public final Button buttonSubtraction;

  /**
   * Holds a binding for the included text layout rather than its root view, built by
   * LayoutTextviewBinding.bind on the view found under R.id.layTextview.
   */
  @NonNull
  public final LayoutTextviewBinding layTextview;

  @NonNull
  public final LinearLayout llKeyview;

  @NonNull
  public final RelativeLayout mainRel;

  @NonNull
  public final Button percent;

  /**
   * Likewise a nested binding, made by PremiumBgLayBinding.bind from the view with id
   * R.id.proView.
   */
  @NonNull
  public final PremiumBgLayBinding proView;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final ImageView reverseImg;

  @NonNull
  public final RelativeLayout reverseText;

  /**
   * Private, so an instance can only come from bind or inflate; the parameters follow the order
   * bind passes them in, so adding a view means changing the field list, this signature and the
   * call in bind together.
   */
  private CalculatorWidgetBinding(@NonNull RelativeLayout rootView, @NonNull Button addBracketLeft,
      @NonNull Button addBracketsRight, @NonNull Button button0, @NonNull Button button00,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5, @NonNull Button button6,
      @NonNull Button button7, @NonNull Button button8, @NonNull Button button9,
      @NonNull Button buttonAddition, @NonNull Button buttonCarat, @NonNull Button buttonDivision,
      @NonNull Button buttonDot, @NonNull Button buttonEquals, @NonNull Button buttonExclamation,
      @NonNull Button buttonMultiply, @NonNull Button buttonPie, @NonNull Button buttonPlusMinus,
      @NonNull Button buttonSubtraction, @NonNull LayoutTextviewBinding layTextview,
      @NonNull LinearLayout llKeyview, @NonNull RelativeLayout mainRel, @NonNull Button percent,
      @NonNull PremiumBgLayBinding proView, @NonNull RelativeLayout relativeMain,
      @NonNull Button removeButton, @NonNull ImageView reverseImg,
      @NonNull RelativeLayout reverseText) {
    this.rootView = rootView;
    this.addBracketLeft = addBracketLeft;
    this.addBracketsRight = addBracketsRight;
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
    this.buttonCarat = buttonCarat;
    this.buttonDivision = buttonDivision;
    this.buttonDot = buttonDot;
    this.buttonEquals = buttonEquals;
    this.buttonExclamation = buttonExclamation;
    this.buttonMultiply = buttonMultiply;
    this.buttonPie = buttonPie;
    this.buttonPlusMinus = buttonPlusMinus;
    this.buttonSubtraction = buttonSubtraction;
    this.layTextview = layTextview;
    this.llKeyview = llKeyview;
    this.mainRel = mainRel;
    this.percent = percent;
    this.proView = proView;
    this.relativeMain = relativeMain;
    this.removeButton = removeButton;
    this.reverseImg = reverseImg;
    this.reverseText = reverseText;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the RelativeLayout root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a
   * window or container itself.
   */
  @NonNull
  public static CalculatorWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the addView call below
   * dereferences it and would throw NullPointerException otherwise.
   */
  @NonNull
  public static CalculatorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; a non-null parent still lets it build layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.calculator_widget, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the layout root whichever way the
      // flag is set, which is what bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose descendants carry the expected ids; rootView must be
   * a RelativeLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static CalculatorWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so when a break leaves this labelled block it still
    // holds the id that failed, and the code after the block can name it; lookups stop at the
    // first miss, so later ids are not checked.
    missingId: {
      id = R.id.add_bracket_left;
      // findChildViewById is generic, so assigning its result to Button inserts a cast: a view
      // under this id that is not a Button raises ClassCastException here rather than yielding
      // null.
      Button addBracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (addBracketLeft == null) {
        break missingId;
      }

      id = R.id.add_brackets_right;
      Button addBracketsRight = ViewBindings.findChildViewById(rootView, id);
      if (addBracketsRight == null) {
        break missingId;
      }

      id = R.id.button_0;
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_00;
      Button button00 = ViewBindings.findChildViewById(rootView, id);
      if (button00 == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_addition;
      Button buttonAddition = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddition == null) {
        break missingId;
      }

      id = R.id.button_carat;
      Button buttonCarat = ViewBindings.findChildViewById(rootView, id);
      if (buttonCarat == null) {
        break missingId;
      }

      id = R.id.button_division;
      Button buttonDivision = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivision == null) {
        break missingId;
      }

      id = R.id.button_dot;
      Button buttonDot = ViewBindings.findChildViewById(rootView, id);
      if (buttonDot == null) {
        break missingId;
      }

      id = R.id.button_equals;
      Button buttonEquals = ViewBindings.findChildViewById(rootView, id);
      if (buttonEquals == null) {
        break missingId;
      }

      id = R.id.button_exclamation;
      Button buttonExclamation = ViewBindings.findChildViewById(rootView, id);
      if (buttonExclamation == null) {
        break missingId;
      }

      id = R.id.button_multiply;
      Button buttonMultiply = ViewBindings.findChildViewById(rootView, id);
      if (buttonMultiply == null) {
        break missingId;
      }

      id = R.id.button_pie;
      Button buttonPie = ViewBindings.findChildViewById(rootView, id);
      if (buttonPie == null) {
        break missingId;
      }

      id = R.id.button_plusMinus;
      Button buttonPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusMinus == null) {
        break missingId;
      }

      id = R.id.button_subtraction;
      Button buttonSubtraction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtraction == null) {
        break missingId;
      }

      id = R.id.layTextview;
      // Fetched as a plain View because it is the root of an included layout; a null result breaks
      // out before any nested binding is attempted.
      View layTextview = ViewBindings.findChildViewById(rootView, id);
      if (layTextview == null) {
        break missingId;
      }
      // The nested binding is made at once from the found view and is what the field stores, in
      // place of the view itself.
      LayoutTextviewBinding binding_layTextview = LayoutTextviewBinding.bind(layTextview);

      id = R.id.ll_keyview;
      LinearLayout llKeyview = ViewBindings.findChildViewById(rootView, id);
      if (llKeyview == null) {
        break missingId;
      }

      id = R.id.mainRel;
      RelativeLayout mainRel = ViewBindings.findChildViewById(rootView, id);
      if (mainRel == null) {
        break missingId;
      }

      id = R.id.percent;
      Button percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.proView;
      View proView = ViewBindings.findChildViewById(rootView, id);
      if (proView == null) {
        break missingId;
      }
      // Same two steps as for layTextview: locate the included root, then wrap it in its own
      // binding.
      PremiumBgLayBinding binding_proView = PremiumBgLayBinding.bind(proView);

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.reverse_img;
      ImageView reverseImg = ViewBindings.findChildViewById(rootView, id);
      if (reverseImg == null) {
        break missingId;
      }

      id = R.id.reverseText;
      RelativeLayout reverseText = ViewBindings.findChildViewById(rootView, id);
      if (reverseText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the arguments must match the constructor's
      // parameter order exactly, since many adjacent ones share the type Button and a swap would
      // still compile.
      return new CalculatorWidgetBinding((RelativeLayout) rootView, addBracketLeft,
          addBracketsRight, button0, button00, button1, button2, button3, button4, button5, button6,
          button7, button8, button9, buttonAddition, buttonCarat, buttonDivision, buttonDot,
          buttonEquals, buttonExclamation, buttonMultiply, buttonPie, buttonPlusMinus,
          buttonSubtraction, binding_layTextview, llKeyview, mainRel, percent, binding_proView,
          relativeMain, removeButton, reverseImg, reverseText);
    }
    // getResourceName turns the numeric id into its full package:id/entry form, for example one
    // ending in id/button_pie when that button is absent, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
