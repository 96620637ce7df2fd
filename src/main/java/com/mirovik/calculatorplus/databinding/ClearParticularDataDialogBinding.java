/*
 * Gives typed access to the views of the clear_particular_data_dialog layout: a RelativeLayout
 * root holding two LinearLayouts, two RelativeLayouts and three TextViews. inflate builds the
 * layout and delegates to bind. bind resolves each of the seven ids in turn and throws
 * NullPointerException naming the first one it cannot find, so a binding exists only when all
 * seven are present.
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

public final class ClearParticularDataDialogBinding implements ViewBinding {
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
  public final TextView txtDelete;

  @NonNull
  public final TextView txtInputSize;

  private ClearParticularDataDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearCancel, @NonNull LinearLayout linearYes,
      @NonNull RelativeLayout relatvieInputTextSize, @NonNull RelativeLayout rlTxt,
      @NonNull TextView txtCancel, @NonNull TextView txtDelete, @NonNull TextView txtInputSize) {
    this.rootView = rootView;
    this.linearCancel = linearCancel;
    this.linearYes = linearYes;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.rlTxt = rlTxt;
    this.txtCancel = txtCancel;
    this.txtDelete = txtDelete;
    this.txtInputSize = txtInputSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearParticularDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearParticularDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; attaching happens below so that root
    // stays the inflated layout, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.clear_particular_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearParticularDataDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return; id then still holds the id that was
    // not found.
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

      // The cast requires the layout root to be a RelativeLayout; a different root type ends in
      // ClassCastException rather than the missing-view error.
      return new ClearParticularDataDialogBinding((RelativeLayout) rootView, linearCancel,
          linearYes, relatvieInputTextSize, rlTxt, txtCancel, txtDelete, txtInputSize);
    }
    // Converts the numeric id to its resource name, such as one ending in id/txt_delete, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
