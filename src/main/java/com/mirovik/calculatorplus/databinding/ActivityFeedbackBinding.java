/*
 * Gives the feedback screen typed, non-null references to its category buttons, its send button,
 * its message field, its counter text and its containers. inflate builds
 * R.layout.activity_feedback and passes the root to bind, or bind is called on a tree that is
 * already inflated. bind resolves ten child ids in order and stops at the first one that is
 * missing, throwing a NullPointerException that names its resource. Every field is final and set
 * once in the private constructor.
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
import com.google.android.material.button.MaterialButton;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to RelativeLayout, so a differently typed layout root
   * fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBackHistory;

  @NonNull
  public final MaterialButton btnBug;

  @NonNull
  public final MaterialButton btnOther;

  @NonNull
  public final MaterialButton btnSent;

  @NonNull
  public final MaterialButton btnSuggestion;

  @NonNull
  public final EditText etErrormsg;

  @NonNull
  public final LinearLayout liBottomLay;

  /**
   * Not looked up: bind stores the root itself here, so main and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout relFileName;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only bind calls this, once every lookup has succeeded. The four MaterialButton parameters
   * share a type, so their order must match the call in bind.
   */
  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBackHistory, @NonNull MaterialButton btnBug,
      @NonNull MaterialButton btnOther, @NonNull MaterialButton btnSent,
      @NonNull MaterialButton btnSuggestion, @NonNull EditText etErrormsg,
      @NonNull LinearLayout liBottomLay, @NonNull RelativeLayout main,
      @NonNull RelativeLayout relFileName, @NonNull TextView textCount,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.btnBackHistory = btnBackHistory;
    this.btnBug = btnBug;
    this.btnOther = btnOther;
    this.btnSent = btnSent;
    this.btnSuggestion = btnSuggestion;
    this.etErrormsg = etErrormsg;
    this.liBottomLay = liBottomLay;
    this.main = main;
    this.relFileName = relFileName;
    this.textCount = textCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null or the addView call throws. Passing parent
    // to the inflater still gives the root LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Updated before each search so that, after a break, it holds the id that could not be found.
    int id;
    // Any break jumps past the return to the exception below; a normal pass through the whole
    // block returns a binding instead.
    missingId: {
      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      id = R.id.btn_bug;
      // findChildViewById returns null rather than throwing when no view below rootView has the
      // id, which is what lets the check below choose the error path.
      MaterialButton btnBug = ViewBindings.findChildViewById(rootView, id);
      if (btnBug == null) {
        break missingId;
      }

      id = R.id.btn_other;
      MaterialButton btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btnSent;
      MaterialButton btnSent = ViewBindings.findChildViewById(rootView, id);
      if (btnSent == null) {
        break missingId;
      }

      id = R.id.btn_suggestion;
      MaterialButton btnSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestion == null) {
        break missingId;
      }

      id = R.id.et_errormsg;
      EditText etErrormsg = ViewBindings.findChildViewById(rootView, id);
      if (etErrormsg == null) {
        break missingId;
      }

      id = R.id.liBottomLay;
      LinearLayout liBottomLay = ViewBindings.findChildViewById(rootView, id);
      if (liBottomLay == null) {
        break missingId;
      }

      // Cast without a lookup, so the root's own id is never searched for.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rel_fileName;
      RelativeLayout relFileName = ViewBindings.findChildViewById(rootView, id);
      if (relFileName == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as main, which is why the constructor keeps both
      // fields.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, btnBackHistory, btnBug,
          btnOther, btnSent, btnSuggestion, etErrormsg, liBottomLay, main, relFileName, textCount,
          toolbar);
    }
    // Turns the failed numeric id into its package:type/entry resource name so the message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if others are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
