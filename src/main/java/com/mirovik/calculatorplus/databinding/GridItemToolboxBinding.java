/*
 * Holds typed references to the views of the grid_item_toolbox layout, whose root is a
 * MaterialCardView. Unlike the other bindings, bind casts the root before any lookup and exposes
 * that same object as both getRoot and cardView. It then requires six children by id: two
 * ShapeableImageViews, a LinearLayout, relComing and two TextViews. The first missing child aborts
 * binding with a NullPointerException naming its resource.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class GridItemToolboxBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is always the same object as cardView, because bind casts rootView
   * twice and passes both results.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Taken from the root itself rather than looked up by id. Code that changes cardView is changing
   * the root card.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ShapeableImageView imageView1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relComing;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  private GridItemToolboxBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ShapeableImageView imageView,
      @NonNull ShapeableImageView imageView1, @NonNull LinearLayout linearLayout,
      @NonNull RelativeLayout relComing, @NonNull TextView textView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.linearLayout = linearLayout;
    this.relComing = relComing;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemToolboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root card gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemToolboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the card itself. Attaching, when requested, is done
    // by hand next and requires a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_toolbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemToolboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a MaterialCardView fails with
      // ClassCastException before any child is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // id is assigned before each search so that a break leaves it holding the missing id. For
      // example, if relComing is absent, id ends as R.id.relComing and textView and textView1 are
      // never looked up.
      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ShapeableImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.relComing;
      RelativeLayout relComing = ViewBindings.findChildViewById(rootView, id);
      if (relComing == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // This casts the same root again. The first constructor argument and cardView are one
      // object.
      return new GridItemToolboxBinding((MaterialCardView) rootView, cardView, imageView, imageView1,
          linearLayout, relComing, textView, textView1);
    }
    // getResourceName turns the id left by the break into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
