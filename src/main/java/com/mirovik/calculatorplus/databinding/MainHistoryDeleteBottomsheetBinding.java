/*
 * Holds typed references to the eight named child views of the main_history_delete_bottomsheet
 * layout, so callers reach them without repeated lookups. Callers get an instance either from
 * inflate, which builds the view tree and passes it to bind, or from bind directly on a tree
 * inflated elsewhere. bind is the only path to the private constructor and checks every child
 * first, so each instance handed out has non-null fields. getRoot returns the RelativeLayout at
 * the top of the tree.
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

public final class MainHistoryDeleteBottomsheetBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, as the ViewBinding
   * interface requires.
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
  public final TextView txtDelete;

  @NonNull
  public final TextView txtInputSize;

  @NonNull
  public final TextView txtSub;

  private MainHistoryDeleteBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearCancel, @NonNull LinearLayout linearYes,
      @NonNull RelativeLayout relatvieInputTextSize, @NonNull RelativeLayout rlTxt,
      @NonNull TextView txtCancel, @NonNull TextView txtDelete, @NonNull TextView txtInputSize,
      @NonNull TextView txtSub) {
    this.rootView = rootView;
    this.linearCancel = linearCancel;
    this.linearYes = linearYes;
    this.relatvieInputTextSize = relatvieInputTextSize;
    this.rlTxt = rlTxt;
    this.txtCancel = txtCancel;
    this.txtDelete = txtDelete;
    this.txtInputSize = txtInputSize;
    this.txtSub = txtSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHistoryDeleteBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and stays detached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHistoryDeleteBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true it would return parent instead of the
    // new layout, and bind would then cast and search the wrong view. Passing parent still lets
    // the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.main_history_delete_bottomsheet, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so a call with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHistoryDeleteBottomsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and a break on the first null leaves id naming
    // exactly that view. For example, with linear_cancel found and linear_yes absent, id is
    // R.id.linear_yes when the block is left.
    missingId: {
      id = R.id.linear_cancel;
      // The search runs under rootView; null here means the tree in use has no view with this id.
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

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      // Needs the layout's top element to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new MainHistoryDeleteBottomsheetBinding((RelativeLayout) rootView, linearCancel,
          linearYes, relatvieInputTextSize, rlTxt, txtCancel, txtDelete, txtInputSize, txtSub);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // "package:type/entry" name, so the message for a missing linear_yes ends in id/linear_yes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
