/*
 * Inflates or wraps the activity_fraction layout and exposes its child views as typed, final
 * fields, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which searches the root's descendants one ID at a time. bind stops at the first ID with no
 * matching view and otherwise hands every found view to the private constructor. An instance only
 * holds references to views in one tree and has no mutable state. A missing view surfaces as a
 * NullPointerException naming the resource; a view of an unexpected class fails its typed local
 * assignment inside bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances can only be built through bind, directly or via inflate, so once an object exists
 * every field is known to be non-null; getRoot returns the view the lookups started from.
 */
public final class ActivityFractionBinding implements ViewBinding {
  /**
   * Top view of the bound tree; getRoot returns it, and bind also stores this same reference in
   * main.
   */
  @NonNull
  private final View rootView;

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
  public final AppCompatButton buttonNext;

  @NonNull
  public final AppCompatButton buttonRemove;

  @NonNull
  public final RelativeLayout buttonSwitch;

  @NonNull
  public final EditText etValueA;

  @NonNull
  public final EditText etValueB;

  @NonNull
  public final EditText etValueSecondA;

  @NonNull
  public final EditText etValueSecondB;

  @NonNull
  public final EditText etValueSecondC;

  @NonNull
  public final EditText etValuefirstA;

  @NonNull
  public final EditText etValuefirstB;

  @NonNull
  public final EditText etValuefirstC;

  @NonNull
  public final ConstraintLayout linCalc;

  @NonNull
  public final ConstraintLayout linCalculator;

  @NonNull
  public final LinearLayout linConverter;

  @NonNull
  public final LinearLayout linDiff;

  @NonNull
  public final LinearLayout linResult;

  @NonNull
  public final LinearLayout linValb;

  @NonNull
  public final LinearLayout linValue1;

  @NonNull
  public final LinearLayout linearLayoutResult;

  @NonNull
  public final LinearLayout linearLayoutunit1;

  @NonNull
  public final LinearLayout linearLayoutunit2;

  @NonNull
  public final LinearLayout linearLayoutunit3;

  @NonNull
  public final LinearLayout linearLayoutunit4;

  @NonNull
  public final LinearLayout linearLayoutunitResults;

  @NonNull
  public final LinearLayout linearSlide;

  @NonNull
  public final LinearLayout linfrac1;

  @NonNull
  public final LinearLayout linfrac2;

  @NonNull
  public final LinearLayout linfracResult;

  @NonNull
  public final LinearLayout llKeyview;

  /**
   * Not a searched child: bind assigns the root itself here, so main and getRoot() are the same
   * view object.
   */
  @NonNull
  public final View main;

  /**
   * Declared as MaterialButton, so the view under R.id.output must be one, or bind fails with
   * ClassCastException when assigning its local.
   */
  @NonNull
  public final MaterialButton output;

  @NonNull
  public final RelativeLayout relResult;

  /**
   * Bound from R.id.relative_, with a trailing underscore, not from an ID spelled exactly like the
   * field.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final TabLayout tabViewFrac;

  @NonNull
  public final TextView tvDiffrence;

  @NonNull
  public final TextView tvFactors;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricefrac;

  /**
   * Declared as MaterialButton even though the fields near it are TextView; bind casts the view
   * under R.id.tvPricefrac2 to MaterialButton.
   */
  @NonNull
  public final MaterialButton tvPricefrac2;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultText;

  @NonNull
  public final TextView tvResultfrac;

  @NonNull
  public final TextView tvResultfracA;

  @NonNull
  public final TextView tvResultfracB;

