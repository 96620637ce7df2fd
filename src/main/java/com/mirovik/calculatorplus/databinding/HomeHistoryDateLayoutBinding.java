/*
 * Binds home_history_date_layout, a LinearLayout root with one required TextView, to typed fields.
 * inflate goes through bind, which throws with the name main_his_date if that child is absent.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class HomeHistoryDateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, set from rootView by a cast rather than by id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView mainHisDate;

  private HomeHistoryDateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView mainHisDate) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.mainHisDate = mainHisDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHistoryDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHistoryDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root; attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_history_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHistoryDateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id can only hold main_his_date when the block is left by break.
    missingId: {
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.main_his_date;
      TextView mainHisDate = ViewBindings.findChildViewById(rootView, id);
      if (mainHisDate == null) {
        break missingId;
      }

      // rootView is cast twice, once for linearLayout and once for the root field, so both fields
      // hold the same object.
      return new HomeHistoryDateLayoutBinding((LinearLayout) rootView, linearLayout, mainHisDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
