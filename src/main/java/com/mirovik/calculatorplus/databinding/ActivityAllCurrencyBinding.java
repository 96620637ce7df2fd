/*
 * Binds the currency list screen layout, whose root is a ConstraintLayout, to typed fields for its
 * child views. Those children include a search field with search and clear icons, an add button
 * and the currency list. inflate builds the view tree and passes it to bind. bind looks up each
 * required child in a fixed order and either returns a complete binding or throws, naming the
 * first missing id.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

/**
 * All fields are final and set once by the private constructor.
 */
public final class ActivityAllCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final RelativeLayout btnBackHistory;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * The same object as the root view rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerAllCurrency;

  @NonNull
  public final RelativeLayout relativeAdd;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Private, so bind is the only way to get an instance, and only after all eleven children have
   * been found.
   */
  private ActivityAllCurrencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
      @NonNull EditText etSearch, @NonNull ImageView imgAdd, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerAllCurrency, @NonNull RelativeLayout relativeAdd,
      @NonNull RelativeLayout relativeMain, @NonNull RelativeLayout searchLayout,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnBackHistory = btnBackHistory;
    this.etSearch = etSearch;
    this.imgAdd = imgAdd;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.main = main;
    this.recyclerAllCurrency = recyclerAllCurrency;
    this.relativeAdd = relativeAdd;
    this.relativeMain = relativeMain;
    this.searchLayout = searchLayout;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Declared as ConstraintLayout rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityAllCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand only when asked; parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_all_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllCurrencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before each lookup so that the failure path below can name the one that is
      // missing.
      id = R.id.adView_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        // Jumps out at the first absent view, skipping the remaining lookups.
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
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

      // The root needs no lookup; it fills the main field.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.recyclerAllCurrency;
      RecyclerView recyclerAllCurrency = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAllCurrency == null) {
        break missingId;
      }

      id = R.id.relativeAdd;
      RelativeLayout relativeAdd = ViewBindings.findChildViewById(rootView, id);
      if (relativeAdd == null) {
        break missingId;
      }

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      return new ActivityAllCurrencyBinding((ConstraintLayout) rootView, adViewContainer,
          btnBackHistory, etSearch, imgAdd, ivClear, ivSearch, root, recyclerAllCurrency,
          relativeAdd, relativeMain, searchLayout, txtToolbar);
    }
    // Turns the failing id into its package:id/name form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