  @NonNull
  public final TextView tvResultfracC;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Arguments
   * follow the field order exactly, and many share a type, so a swapped pair would still compile
   * while binding the wrong views.
   */
  private ActivityFractionBinding(@NonNull View rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
      @NonNull AppCompatButton button0, @NonNull AppCompatButton button00,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull AppCompatButton button3, @NonNull AppCompatButton button4,
      @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
      @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
      @NonNull AppCompatButton button9, @NonNull AppCompatButton buttonAc,
      @NonNull AppCompatButton buttonDot, @NonNull AppCompatButton buttonNext,
      @NonNull AppCompatButton buttonRemove, @NonNull RelativeLayout buttonSwitch,
      @NonNull EditText etValueA, @NonNull EditText etValueB, @NonNull EditText etValueSecondA,
      @NonNull EditText etValueSecondB, @NonNull EditText etValueSecondC,
      @NonNull EditText etValuefirstA, @NonNull EditText etValuefirstB,
      @NonNull EditText etValuefirstC, @NonNull ConstraintLayout linCalc,
      @NonNull ConstraintLayout linCalculator, @NonNull LinearLayout linConverter,
      @NonNull LinearLayout linDiff, @NonNull LinearLayout linResult, @NonNull LinearLayout linValb,
      @NonNull LinearLayout linValue1, @NonNull LinearLayout linearLayoutResult,
      @NonNull LinearLayout linearLayoutunit1, @NonNull LinearLayout linearLayoutunit2,
      @NonNull LinearLayout linearLayoutunit3, @NonNull LinearLayout linearLayoutunit4,
      @NonNull LinearLayout linearLayoutunitResults, @NonNull LinearLayout linearSlide,
      @NonNull LinearLayout linfrac1, @NonNull LinearLayout linfrac2,
      @NonNull LinearLayout linfracResult, @NonNull LinearLayout llKeyview, @NonNull View main,
      @NonNull MaterialButton output, @NonNull RelativeLayout relResult,
      @NonNull RelativeLayout relative, @NonNull RelativeLayout relativeMain,
      @NonNull TabLayout tabViewFrac, @NonNull TextView tvDiffrence, @NonNull TextView tvFactors,
      @NonNull TextView tvPercentage, @NonNull TextView tvPrice, @NonNull TextView tvPricefrac,
      @NonNull MaterialButton tvPricefrac2, @NonNull TextView tvResult,
      @NonNull TextView tvResultText, @NonNull TextView tvResultfrac,
      @NonNull TextView tvResultfracA, @NonNull TextView tvResultfracB,
      @NonNull TextView tvResultfracC, @NonNull TextView txtToolbar) {
    // Plain reference assignments: the binding keeps no copies, so anything done through a field
    // acts on the live view in the hierarchy.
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
    this.buttonNext = buttonNext;
    this.buttonRemove = buttonRemove;
    this.buttonSwitch = buttonSwitch;
    this.etValueA = etValueA;
    this.etValueB = etValueB;
    this.etValueSecondA = etValueSecondA;
    this.etValueSecondB = etValueSecondB;
    this.etValueSecondC = etValueSecondC;
    this.etValuefirstA = etValuefirstA;
    this.etValuefirstB = etValuefirstB;
    this.etValuefirstC = etValuefirstC;
    this.linCalc = linCalc;
    this.linCalculator = linCalculator;
    this.linConverter = linConverter;
    this.linDiff = linDiff;
    this.linResult = linResult;
    this.linValb = linValb;
    this.linValue1 = linValue1;
    this.linearLayoutResult = linearLayoutResult;
    this.linearLayoutunit1 = linearLayoutunit1;
    this.linearLayoutunit2 = linearLayoutunit2;
    this.linearLayoutunit3 = linearLayoutunit3;
    this.linearLayoutunit4 = linearLayoutunit4;
    this.linearLayoutunitResults = linearLayoutunitResults;
    this.linearSlide = linearSlide;
    this.linfrac1 = linfrac1;
    this.linfrac2 = linfrac2;
    this.linfracResult = linfracResult;
    this.llKeyview = llKeyview;
    this.main = main;
    this.output = output;
    this.relResult = relResult;
    this.relative = relative;
    this.relativeMain = relativeMain;
    this.tabViewFrac = tabViewFrac;
    this.tvDiffrence = tvDiffrence;
    this.tvFactors = tvFactors;
    this.tvPercentage = tvPercentage;
    this.tvPrice = tvPrice;
    this.tvPricefrac = tvPricefrac;
    this.tvPricefrac2 = tvPricefrac2;
    this.tvResult = tvResult;
    this.tvResultText = tvResultText;
    this.tvResultfrac = tvResultfrac;
    this.tvResultfracA = tvResultfracA;
    this.tvResultfracB = tvResultfracB;
    this.tvResultfracC = tvResultfracC;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind started from, never a fresh inflation, so repeated calls yield the
    // same instance.
    return rootView;
  }

