/*
 * Holds typed references to the views of the activity_gstresult layout, whose root is a
 * ConstraintLayout, so callers can reach each text field, radio button, image and container
 * without their own lookups. Either inflate overload builds the view tree from
 * R.layout.activity_gstresult and hands it to bind. bind looks up every required child by its R.id
 * and only then calls the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. All lookups happen once, so every public field is final and points at the same view
 * for the life of the object, and getRoot returns the top of that tree.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class ActivityGstresultBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind stores the same object here and in main, so getRoot() and main
   * always refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtCGST;

  @NonNull
  public final TextView TxtFields;

  @NonNull
  public final TextView TxtGST;

  @NonNull
  public final TextView TxtHeading;

  @NonNull
  public final TextView TxtNetPrice;

  @NonNull
  public final TextView TxtSGST;

  @NonNull
  public final TextView TxtTotalPrice;

  @NonNull
  public final TextView Txtround;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final RelativeLayout btnBackHistory;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivWord;

  @NonNull
  public final LinearLayout linCgst;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final LinearLayout linIgst;

  @NonNull
  public final RelativeLayout linResult;

  @NonNull
  public final LinearLayout linSgst;

  @NonNull
  public final LinearLayout linWord;

  /**
   * Not looked up by id: bind casts the root itself to ConstraintLayout, so this is the very
   * object held in rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RadioButton radioAll;

  @NonNull
  public final RadioButton radioIntrastate;

  @NonNull
  public final RadioButton radioOnlygst;

  @NonNull
  public final RelativeLayout relFields;

  @NonNull
  public final RelativeLayout relativeCopy;

  @NonNull
  public final RelativeLayout relativeMain;

  @NonNull
  public final RelativeLayout relativeShare;

  @NonNull
  public final RelativeLayout relativeWord;

  @NonNull
  public final TextView txtPercentagecgst;

  @NonNull
  public final TextView txtPercentageigst;

  @NonNull
  public final TextView txtPercentagesgst;

  @NonNull
  public final TextView txtToolbar;

  @NonNull
  public final TextView txtWord;

  private ActivityGstresultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtCGST,
      @NonNull TextView TxtFields, @NonNull TextView TxtGST, @NonNull TextView TxtHeading,
      @NonNull TextView TxtNetPrice, @NonNull TextView TxtSGST, @NonNull TextView TxtTotalPrice,
      @NonNull TextView Txtround, @NonNull RelativeLayout adViewContainer,
      @NonNull RelativeLayout btnBackHistory, @NonNull ImageView imgMenu, @NonNull ImageView ivCopy,
      @NonNull ImageView ivWord, @NonNull LinearLayout linCgst, @NonNull LinearLayout linData,
      @NonNull LinearLayout linIgst, @NonNull RelativeLayout linResult,
      @NonNull LinearLayout linSgst, @NonNull LinearLayout linWord, @NonNull ConstraintLayout main,
      @NonNull RadioButton radioAll, @NonNull RadioButton radioIntrastate,
      @NonNull RadioButton radioOnlygst, @NonNull RelativeLayout relFields,
      @NonNull RelativeLayout relativeCopy, @NonNull RelativeLayout relativeMain,
      @NonNull RelativeLayout relativeShare, @NonNull RelativeLayout relativeWord,
      @NonNull TextView txtPercentagecgst, @NonNull TextView txtPercentageigst,
      @NonNull TextView txtPercentagesgst, @NonNull TextView txtToolbar,
      @NonNull TextView txtWord) {
    this.rootView = rootView;
    this.TxtCGST = TxtCGST;
    this.TxtFields = TxtFields;
    this.TxtGST = TxtGST;
    this.TxtHeading = TxtHeading;
    this.TxtNetPrice = TxtNetPrice;
    this.TxtSGST = TxtSGST;
    this.TxtTotalPrice = TxtTotalPrice;
    this.Txtround = Txtround;
    this.adViewContainer = adViewContainer;
    this.btnBackHistory = btnBackHistory;
    this.imgMenu = imgMenu;
    this.ivCopy = ivCopy;
    this.ivWord = ivWord;
    this.linCgst = linCgst;
    this.linData = linData;
    this.linIgst = linIgst;
    this.linResult = linResult;
    this.linSgst = linSgst;
    this.linWord = linWord;
    this.main = main;
    this.radioAll = radioAll;
    this.radioIntrastate = radioIntrastate;
    this.radioOnlygst = radioOnlygst;
    this.relFields = relFields;
    this.relativeCopy = relativeCopy;
    this.relativeMain = relativeMain;
    this.relativeShare = relativeShare;
    this.relativeWord = relativeWord;
    this.txtPercentagecgst = txtPercentagecgst;
    this.txtPercentageigst = txtPercentageigst;
    this.txtPercentagesgst = txtPercentagesgst;
    this.txtToolbar = txtToolbar;
    this.txtWord = txtWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGstresultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGstresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. It also keeps the returned view the layout's own root, which bind needs to
    // cast; with true it would return parent instead. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_gstresult, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGstresultBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message.
    int id;
    // Each break leaves this block early and falls through to the throw; reaching the return
    // inside means all lookups succeeded.
    missingId: {
      id = R.id.TxtCGST;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another class would throw ClassCastException here instead of
      // breaking out.
      TextView TxtCGST = ViewBindings.findChildViewById(rootView, id);
      if (TxtCGST == null) {
        break missingId;
      }

      id = R.id.TxtFields;
      TextView TxtFields = ViewBindings.findChildViewById(rootView, id);
      if (TxtFields == null) {
        break missingId;
      }

      id = R.id.TxtGST;
      TextView TxtGST = ViewBindings.findChildViewById(rootView, id);
      if (TxtGST == null) {
        break missingId;
      }

      id = R.id.TxtHeading;
      TextView TxtHeading = ViewBindings.findChildViewById(rootView, id);
      if (TxtHeading == null) {
        break missingId;
      }

      id = R.id.TxtNetPrice;
      TextView TxtNetPrice = ViewBindings.findChildViewById(rootView, id);
      if (TxtNetPrice == null) {
        break missingId;
      }

      id = R.id.TxtSGST;
      TextView TxtSGST = ViewBindings.findChildViewById(rootView, id);
      if (TxtSGST == null) {
        break missingId;
      }

      id = R.id.TxtTotalPrice;
      TextView TxtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotalPrice == null) {
        break missingId;
      }

      id = R.id.Txtround;
      TextView Txtround = ViewBindings.findChildViewById(rootView, id);
      if (Txtround == null) {
        break missingId;
      }

      id = R.id.adView_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_back_history;
      RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHistory == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_word;
      ImageView ivWord = ViewBindings.findChildViewById(rootView, id);
      if (ivWord == null) {
        break missingId;
      }

      id = R.id.linCgst;
      LinearLayout linCgst = ViewBindings.findChildViewById(rootView, id);
      if (linCgst == null) {
        break missingId;
      }

      id = R.id.linData;
      LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.linIgst;
      LinearLayout linIgst = ViewBindings.findChildViewById(rootView, id);
      if (linIgst == null) {
        break missingId;
      }

      id = R.id.linResult;
      RelativeLayout linResult = ViewBindings.findChildViewById(rootView, id);
      if (linResult == null) {
        break missingId;
      }

      id = R.id.linSgst;
      LinearLayout linSgst = ViewBindings.findChildViewById(rootView, id);
      if (linSgst == null) {
        break missingId;
      }

      id = R.id.linWord;
      LinearLayout linWord = ViewBindings.findChildViewById(rootView, id);
      if (linWord == null) {
        break missingId;
      }

      // The root itself is used here with no null check. If rootView is not a ConstraintLayout,
      // the cast throws ClassCastException before any later lookup runs.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radio_all;
      RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radio_intrastate;
      RadioButton radioIntrastate = ViewBindings.findChildViewById(rootView, id);
      if (radioIntrastate == null) {
        break missingId;
      }

      id = R.id.radio_onlygst;
      RadioButton radioOnlygst = ViewBindings.findChildViewById(rootView, id);
      if (radioOnlygst == null) {
        break missingId;
      }

      id = R.id.relFields;
      RelativeLayout relFields = ViewBindings.findChildViewById(rootView, id);
      if (relFields == null) {
        break missingId;
      }

      id = R.id.relative_copy;
      RelativeLayout relativeCopy = ViewBindings.findChildViewById(rootView, id);
      if (relativeCopy == null) {
        break missingId;
      }

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.relative_share;
      RelativeLayout relativeShare = ViewBindings.findChildViewById(rootView, id);
      if (relativeShare == null) {
        break missingId;
      }

      id = R.id.relative_word;
      RelativeLayout relativeWord = ViewBindings.findChildViewById(rootView, id);
      if (relativeWord == null) {
        break missingId;
      }

      id = R.id.txtPercentagecgst;
      TextView txtPercentagecgst = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentagecgst == null) {
        break missingId;
      }

      id = R.id.txtPercentageigst;
      TextView txtPercentageigst = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentageigst == null) {
        break missingId;
      }

      id = R.id.txtPercentagesgst;
      TextView txtPercentagesgst = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentagesgst == null) {
        break missingId;
      }

      id = R.id.txt_toolbar;
      TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      id = R.id.txtWord;
      TextView txtWord = ViewBindings.findChildViewById(rootView, id);
      if (txtWord == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast again for the rootView
      // parameter, giving the same object as main.
      return new ActivityGstresultBinding((ConstraintLayout) rootView, TxtCGST, TxtFields, TxtGST,
          TxtHeading, TxtNetPrice, TxtSGST, TxtTotalPrice, Txtround, adViewContainer,
          btnBackHistory, imgMenu, ivCopy, ivWord, linCgst, linData, linIgst, linResult, linSgst,
          linWord, main, radioAll, radioIntrastate, radioOnlygst, relFields, relativeCopy,
          relativeMain, relativeShare, relativeWord, txtPercentagecgst, txtPercentageigst,
          txtPercentagesgst, txtToolbar, txtWord);
    }
    // Only reached via a break, with id set to the failing lookup. For example, if the tree has
    // TxtCGST through linSgst but no linWord, the checks pass up to linSgst. id is then set to
    // R.id.linWord, that lookup returns null, and the message ends with the full resource name of
    // linWord.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing required view as a NullPointerException, so callers catching only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
