/*
 * Binds the drive-backup screen, keeping only its LinearLayout root and no child references.
 * inflate builds R.layout.activity_drive_backup and passes the root to bind, which rejects null
 * and casts.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirovik.calculatorplus.R;

public final class ActivityDriveBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityDriveBackupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_drive_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveBackupBinding bind(@NonNull View rootView) {
    // No child lookups run here that would otherwise fail on a null root, so the root is checked
    // on its own.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityDriveBackupBinding((LinearLayout) rootView);
  }
}