  /**
   * Convenience overload for a root that is not yet placed in any container.
   */
  @NonNull
  public static ActivityFractionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the layout's root, so the
    // root's layout_ attributes are dropped until the view is added to some container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivityFractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than parent;
    // parent is still passed so the root's layout params are created for that container's type.
    View root = inflater.inflate(R.layout.activity_fraction, parent, false);
    // Attaching here, after inflation, keeps root as the value handed to bind; if LayoutInflater
    // attached it instead, its return value would be parent and the child lookups would start from
    // the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so when a child is missing and bind throws, root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, as long as its descendants carry every ID below; calling it
   * twice on one tree yields two bindings that point at the same views.
   */
  @NonNull
  public static ActivityFractionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block acts as a jump: any failed lookup breaks out past the constructor call to
    // the throw, while full success returns from inside. Code after the block therefore runs only
    // on failure.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that was not
      // found. For example, if button_5 and txt_toolbar are both absent, the earlier lookups
      // succeed and the message names button_5 only.
      id = R.id.adView_container;
      // findChildViewById searches the descendants of rootView and skips rootView itself. Its
      // result is cast to the declared local type, so a view of another class under this ID throws
      // ClassCastException here instead of being reported as missing.
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      // The same null check follows every lookup below; none of these views is optional.
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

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

      id = R.id.button_next;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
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

      id = R.id.etValueA;
      EditText etValueA = ViewBindings.findChildViewById(rootView, id);
      if (etValueA == null) {
        break missingId;
      }

      id = R.id.etValueB;
      EditText etValueB = ViewBindings.findChildViewById(rootView, id);
      if (etValueB == null) {
        break missingId;
      }

      id = R.id.etValueSecondA;
      EditText etValueSecondA = ViewBindings.findChildViewById(rootView, id);
      if (etValueSecondA == null) {
        break missingId;
      }

      id = R.id.etValueSecondB;
      EditText etValueSecondB = ViewBindings.findChildViewById(rootView, id);
      if (etValueSecondB == null) {
        break missingId;
      }

      id = R.id.etValueSecondC;
      EditText etValueSecondC = ViewBindings.findChildViewById(rootView, id);
      if (etValueSecondC == null) {
        break missingId;
      }

      id = R.id.etValuefirstA;
      EditText etValuefirstA = ViewBindings.findChildViewById(rootView, id);
      if (etValuefirstA == null) {
        break missingId;
      }

      id = R.id.etValuefirstB;
      EditText etValuefirstB = ViewBindings.findChildViewById(rootView, id);
      if (etValuefirstB == null) {
        break missingId;
      }

      id = R.id.etValuefirstC;
      EditText etValuefirstC = ViewBindings.findChildViewById(rootView, id);
      if (etValuefirstC == null) {
        break missingId;
      }

      // These two IDs resolve to ConstraintLayout while their neighbours are LinearLayout; each
      // local's declared type sets the cast, so the layout's view classes must match these
      // declarations.
      id = R.id.linCalc;
      ConstraintLayout linCalc = ViewBindings.findChildViewById(rootView, id);
      if (linCalc == null) {
        break missingId;
      }

      id = R.id.linCalculator;
      ConstraintLayout linCalculator = ViewBindings.findChildViewById(rootView, id);
      if (linCalculator == null) {
        break missingId;
      }

      id = R.id.linConverter;
      LinearLayout linConverter = ViewBindings.findChildViewById(rootView, id);
      if (linConverter == null) {
        break missingId;
      }

      id = R.id.linDiff;
      LinearLayout linDiff = ViewBindings.findChildViewById(rootView, id);
      if (linDiff == null) {
        break missingId;
      }

      id = R.id.linResult;
      LinearLayout linResult = ViewBindings.findChildViewById(rootView, id);
      if (linResult == null) {
        break missingId;
      }

      id = R.id.linValb;
      LinearLayout linValb = ViewBindings.findChildViewById(rootView, id);
      if (linValb == null) {
        break missingId;
      }

      id = R.id.linValue1;
      LinearLayout linValue1 = ViewBindings.findChildViewById(rootView, id);
      if (linValue1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutResult;
      LinearLayout linearLayoutResult = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutResult == null) {
        break missingId;
      }

