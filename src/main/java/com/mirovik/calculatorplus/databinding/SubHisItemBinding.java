/*
 * Gives typed access to the views of the sub_his_item layout. inflate builds the layout and can
 * attach it to a parent. bind then looks up ten required children by id and passes them to the
 * private constructor, or throws a NullPointerException naming the first id it cannot find. The
 * root of the layout must be a LinearLayout.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;
import com.zerobranch.layout.SwipeLayout;

public final class SubHisItemBinding implements ViewBinding {
  /**
   * The inflated top-level view itself, returned by getRoot; unlike the public fields, it is not
   * looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTitlePro;

  @NonNull
  public final LinearLayout liLeftTitle;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final RelativeLayout relDragTitle;

  @NonNull
  public final SwipeLayout swipeLayoutTitle;

  @NonNull
  public final RelativeLayout swipeToDeleteTitle;

  @NonNull
  public final TextView txtDeleteTitle;

  @NonNull
  public final TextView txtTitlee;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final View view1;

  /**
   * Private, so instances come only from bind, which has checked that all ten views exist.
   */
  private SubHisItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTitlePro,
      @NonNull LinearLayout liLeftTitle, @NonNull RelativeLayout linearLayout,
      @NonNull RelativeLayout relDragTitle, @NonNull SwipeLayout swipeLayoutTitle,
      @NonNull RelativeLayout swipeToDeleteTitle, @NonNull TextView txtDeleteTitle,
      @NonNull TextView txtTitlee, @NonNull TextView txtTotal, @NonNull View view1) {
    this.rootView = rootView;
    this.imgTitlePro = imgTitlePro;
    this.liLeftTitle = liLeftTitle;
    this.linearLayout = linearLayout;
    this.relDragTitle = relDragTitle;
    this.swipeLayoutTitle = swipeLayoutTitle;
    this.swipeToDeleteTitle = swipeToDeleteTitle;
    this.txtDeleteTitle = txtDeleteTitle;
    this.txtTitlee = txtTitlee;
    this.txtTotal = txtTotal;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubHisItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against, so the
    // caller sets layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubHisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params; attaching by hand below keeps the
    // returned root as the layout itself, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.sub_his_item, parent, false);
    // With attachToParent true, a null parent makes addView throw, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubHisItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // The lookups run in field order, so only the first gap is reported: if txt_total and view1
    // are both absent, the message names txt_total.
    missingId: {
      id = R.id.img_title_pro;
      // findChildViewById searches the views below rootView, so an id on the root itself is not
      // matched.
      ImageView imgTitlePro = ViewBindings.findChildViewById(rootView, id);
      if (imgTitlePro == null) {
        break missingId;
      }

      id = R.id.li_left_title;
      LinearLayout liLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (liLeftTitle == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rel_drag_title;
      RelativeLayout relDragTitle = ViewBindings.findChildViewById(rootView, id);
      if (relDragTitle == null) {
        break missingId;
      }

      id = R.id.swipe_layout_title;
      SwipeLayout swipeLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutTitle == null) {
        break missingId;
      }

      id = R.id.swipe_to_delete_title;
      RelativeLayout swipeToDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (swipeToDeleteTitle == null) {
        break missingId;
      }

      id = R.id.txt_delete_title;
      TextView txtDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteTitle == null) {
        break missingId;
      }

      id = R.id.txt_titlee;
      TextView txtTitlee = ViewBindings.findChildViewById(rootView, id);
      if (txtTitlee == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after all ten
      // children were found.
      return new SubHisItemBinding((LinearLayout) rootView, imgTitlePro, liLeftTitle, linearLayout,
          relDragTitle, swipeLayoutTitle, swipeToDeleteTitle, txtDeleteTitle, txtTitlee, txtTotal,
          view1);
    }
    // getResourceName returns the full "package:id/name" form, for example ending in ":id/view1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
