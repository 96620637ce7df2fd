/*
 * Holds typed references to the nine child views of the number_seprator_bottamsheet layout: a
 * RadioGroup, three RadioButtons, two RelativeLayouts, a TextView and two plain Views. inflate
 * builds the tree and passes it to bind. bind searches for each child by id in a fixed order, and
 * the first one missing ends the search with a NullPointerException that names it. Only when all
 * nine are found does the private constructor run, so every field of a returned instance is
 * non-null and getRoot gives the RelativeLayout root.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class NumberSepratorBottamsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonCancle;

  /**
   * Bound separately from the three RadioButtons; bind does not check whether the buttons sit
   * inside this group in the layout.
   */
  @NonNull
  public final RadioGroup groupRadioCurrency;

  @NonNull
  public final RadioButton radiaAmerican;

  @NonNull
  public final RadioButton radiaIndian;

  @NonNull
  public final RadioButton radiaUsa;

  @NonNull
  public final RelativeLayout relatvieRadio;

  @NonNull
  public final TextView txtLimitSize;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  /**
   * Private; reached only from bind once every lookup has returned non-null.
   */
  private NumberSepratorBottamsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonCancle, @NonNull RadioGroup groupRadioCurrency,
      @NonNull RadioButton radiaAmerican, @NonNull RadioButton radiaIndian,
      @NonNull RadioButton radiaUsa, @NonNull RelativeLayout relatvieRadio,
      @NonNull TextView txtLimitSize, @NonNull View view5, @NonNull View view6) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.groupRadioCurrency = groupRadioCurrency;
    this.radiaAmerican = radiaAmerican;
    this.radiaIndian = radiaIndian;
    this.radiaUsa = radiaUsa;
    this.relatvieRadio = relatvieRadio;
    this.txtLimitSize = txtLimitSize;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberSepratorBottamsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberSepratorBottamsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new layout itself. With true it would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.number_seprator_bottamsheet, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberSepratorBottamsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first absent view's id. With
    // button_cancle and group_radio_currency found but radia_american absent, the message names
    // radia_american, even if later views are missing too.
    missingId: {
      id = R.id.button_cancle;
      RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancle == null) {
        break missingId;
      }

      id = R.id.group_radio_currency;
      RadioGroup groupRadioCurrency = ViewBindings.findChildViewById(rootView, id);
      if (groupRadioCurrency == null) {
        break missingId;
      }

      id = R.id.radia_american;
      // The typed lookups assign the found view to a specific class. A view with this id but
      // another class throws ClassCastException on assignment rather than taking the missing-view
      // path.
      RadioButton radiaAmerican = ViewBindings.findChildViewById(rootView, id);
      if (radiaAmerican == null) {
        break missingId;
      }

      id = R.id.radia_indian;
      RadioButton radiaIndian = ViewBindings.findChildViewById(rootView, id);
      if (radiaIndian == null) {
        break missingId;
      }

      id = R.id.radia_usa;
      RadioButton radiaUsa = ViewBindings.findChildViewById(rootView, id);
      if (radiaUsa == null) {
        break missingId;
      }

      id = R.id.relatvie_radio;
      RelativeLayout relatvieRadio = ViewBindings.findChildViewById(rootView, id);
      if (relatvieRadio == null) {
        break missingId;
      }

      id = R.id.txt_limit_size;
      TextView txtLimitSize = ViewBindings.findChildViewById(rootView, id);
      if (txtLimitSize == null) {
        break missingId;
      }

      id = R.id.view5;
      // Because the target type is plain View, any class of element with id view5 satisfies this
      // lookup.
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout, or this cast throws ClassCastException.
      return new NumberSepratorBottamsheetBinding((RelativeLayout) rootView, buttonCancle,
          groupRadioCurrency, radiaAmerican, radiaIndian, radiaUsa, relatvieRadio, txtLimitSize,
          view5, view6);
    }
    // Reached only through a break. getResourceName expands the integer id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
