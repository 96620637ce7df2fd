/*
 * Inflates the copy_dialog layout and wraps it in an object holding typed references to its
 * RelativeLayout root and the required child views below it. Both inflate overloads end in bind.
 * bind looks each ID up once and either returns a fully populated instance or throws, so a caller
 * never receives a binding with a missing view. Every field is final and set once, so the
 * references stay tied to the one view tree that was bound.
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

public final class CopyDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to RelativeLayout; the
   * cast in bind is what fixes that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearCancel;

  @NonNull
  public final LinearLayout linearYes;

  @NonNull
  public final RelativeLayout relatvieInputTextSize;

  @NonNull
  public final RelativeLayout rlTxt;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtCopytext;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtInputSize;

  @NonNull
  public final TextView txtText;

  /**
   * Private so that bind is the only way to get an instance, and bind reaches this call only after
   * every lookup has returned a non-null view.
   */
  private CopyDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linearCancel,
      @NonNull LinearLayout linearYes, @NonNull RelativeLayout relatvieInputTextSize,
      @NonNull RelativeLayout rlTxt, @NonNull TextView txtCancel, @NonNull TextView txtCopytext,
      @NonNull TextView txtDelete, @NonNull TextView txtInputSize, @NonNull TextView txtText) {
    this.rootView = rootView;
    this.linearCancel = linearCancel;
    this.linearYes = linearYes;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.rlTxt = rlTxt;
    this.txtCancel = txtCancel;
    this.txtCopytext = txtCopytext;
    this.txtDelete = txtDelete;
    this.txtInputSize = txtInputSize;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: with no parent, the inflater has no container to build layout
    // params from, so the root's own layout size attributes may not be applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params but the returned view is the layout's own root rather than the parent; the add is
    // then done by hand. attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.copy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set just
    // before each lookup, so when one fails the message names the first missing view in this
    // order.
    missingId: {
      id = R.id.linear_cancel;
      LinearLayout linearCancel = ViewBindings.findChildViewById(rootView, id);
      if (linearCancel == null) {
        break missingId;
      }

      id = R.id.linear_yes;
      LinearLayout linearYes = ViewBindings.findChildViewById(rootView, id);
      if (linearYes == null) {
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

      id = R.id.txt_copytext;
      TextView txtCopytext = ViewBindings.findChildViewById(rootView, id);
      if (txtCopytext == null) {
        break missingId;
      }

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

      id = R.id.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; a view of another type passed to bind
      // throws ClassCastException here, after all the lookups have succeeded.
      return new CopyDialogBinding((RelativeLayout) rootView, linearCancel, linearYes,
          relatvieInputTextSize, rlTxt, txtCancel, txtCopytext, txtDelete, txtInputSize, txtText);
    }
    // Turns the numeric ID into its full resource name, e.g.
    // com.mirovik.calculatorplus:id/linear_yes, so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
