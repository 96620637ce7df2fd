/*
 * Inflates the edit_title_dialog layout, whose root is a LinearLayout, and exposes its text field,
 * two LinearLayouts, their labels and a plain View as final fields. Both inflate overloads hand
 * the new tree to bind. bind checks eight IDs in order and returns a binding only when all are
 * present; otherwise it throws with the first missing ID. The binding holds references only, so
 * reading or setting the text is left to the caller.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class EditTitleDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the cast in bind fixes that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtAddTitle;

  @NonNull
  public final LinearLayout linearCancel;

  @NonNull
  public final LinearLayout linearDelete;

  @NonNull
  public final RelativeLayout relatvieInputTextSize;

  @NonNull
  public final TextView txtDiscard;

  @NonNull
  public final TextView txtInputSize;

  @NonNull
  public final TextView txtSave;

  /**
   * Typed as a plain View, so any view class with the view2 ID satisfies bind.
   */
  @NonNull
  public final View view2;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance.
   */
  private EditTitleDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText edtAddTitle,
      @NonNull LinearLayout linearCancel, @NonNull LinearLayout linearDelete,
      @NonNull RelativeLayout relatvieInputTextSize, @NonNull TextView txtDiscard,
      @NonNull TextView txtInputSize, @NonNull TextView txtSave, @NonNull View view2) {
    this.rootView = rootView;
    this.edtAddTitle = edtAddTitle;
    this.linearCancel = linearCancel;
    this.linearDelete = linearDelete;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.txtDiscard = txtDiscard;
    this.txtInputSize = txtInputSize;
    this.txtSave = txtSave;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; when attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.edit_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTitleDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing view in the
    // order edt_add_title through view2.
    missingId: {
      id = R.id.edt_add_title;
      EditText edtAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtAddTitle == null) {
        break missingId;
      }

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

      id = R.id.txt_discard;
      TextView txtDiscard = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscard == null) {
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

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Requires the bound view to be a LinearLayout; another type throws ClassCastException here.
      return new EditTitleDialogBinding((LinearLayout) rootView, edtAddTitle, linearCancel,
          linearDelete, relatvieInputTextSize, txtDiscard, txtInputSize, txtSave, view2);
    }
    // Resolves the failing ID to its full name, e.g. com.mirovik.calculatorplus:id/txt_save, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
