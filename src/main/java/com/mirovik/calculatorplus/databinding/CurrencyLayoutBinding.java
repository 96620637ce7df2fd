/*
 * Inflates the currency_layout layout, whose root is a ConstraintLayout, and exposes its image,
 * two text views and a guideline as final fields. The three-argument inflate takes an optional
 * parent so that layout params can come from a container without attaching the view. bind checks
 * each ID before the private constructor runs, so every field of a returned instance is non-null.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CurrencyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView flag;

  /**
   * A Guideline is a View in the hierarchy, so it is required like any other child; a layout
   * without it fails binding even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView symbol;

  private CurrencyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView flag, @NonNull Guideline guideline6, @NonNull TextView name,
      @NonNull TextView symbol) {
    this.rootView = rootView;
    this.flag = flag;
    this.guideline6 = guideline6;
    this.name = name;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must size or attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.currency_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a null result breaks out of the block with id still set to
    // the failing ID, and the four lookups run in the order flag, guideline6, name, symbol.
    missingId: {
      id = R.id.flag;
      ShapeableImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new CurrencyLayoutBinding((ConstraintLayout) rootView, flag, guideline6, name, symbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if symbol is absent, the message ends with com.mirovik.calculatorplus:id/symbol.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
