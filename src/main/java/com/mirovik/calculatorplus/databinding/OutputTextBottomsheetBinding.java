/*
 * Holds typed references to the nine child views of the output_text_bottomsheet layout: a
 * RadioGroup, three RadioButtons, two RelativeLayouts, a TextView and two plain Views. An instance
 * comes either from inflate, which creates the tree and calls bind, or from bind on an existing
 * tree. bind is the only caller of the private constructor and checks each child first, so the
 * fields of any returned instance are non-null. The ids button_cancle and view6 also appear in
 * another layout. Each lookup searches only under this binding's own root, so the shared names do
 * not mix views between layouts.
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

public final class OutputTextBottomsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonCancle;

  @NonNull
  public final RadioButton outputLarge;

  @NonNull
  public final RadioButton outputMedium;

  /**
   * The group and its three buttons are bound as independent fields; bind does not check which
   * buttons the group contains.
   */
  @NonNull
  public final RadioGroup outputRadio;

  @NonNull
  public final RadioButton outputSmall;

  @NonNull
  public final RelativeLayout relatvieOutputTextSize;

  @NonNull
  public final TextView txtOutputSize;

  /**
   * Plain View fields accept whatever element carries the id, since no narrower type is asked for.
   */
  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  /**
   * Private; called from bind only after all nine lookups return non-null.
   */
  private OutputTextBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonCancle, @NonNull RadioButton outputLarge,
      @NonNull RadioButton outputMedium, @NonNull RadioGroup outputRadio,
      @NonNull RadioButton outputSmall, @NonNull RelativeLayout relatvieOutputTextSize,
      @NonNull TextView txtOutputSize, @NonNull View view6, @NonNull View view7) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.outputLarge = outputLarge;
    this.outputMedium = outputMedium;
    this.outputRadio = outputRadio;
    this.outputSmall = outputSmall;
    this.relatvieOutputTextSize = relatvieOutputTextSize;
    this.txtOutputSize = txtOutputSize;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutputTextBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutputTextBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so root is the new layout. With true the inflater would return parent and bind
    // would work on the wrong view, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.output_text_bottomsheet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutputTextBottomsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, not layout nesting, and id is updated before each one. With
    // output_large present and output_medium absent, the message names output_medium even if
    // output_radio is also absent.
    missingId: {
      id = R.id.button_cancle;
      RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancle == null) {
        break missingId;
      }

      id = R.id.output_large;
      // A view with this id but of a class other than RadioButton throws ClassCastException on
      // assignment instead of being reported as missing.
      RadioButton outputLarge = ViewBindings.findChildViewById(rootView, id);
      if (outputLarge == null) {
        break missingId;
      }

      id = R.id.output_medium;
      RadioButton outputMedium = ViewBindings.findChildViewById(rootView, id);
      if (outputMedium == null) {
        break missingId;
      }

      id = R.id.output_radio;
      RadioGroup outputRadio = ViewBindings.findChildViewById(rootView, id);
      if (outputRadio == null) {
        break missingId;
      }

      id = R.id.output_small;
      RadioButton outputSmall = ViewBindings.findChildViewById(rootView, id);
      if (outputSmall == null) {
        break missingId;
      }

      id = R.id.relatvie_output_text_size;
      RelativeLayout relatvieOutputTextSize = ViewBindings.findChildViewById(rootView, id);
      if (relatvieOutputTextSize == null) {
        break missingId;
      }

      id = R.id.txt_output_size;
      TextView txtOutputSize = ViewBindings.findChildViewById(rootView, id);
      if (txtOutputSize == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Needs a RelativeLayout as the layout's root; another type throws ClassCastException here.
      return new OutputTextBottomsheetBinding((RelativeLayout) rootView, buttonCancle, outputLarge,
          outputMedium, outputRadio, outputSmall, relatvieOutputTextSize, txtOutputSize, view6,
          view7);
    }
    // Runs only after a break; the full resource name of the first absent id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
