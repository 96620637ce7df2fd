/*
 * Binds the text_layout layout, whose root is itself a TextView. bind therefore does no id lookup,
 * and the output field and the root are the same object.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirovik.calculatorplus.R;

public final class TextLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView output;

  private TextLayoutBinding(@NonNull TextView rootView, @NonNull TextView output) {
    this.rootView = rootView;
    this.output = output;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflate never attaches here, and attaching with a null parent
    // throws at parent.addView.
    View root = inflater.inflate(R.layout.text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLayoutBinding bind(@NonNull View rootView) {
    // The parameter is annotated @NonNull, but a caller can still pass null, and this check gives
    // a message that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a layout whose top view is not a TextView throws
    // ClassCastException.
    TextView output = (TextView) rootView;

    return new TextLayoutBinding((TextView) rootView, output);
  }
}
