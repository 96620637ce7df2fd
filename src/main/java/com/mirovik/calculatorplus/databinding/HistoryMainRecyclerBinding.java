/*
 * Holds typed references to the views of the history_main_recycler layout, whose root is a
 * LinearLayout. The fields come in pairs that differ by a Title suffix, such as swipeLayout and
 * swipeLayoutTitle, liLeft and liLeftTitle, relDrag and relDragTitle, and txtDelete and
 * txtDeleteTitle, plus txtTitlee, txtTotal and view2. Each is found separately under its own id.
 * inflate creates the tree and passes the root to bind. bind checks thirteen ids in a fixed order
 * and constructs the object only when all are found, otherwise it throws a NullPointerException
 * naming the first missing id.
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
import com.zerobranch.layout.SwipeLayout;

public final class HistoryMainRecyclerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout only after all thirteen lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liLeft;

  @NonNull
  public final LinearLayout liLeftTitle;

  @NonNull
  public final RelativeLayout relDrag;

  @NonNull
  public final RelativeLayout relDragTitle;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final SwipeLayout swipeLayoutTitle;

  @NonNull
  public final RelativeLayout swipeToDelete;

  @NonNull
  public final RelativeLayout swipeToDeleteTitle;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtDeleteTitle;

  @NonNull
  public final TextView txtTitlee;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final View view2;

  /**
   * Private constructor reached only from bind, which has already rejected every null. All fields
   * are therefore non-null for the object's lifetime.
   */
  private HistoryMainRecyclerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout liLeft,
      @NonNull LinearLayout liLeftTitle, @NonNull RelativeLayout relDrag,
      @NonNull RelativeLayout relDragTitle, @NonNull SwipeLayout swipeLayout,
      @NonNull SwipeLayout swipeLayoutTitle, @NonNull RelativeLayout swipeToDelete,
      @NonNull RelativeLayout swipeToDeleteTitle, @NonNull TextView txtDelete,
      @NonNull TextView txtDeleteTitle, @NonNull TextView txtTitlee, @NonNull TextView txtTotal,
      @NonNull View view2) {
    this.rootView = rootView;
    this.liLeft = liLeft;
    this.liLeftTitle = liLeftTitle;
    this.relDrag = relDrag;
    this.relDragTitle = relDragTitle;
    this.swipeLayout = swipeLayout;
    this.swipeLayoutTitle = swipeLayoutTitle;
    this.swipeToDelete = swipeToDelete;
    this.swipeToDeleteTitle = swipeToDeleteTitle;
    this.txtDelete = txtDelete;
    this.txtDeleteTitle = txtDeleteTitle;
    this.txtTitlee = txtTitlee;
    this.txtTotal = txtTotal;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMainRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither given container layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMainRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout's own LinearLayout. Any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.history_main_recycler, parent, false);
    // Attaching needs a non-null parent. A true flag with null throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMainRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Every check breaks out of this labeled block on failure, and id is always set just before
    // the lookup. The error path below therefore knows which view was missing. For example, if
    // swipe_to_delete is absent, id is R.id.swipe_to_delete at the break, and the six later
    // lookups never run.
    missingId: {
      id = R.id.li_left;
      LinearLayout liLeft = ViewBindings.findChildViewById(rootView, id);
      if (liLeft == null) {
        break missingId;
      }

      id = R.id.li_left_title;
      LinearLayout liLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (liLeftTitle == null) {
        break missingId;
      }

      id = R.id.rel_drag;
      RelativeLayout relDrag = ViewBindings.findChildViewById(rootView, id);
      if (relDrag == null) {
        break missingId;
      }

      id = R.id.rel_drag_title;
      RelativeLayout relDragTitle = ViewBindings.findChildViewById(rootView, id);
      if (relDragTitle == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is cast to SwipeLayout at this assignment. A
      // view of another type under this id fails here with ClassCastException instead of reaching
      // the null check.
      id = R.id.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.swipe_layout_title;
      SwipeLayout swipeLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutTitle == null) {
        break missingId;
      }

      id = R.id.swipe_to_delete;
      RelativeLayout swipeToDelete = ViewBindings.findChildViewById(rootView, id);
      if (swipeToDelete == null) {
        break missingId;
      }

      id = R.id.swipe_to_delete_title;
      RelativeLayout swipeToDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (swipeToDeleteTitle == null) {
        break missingId;
      }

      id = R.id.txt_delete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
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

      // view2 is checked last, so it can be reported missing only when all twelve earlier ids were
      // found.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded. A non-LinearLayout root
      // therefore fails here with ClassCastException.
      return new HistoryMainRecyclerBinding((LinearLayout) rootView, liLeft, liLeftTitle, relDrag,
          relDragTitle, swipeLayout, swipeLayoutTitle, swipeToDelete, swipeToDeleteTitle, txtDelete,
          txtDeleteTitle, txtTitlee, txtTotal, view2);
    }
    // getResourceName expands the id left by the break into its package:type/entry name, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