      id = R.id.linearLayoutunit1;
      LinearLayout linearLayoutunit1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutunit1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutunit2;
      LinearLayout linearLayoutunit2 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.linearLayoutunitResults;
      LinearLayout linearLayoutunitResults = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutunitResults == null) {
        break missingId;
      }

      id = R.id.linear_slide;
      LinearLayout linearSlide = ViewBindings.findChildViewById(rootView, id);
      if (linearSlide == null) {
        break missingId;
      }

      id = R.id.linfrac1;
      LinearLayout linfrac1 = ViewBindings.findChildViewById(rootView, id);
      if (linfrac1 == null) {
        break missingId;
      }

      id = R.id.linfrac2;
      LinearLayout linfrac2 = ViewBindings.findChildViewById(rootView, id);
      if (linfrac2 == null) {
        break missingId;
      }

      id = R.id.linfracResult;
      LinearLayout linfracResult = ViewBindings.findChildViewById(rootView, id);
      if (linfracResult == null) {
        break missingId;
      }

      id = R.id.ll_keyview;
      LinearLayout llKeyview = ViewBindings.findChildViewById(rootView, id);
      if (llKeyview == null) {
        break missingId;
      }

      // The root is taken as-is rather than searched for, because findChildViewById never matches
      // rootView itself; id is left unchanged since this step cannot fail.
      View main = rootView;

      // Lookups resume after main in field order; reordering these blocks only changes which
      // absent ID is reported first when several are missing.
      id = R.id.output;
      MaterialButton output = ViewBindings.findChildViewById(rootView, id);
      if (output == null) {
        break missingId;
      }

      id = R.id.relResult;
      RelativeLayout relResult = ViewBindings.findChildViewById(rootView, id);
      if (relResult == null) {
        break missingId;
      }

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

      id = R.id.tab_view_frac;
      TabLayout tabViewFrac = ViewBindings.findChildViewById(rootView, id);
      if (tabViewFrac == null) {
        break missingId;
      }

      id = R.id.tvDiffrence;
      TextView tvDiffrence = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffrence == null) {
        break missingId;
      }

      id = R.id.tvFactors;
      TextView tvFactors = ViewBindings.findChildViewById(rootView, id);
      if (tvFactors == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPricefrac;
      TextView tvPricefrac = ViewBindings.findChildViewById(rootView, id);
      if (tvPricefrac == null) {
        break missingId;
      }

      id = R.id.tvPricefrac2;
      MaterialButton tvPricefrac2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPricefrac2 == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvResultText;
      TextView tvResultText = ViewBindings.findChildViewById(rootView, id);
      if (tvResultText == null) {
        break missingId;
      }

      id = R.id.tvResultfrac;
      TextView tvResultfrac = ViewBindings.findChildViewById(rootView, id);
      if (tvResultfrac == null) {
        break missingId;
      }

      id = R.id.tvResultfracA;
      TextView tvResultfracA = ViewBindings.findChildViewById(rootView, id);
      if (tvResultfracA == null) {
        break missingId;
      }

      id = R.id.tvResultfracB;
      TextView tvResultfracB = ViewBindings.findChildViewById(rootView, id);
      if (tvResultfracB == null) {
        break missingId;
      }

      id = R.id.tvResultfracC;
      TextView tvResultfracC = ViewBindings.findChildViewById(rootView, id);
      if (tvResultfracC == null) {
        break missingId;
      }

      // Final lookup; reaching the constructor below means every ID above resolved to a view of
      // its declared type.
      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameter order, with rootView passed first
      // and again in the slot for main.
      return new ActivityFractionBinding(rootView, adViewContainer, btnBackHistory, button0,
          button00, button1, button2, button3, button4, button5, button6, button7, button8, button9,
          buttonAc, buttonDot, buttonNext, buttonRemove, buttonSwitch, etValueA, etValueB,
          etValueSecondA, etValueSecondB, etValueSecondC, etValuefirstA, etValuefirstB,
          etValuefirstC, linCalc, linCalculator, linConverter, linDiff, linResult, linValb,
          linValue1, linearLayoutResult, linearLayoutunit1, linearLayoutunit2, linearLayoutunit3,
          linearLayoutunit4, linearLayoutunitResults, linearSlide, linfrac1, linfrac2, linfracResult,
          llKeyview, main, output, relResult, relative, relativeMain, tabViewFrac, tvDiffrence,
          tvFactors, tvPercentage, tvPrice, tvPricefrac, tvPricefrac2, tvResult, tvResultText,
          tvResultfrac, tvResultfracA, tvResultfracB, tvResultfracC, txtToolbar);
    }
    // Reached only through a break; getResourceName turns the integer ID left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull contract of bind and of both
    // inflate overloads that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
