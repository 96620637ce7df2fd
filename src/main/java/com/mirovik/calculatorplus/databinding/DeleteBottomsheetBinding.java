/*
 * Inflates the delete_bottomsheet layout, a RelativeLayout root, and exposes its child views as
 * final fields. All of them are required except one TextView, which may be null. Both inflate
 * overloads hand the new tree to bind. bind checks the required IDs in order, fills in the
 * optional view when it is present, and either constructs the binding or throws with the first
 * missing required ID.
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

import com.mirovik.calculatorplus.R;

public final class DeleteBottomsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearCancel;

  @NonNull
  public final LinearLayout linearDelete;

  @NonNull
  public final RelativeLayout relatvieInputTextSize;

  @NonNull
  public final RelativeLayout rlTxt;

  @NonNull
  public final TextView txtCancel;

  /**
   * Nullable, unlike the other fields: bind stores null when the layout lacks this ID, so callers
   * must check it before use.
   */
  @Nullable
  public final TextView txtContent;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtInputSize;

  /**
   * Accepts null only for txtContent; every other argument has already been checked by bind.
   */
  private DeleteBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearCancel, @NonNull LinearLayout linearDelete,
      @NonNull RelativeLayout relatvieInputTextSize, @NonNull RelativeLayout rlTxt,
      @NonNull TextView txtCancel, @Nullable TextView txtContent, @NonNull TextView txtDelete,
      @NonNull TextView txtInputSize) {
    this.rootView = rootView;
    this.linearCancel = linearCancel;
    this.linearDelete = linearDelete;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.rlTxt = rlTxt;
    this.txtCancel = txtCancel;
    this.txtContent = txtContent;
    this.txtDelete = txtDelete;
    this.txtInputSize = txtInputSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout's root, then adds it to the parent only
    // on request; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.delete_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id first, so a null result breaks out with id naming the failed
    // view, and later views are not checked.
    missingId: {
      id = R.id.linear_cancel;
      LinearLayout linearCancel = ViewBindings.findChildViewById(rootView, id);
      if (linearCancel == null) {
        break missingId;
      }

      id = R.id.linear_delete;
      LinearLayout linearDelete = ViewBindings.findChildViewById(rootView, id);
      if (linearDelete == null) {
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

      // Optional view: not present in every layout variant
      TextView txtContent = ViewBindings.findChildViewById(rootView, R.id.txtContent);

      // The optional lookup above leaves id untouched and never breaks, so a missing txtContent
      // cannot reach the error path; id is reassigned here before the next required check, which
      // keeps the error message correct.
      id = R.id.txt_delete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txt_input_size;
      TextView txtInputSize = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSize == null) {
        break missingId;
      }

      // Casts to RelativeLayout; a differently typed root throws ClassCastException here, after
      // all the lookups.
      return new DeleteBottomsheetBinding((RelativeLayout) rootView, linearCancel, linearDelete,
          relatvieInputTextSize, rlTxt, txtCancel, txtContent, txtDelete, txtInputSize);
    }
    // Example: a layout without txt_delete fails with a message ending
    // com.mirovik.calculatorplus:id/txt_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
