/*
 * Binds the colorpicker_dialog layout, whose root is a LinearLayout, to fields for three
 * RelativeLayouts, one LinearLayout, two TextViews and eight SquareLinearLayout views, pic1 to
 * pic8. inflate creates the hierarchy and passes its root to bind. bind checks the fourteen ids in
 * a fixed order and either builds the binding or throws NullPointerException naming the first id
 * it could not find. Callers then read the views from the public fields, and the root from
 * getRoot.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.Helpers.SquareLinearLayout;
import com.mirovik.calculatorplus.R;

public final class ColorpickerDialogBinding implements ViewBinding {
  /**
   * Unlike ClearParticularDataDialogBinding, the root here is a LinearLayout, so getRoot returns
   * that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonCancle;

  @NonNull
  public final LinearLayout mainLinear;

  /**
   * pic1 to pic8 are separate fields rather than an array, so code that treats them as a set must
   * list all eight; each is required, so a layout with fewer of them cannot be bound.
   */
  @NonNull
  public final SquareLinearLayout pic1;

  @NonNull
  public final SquareLinearLayout pic2;

  @NonNull
  public final SquareLinearLayout pic3;

  @NonNull
  public final SquareLinearLayout pic4;

  @NonNull
  public final SquareLinearLayout pic5;

  @NonNull
  public final SquareLinearLayout pic6;

  @NonNull
  public final SquareLinearLayout pic7;

  @NonNull
  public final SquareLinearLayout pic8;

  @NonNull
  public final RelativeLayout relatvieInputTextSize;

  @NonNull
  public final RelativeLayout themeColor;

  @NonNull
  public final TextView txtInputSize;

  @NonNull
  public final TextView txtSave;

  /**
   * Private; bind is its only caller and passes the fourteen child views in field order after each
   * has passed its null check.
   */
  private ColorpickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonCancle, @NonNull LinearLayout mainLinear,
      @NonNull SquareLinearLayout pic1, @NonNull SquareLinearLayout pic2,
      @NonNull SquareLinearLayout pic3, @NonNull SquareLinearLayout pic4,
      @NonNull SquareLinearLayout pic5, @NonNull SquareLinearLayout pic6,
      @NonNull SquareLinearLayout pic7, @NonNull SquareLinearLayout pic8,
      @NonNull RelativeLayout relatvieInputTextSize, @NonNull RelativeLayout themeColor,
      @NonNull TextView txtInputSize, @NonNull TextView txtSave) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.mainLinear = mainLinear;
    this.pic1 = pic1;
    this.pic2 = pic2;
    this.pic3 = pic3;
    this.pic4 = pic4;
    this.pic5 = pic5;
    this.pic6 = pic6;
    this.pic7 = pic7;
    this.pic8 = pic8;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.themeColor = themeColor;
    this.txtInputSize = txtInputSize;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root comes back detached, for the caller to place in a container.
   */
  @NonNull
  public static ColorpickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorpickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root; the optional
    // addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.colorpicker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorpickerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first, so a break carries the failing id out of the block; the first
    // absent view ends the search and later ids go unchecked.
    missingId: {
      id = R.id.button_cancle;
      RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancle == null) {
        break missingId;
      }

      id = R.id.main_linear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = R.id.pic_1;
      // The generic lookup result is cast to SquareLinearLayout on assignment, so a view of
      // another class under pic_1 fails with ClassCastException, not with the missing-view error.
      SquareLinearLayout pic1 = ViewBindings.findChildViewById(rootView, id);
      if (pic1 == null) {
        break missingId;
      }

      id = R.id.pic_2;
      SquareLinearLayout pic2 = ViewBindings.findChildViewById(rootView, id);
      if (pic2 == null) {
        break missingId;
      }

      id = R.id.pic_3;
      SquareLinearLayout pic3 = ViewBindings.findChildViewById(rootView, id);
      if (pic3 == null) {
        break missingId;
      }

      id = R.id.pic_4;
      SquareLinearLayout pic4 = ViewBindings.findChildViewById(rootView, id);
      if (pic4 == null) {
        break missingId;
      }

      id = R.id.pic_5;
      SquareLinearLayout pic5 = ViewBindings.findChildViewById(rootView, id);
      if (pic5 == null) {
        break missingId;
      }

      id = R.id.pic_6;
      SquareLinearLayout pic6 = ViewBindings.findChildViewById(rootView, id);
      if (pic6 == null) {
        break missingId;
      }

      id = R.id.pic_7;
      SquareLinearLayout pic7 = ViewBindings.findChildViewById(rootView, id);
      if (pic7 == null) {
        break missingId;
      }

      id = R.id.pic_8;
      SquareLinearLayout pic8 = ViewBindings.findChildViewById(rootView, id);
      if (pic8 == null) {
        break missingId;
      }

      id = R.id.relatvie_input_text_size;
      RelativeLayout relatvieInputTextSize = ViewBindings.findChildViewById(rootView, id);
      if (relatvieInputTextSize == null) {
        break missingId;
      }

      id = R.id.theme_color;
      RelativeLayout themeColor = ViewBindings.findChildViewById(rootView, id);
      if (themeColor == null) {
        break missingId;
      }

      id = R.id.txt_input_size;
      TextView txtInputSize = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSize == null) {
        break missingId;
      }

      id = R.id.txt_save;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; the arguments must line up with the constructor's
      // parameter order, where eight neighbouring SquareLinearLayout slots could be swapped
      // without a compile error.
      return new ColorpickerDialogBinding((LinearLayout) rootView, buttonCancle, mainLinear, pic1,
          pic2, pic3, pic4, pic5, pic6, pic7, pic8, relatvieInputTextSize, themeColor, txtInputSize,
          txtSave);
    }
    // The resource name, such as one ending in id/txt_save, identifies the view the inflated
    // layout lacks; throwing stops any partly bound object from being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
