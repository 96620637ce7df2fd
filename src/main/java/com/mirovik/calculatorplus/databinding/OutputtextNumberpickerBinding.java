/*
 * Holds typed references to the seven child views of the outputtext_numberpicker layout, including
 * a NumberPicker, under a RelativeLayout root. inflate creates the tree and hands it to bind,
 * which looks up each child by id in field order. The first lookup that fails throws a
 * NullPointerException naming that id. When all seven are found, the private constructor stores
 * them, so a returned instance never has a null field.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class OutputtextNumberpickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonCancle;

  /**
   * bind only locates the picker; its range and current value come from the layout or from whoever
   * uses this binding.
   */
  @NonNull
  public final NumberPicker numPicker;

  @NonNull
  public final RelativeLayout relatvieInputTextSize;

  @NonNull
  public final RelativeLayout rlTxt;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtInputSize;

  /**
   * Bound as a LinearLayout, so the lookup below fails with ClassCastException if the txt_ok
   * element is of another class.
   */
  @NonNull
  public final LinearLayout txtOk;

  /**
   * Private; bind is the only caller and passes it only non-null views.
   */
  private OutputtextNumberpickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonCancle, @NonNull NumberPicker numPicker,
      @NonNull RelativeLayout relatvieInputTextSize, @NonNull RelativeLayout rlTxt,
      @NonNull TextView txtCancel, @NonNull TextView txtInputSize, @NonNull LinearLayout txtOk) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.numPicker = numPicker;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.rlTxt = rlTxt;
    this.txtCancel = txtCancel;
    this.txtInputSize = txtInputSize;
    this.txtOk = txtOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutputtextNumberpickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutputtextNumberpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new layout rather than parent. Parent, when given, still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.outputtext_numberpicker, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutputtextNumberpickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so a break reports the first absent view. For example, with
    // button_cancle present and numPicker absent, id is R.id.numPicker when the block is left.
    missingId: {
      id = R.id.button_cancle;
      RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancle == null) {
        break missingId;
      }

      id = R.id.numPicker;
      NumberPicker numPicker = ViewBindings.findChildViewById(rootView, id);
      if (numPicker == null) {
        break missingId;
      }

      id = R.id.relatvie_input_text_size;
      RelativeLayout relatvieInputTextSize = ViewBindings.findChildViewById(rootView, id);
      if (relatvieInputTextSize == null) {
        break missingId;
      }

      id = R.id.rl_txt;
      RelativeLayout rlTxt = ViewBindings.findChildViewById(rootView, id);
      if (rlTxt == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_input_size;
      TextView txtInputSize = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSize == null) {
        break missingId;
      }

      id = R.id.txt_ok;
      LinearLayout txtOk = ViewBindings.findChildViewById(rootView, id);
      if (txtOk == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's top element is not a RelativeLayout.
      return new OutputtextNumberpickerBinding((RelativeLayout) rootView, buttonCancle, numPicker,
          relatvieInputTextSize, rlTxt, txtCancel, txtInputSize, txtOk);
    }
    // Converts the integer id into its full resource name so the exception states which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
