/*
 * Wraps the activity_back_up layout so callers reach its nineteen named views through typed final
 * fields instead of repeated findViewById calls. A caller gets an instance from one of the two
 * inflate methods, which build the view tree and hand its root to bind, or calls bind directly on
 * a tree that already exists. bind looks up every other view in a fixed order and either builds
 * the binding with all of them or throws on the first one it cannot find, so a returned object
 * never holds a null field. The root itself must be a RelativeLayout, and it is exposed both
 * through getRoot and through the main field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mirovik.calculatorplus.Helpers.RoundImageView;
import com.mirovik.calculatorplus.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityBackUpBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and it is the same object that main holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final MaterialButton btnBackup;

  @NonNull
  public final RoundImageView ivProfilepic;

  @NonNull
  public final LinearLayout llProf;

  @NonNull
  public final LinearLayout llProfileinfo;

  @NonNull
  public final LottieAnimationView lottie1;

  /**
   * Not found by id: bind fills it by casting the root, so it always refers to the same view as
   * rootView.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlAnimation;

  @NonNull
  public final RelativeLayout rlLay1;

  @NonNull
  public final RelativeLayout rlLay2;

  @NonNull
  public final RelativeLayout rlRvlay;

  @NonNull
  public final RecyclerView rvBackup;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvProfileid;

  @NonNull
  public final TextView txtAfter;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtBefore;

  @NonNull
  public final TextView txtLastBack;

  @NonNull
  public final TextView txtSize;

  /**
   * Private so that bind is the only way to create an instance, which means every argument was
   * checked for null before it got here.
   */
  private ActivityBackUpBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnBack,
      @NonNull MaterialButton btnBackup, @NonNull RoundImageView ivProfilepic,
      @NonNull LinearLayout llProf, @NonNull LinearLayout llProfileinfo,
      @NonNull LottieAnimationView lottie1, @NonNull RelativeLayout main,
      @NonNull RelativeLayout rlAnimation, @NonNull RelativeLayout rlLay1,
      @NonNull RelativeLayout rlLay2, @NonNull RelativeLayout rlRvlay,
      @NonNull RecyclerView rvBackup, @NonNull RelativeLayout toolbar, @NonNull TextView tvProfileid,
      @NonNull TextView txtAfter, @NonNull TextView txtBack, @NonNull TextView txtBefore,
      @NonNull TextView txtLastBack, @NonNull TextView txtSize) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackup = btnBackup;
    this.ivProfilepic = ivProfilepic;
    this.llProf = llProf;
    this.llProfileinfo = llProfileinfo;
    this.lottie1 = lottie1;
    this.main = main;
    this.rlAnimation = rlAnimation;
    this.rlLay1 = rlLay1;
    this.rlLay2 = rlLay2;
    this.rlRvlay = rlRvlay;
    this.rvBackup = rvBackup;
    this.toolbar = toolbar;
    this.tvProfileid = tvProfileid;
    this.txtAfter = txtAfter;
    this.txtBack = txtBack;
    this.txtBefore = txtBefore;
    this.txtLastBack = txtLastBack;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent, so the returned root is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, then adds the root by hand below; a non-null parent
    // still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_back_up, parent, false);
    // If attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackUpBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    // Each lookup assigns id before searching, so when a check fails and breaks out of this block,
    // id still holds the resource id of the view that was missing.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById is generic, so the assignment casts the found view; a view with this id
      // but of another class fails with ClassCastException rather than the missing-view error.
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackup;
      MaterialButton btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.iv_profilepic;
      RoundImageView ivProfilepic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilepic == null) {
        break missingId;
      }

      id = R.id.ll_prof;
      LinearLayout llProf = ViewBindings.findChildViewById(rootView, id);
      if (llProf == null) {
        break missingId;
      }

      id = R.id.ll_profileinfo;
      LinearLayout llProfileinfo = ViewBindings.findChildViewById(rootView, id);
      if (llProfileinfo == null) {
        break missingId;
      }

      id = R.id.lottie_1;
      LottieAnimationView lottie1 = ViewBindings.findChildViewById(rootView, id);
      if (lottie1 == null) {
        break missingId;
      }

      // Cast instead of lookup; if the layout's root is not a RelativeLayout this throws
      // ClassCastException before the remaining lookups run.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_animation;
      RelativeLayout rlAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rlAnimation == null) {
        break missingId;
      }

      id = R.id.rl_lay_1;
      RelativeLayout rlLay1 = ViewBindings.findChildViewById(rootView, id);
      if (rlLay1 == null) {
        break missingId;
      }

      id = R.id.rl_lay_2;
      RelativeLayout rlLay2 = ViewBindings.findChildViewById(rootView, id);
      if (rlLay2 == null) {
        break missingId;
      }

      id = R.id.rl_rvlay;
      RelativeLayout rlRvlay = ViewBindings.findChildViewById(rootView, id);
      if (rlRvlay == null) {
        break missingId;
      }

      id = R.id.rv_backup;
      RecyclerView rvBackup = ViewBindings.findChildViewById(rootView, id);
      if (rvBackup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_profileid;
      TextView tvProfileid = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileid == null) {
        break missingId;
      }

      id = R.id.txt_after;
      TextView txtAfter = ViewBindings.findChildViewById(rootView, id);
      if (txtAfter == null) {
        break missingId;
      }

      id = R.id.txt_back;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txt_before;
      TextView txtBefore = ViewBindings.findChildViewById(rootView, id);
      if (txtBefore == null) {
        break missingId;
      }

      id = R.id.txt_last_back;
      TextView txtLastBack = ViewBindings.findChildViewById(rootView, id);
      if (txtLastBack == null) {
        break missingId;
      }

      id = R.id.txt_size;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups succeeded; the root is cast again for the private
      // rootView field.
      return new ActivityBackUpBinding((RelativeLayout) rootView, btnBack, btnBackup, ivProfilepic,
          llProf, llProfileinfo, lottie1, main, rlAnimation, rlLay1, rlLay2, rlRvlay, rvBackup,
          toolbar, tvProfileid, txtAfter, txtBack, txtBefore, txtLastBack, txtSize);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full name, e.g.
    // com.mirovik.calculatorplus:id/txt_size when only the last lookup failed, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above, so when several views are missing only the first one in that
    // order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
