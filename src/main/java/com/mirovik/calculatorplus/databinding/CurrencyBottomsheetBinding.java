/*
 * Inflates the currency_bottomsheet layout, a RelativeLayout root, and exposes its required
 * children as final, typed fields. Each inflate overload produces the view tree and hands it to
 * bind. bind checks every required ID in turn and either builds the instance or throws with the
 * name of the first missing ID. Nothing here sets up behaviour; listeners, adapters and text are
 * left to the caller.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class CurrencyBottomsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerCurrency;

  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * Typed as a plain View, so bind accepts any view class that carries this ID.
   */
  @NonNull
  public final View viewBottomsheet;

  private CurrencyBottomsheetBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull RecyclerView recyclerCurrency,
      @NonNull RelativeLayout searchLayout, @NonNull View viewBottomsheet) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.recyclerCurrency = recyclerCurrency;
    this.searchLayout = searchLayout;
    this.viewBottomsheet = viewBottomsheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not the parent, is returned; the parent is
    // then added to by hand only when asked, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.currency_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first one that returns null; that one decides the
    // ID in the exception, and the later views are not checked.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // Only finds the RecyclerView; no adapter or layout manager is set here, so the caller must
      // supply them before items can appear.
      id = R.id.recyclerCurrency;
      RecyclerView recyclerCurrency = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCurrency == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.viewBottomsheet;
      View viewBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomsheet == null) {
        break missingId;
      }

      // Casts to RelativeLayout; binding a view whose root is of another type fails here with
      // ClassCastException.
      return new CurrencyBottomsheetBinding((RelativeLayout) rootView, etSearch, ivClear, ivSearch,
          recyclerCurrency, searchLayout, viewBottomsheet);
    }
    // Resolves the failing ID to its resource name, e.g. com.mirovik.calculatorplus:id/ivClear,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
