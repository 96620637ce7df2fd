/*
 * Binds the history_title_dialog layout, a LinearLayout root holding an EditText, TextViews,
 * nested layouts and view2, to typed fields. Callers either inflate it or bind an existing view.
 * bind checks the eight required children one after another and throws on the first missing one,
 * so a built instance has every field set.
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

public final class HistoryTitleDialogBinding implements ViewBinding {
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
   * Typed as a plain View, so bind accepts any view class found under the view2 id.
   */
  @NonNull
  public final View view2;

  /**
   * Private; instances come only from bind, which passes the root and the eight children in this
   * parameter order.
   */
  private HistoryTitleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtAddTitle, @NonNull LinearLayout linearCancel,
      @NonNull LinearLayout linearDelete, @NonNull RelativeLayout relatvieInputTextSize,
      @NonNull TextView txtDiscard, @NonNull TextView txtInputSize, @NonNull TextView txtSave,
      @NonNull View view2) {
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
  public static HistoryTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the dialog root itself;
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.history_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTitleDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that, after a break, it names the missing view; for example,
    // if txt_save is absent, the first six checks pass and the message reports txt_save.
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

      // The cast assumes the root is a LinearLayout and runs only after all eight lookups succeed.
      return new HistoryTitleDialogBinding((LinearLayout) rootView, edtAddTitle, linearCancel,
          linearDelete, relatvieInputTextSize, txtDiscard, txtInputSize, txtSave, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name from getResourceName, not the raw
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
