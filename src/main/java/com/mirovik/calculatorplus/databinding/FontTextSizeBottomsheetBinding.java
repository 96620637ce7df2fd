/*
 * Holds typed references to the views of the font_text_size_bottomsheet layout, whose root is a
 * RelativeLayout. Callers either call inflate, which builds the layout and hands its root to bind,
 * or call bind on a root they already hold. bind looks up eleven required children by id in a
 * fixed order and only then runs the private constructor, so every public field of a returned
 * object is non-null. The first id that is not found stops binding with a NullPointerException
 * that names that resource.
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

public final class FontTextSizeBottomsheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to RelativeLayout only after all eleven
   * lookups succeed, so a root of another type fails at that point with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonCancle;

  @NonNull
  public final RadioGroup keyBoardFont;

  @NonNull
  public final RadioButton keyboardExtralarge;

  @NonNull
  public final RadioButton keyboardLarge;

  @NonNull
  public final RadioButton keyboardMedium;

  @NonNull
  public final RadioButton keybordSmall;

  @NonNull
  public final RelativeLayout relatvieInputTextSize;

  @NonNull
  public final TextView txtInputSize;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Private, so bind is the only way to obtain an instance. The constructor stores the views
   * exactly as bind found them and adds no checks of its own.
   */
  private FontTextSizeBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonCancle, @NonNull RadioGroup keyBoardFont,
      @NonNull RadioButton keyboardExtralarge, @NonNull RadioButton keyboardLarge,
      @NonNull RadioButton keyboardMedium, @NonNull RadioButton keybordSmall,
      @NonNull RelativeLayout relatvieInputTextSize, @NonNull TextView txtInputSize,
      @NonNull View view6, @NonNull View view7, @NonNull View view8) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.keyBoardFont = keyBoardFont;
    this.keyboardExtralarge = keyboardExtralarge;
    this.keyboardLarge = keyboardLarge;
    this.keyboardMedium = keyboardMedium;
    this.keybordSmall = keybordSmall;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.txtInputSize = txtInputSize;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontTextSizeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontTextSizeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater uses parent only to build layout params. Attaching is
    // done by hand below, so root stays the layout's own root view instead of the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.font_text_size_bottomsheet, parent, false);
    // If attachToParent is true and parent is null, this line throws NullPointerException, so
    // attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontTextSizeBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. id is set
    // before each lookup, so after a break it still holds the missing id. For example, if
    // keyboard_large is absent, the block exits at that check with id equal to
    // R.id.keyboard_large, and the five lookups after it never run.
    missingId: {
      id = R.id.button_cancle;
      RelativeLayout buttonCancle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancle == null) {
        break missingId;
      }

      id = R.id.key_board_font;
      RadioGroup keyBoardFont = ViewBindings.findChildViewById(rootView, id);
      if (keyBoardFont == null) {
        break missingId;
      }

      id = R.id.keyboard_extralarge;
      RadioButton keyboardExtralarge = ViewBindings.findChildViewById(rootView, id);
      if (keyboardExtralarge == null) {
        break missingId;
      }

      id = R.id.keyboard_large;
      RadioButton keyboardLarge = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLarge == null) {
        break missingId;
      }

      id = R.id.keyboard_medium;
      RadioButton keyboardMedium = ViewBindings.findChildViewById(rootView, id);
      if (keyboardMedium == null) {
        break missingId;
      }

      id = R.id.keybord_small;
      RadioButton keybordSmall = ViewBindings.findChildViewById(rootView, id);
      if (keybordSmall == null) {
        break missingId;
      }

      id = R.id.relatvie_input_text_size;
      RelativeLayout relatvieInputTextSize = ViewBindings.findChildViewById(rootView, id);
      if (relatvieInputTextSize == null) {
        break missingId;
      }

      id = R.id.txt_input_size;
      TextView txtInputSize = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSize == null) {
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

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      return new FontTextSizeBottomsheetBinding((RelativeLayout) rootView, buttonCancle,
          keyBoardFont, keyboardExtralarge, keyboardLarge, keyboardMedium, keybordSmall,
          relatvieInputTextSize, txtInputSize, view6, view7, view8);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
