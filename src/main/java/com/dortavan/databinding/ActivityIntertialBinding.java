/*
 * Gives typed access to the views of the activity_intertial layout. inflate builds the tree from
 * that layout and hands its root to bind, which a caller may also call directly on a root inflated
 * elsewhere. bind looks up twenty-two child views by id, one after another, and builds the object
 * through the private constructor only once all are found, so no field of a returned instance is
 * null. A missing id ends the lookup at once and is named in a NullPointerException, and getRoot
 * hands back the RelativeLayout bind was given.
 */
package com.dortavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavan.R;

public final class ActivityIntertialBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot; it is the same object bind received, cast to
   * RelativeLayout at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTextDesc;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout linButtons;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final RelativeLayout relDownload;

  @NonNull
  public final RelativeLayout relDownloads;

  @NonNull
  public final RelativeLayout relInstall;

  @NonNull
  public final RelativeLayout relRate;

  @NonNull
  public final RelativeLayout relRating;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvDownloads;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final TextView tvInstallApp;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView txtSponsered;

  /**
   * Typed as plain View, unlike the other fields, so whatever view class carries this id in the
   * layout is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, and only after every lookup returned a view, which is what lets all
   * twenty-three parameters be NonNull.
   */
  private ActivityIntertialBinding(@NonNull RelativeLayout rootView, @NonNull TextView adText,
      @NonNull TextView adTextDesc, @NonNull ImageView appIcon, @NonNull CardView cardImage,
      @NonNull ImageView ivPlay, @NonNull LinearLayout linButtons, @NonNull LinearLayout linData,
      @NonNull RelativeLayout relDownload, @NonNull RelativeLayout relDownloads,
      @NonNull RelativeLayout relInstall, @NonNull RelativeLayout relRate,
      @NonNull RelativeLayout relRating, @NonNull TextView tvClose, @NonNull TextView tvDown,
      @NonNull TextView tvDownloads, @NonNull TextView tvFree, @NonNull TextView tvInstall,
      @NonNull TextView tvInstallApp, @NonNull TextView tvRate, @NonNull TextView tvRating,
      @NonNull TextView txtSponsered, @NonNull View view) {
    this.rootView = rootView;
    this.adText = adText;
    this.adTextDesc = adTextDesc;
    this.appIcon = appIcon;
    this.cardImage = cardImage;
    this.ivPlay = ivPlay;
    this.linButtons = linButtons;
    this.linData = linData;
    this.relDownload = relDownload;
    this.relDownloads = relDownloads;
    this.relInstall = relInstall;
    this.relRate = relRate;
    this.relRating = relRating;
    this.tvClose = tvClose;
    this.tvDown = tvDown;
    this.tvDownloads = tvDownloads;
    this.tvFree = tvFree;
    this.tvInstall = tvInstall;
    this.tvInstallApp = tvInstallApp;
    this.tvRate = tvRate;
    this.tvRating = tvRating;
    this.txtSponsered = txtSponsered;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The object returned is the one bind cast from its argument, so callers see exactly the tree
    // the fields point into.
    return rootView;
  }

  @NonNull
  public static ActivityIntertialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the root's layout_ attributes then have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntertialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root, which bind needs,
    // instead of parent; the parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_intertial, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent; with attachToParent true and parent null, addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    // Binding comes after attaching, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityIntertialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // id is reassigned before each lookup, so at a break it holds the first id not found; checks
    // follow the field order, and later views are not looked at once one is absent.
    missingId: {
      id = R.id.adText;
      // findChildViewById searches the descendants of rootView; if the view found is not a
      // TextView, this assignment throws ClassCastException rather than the missing-view error.
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.adTextDesc;
      TextView adTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (adTextDesc == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.linButtons;
      LinearLayout linButtons = ViewBindings.findChildViewById(rootView, id);
      if (linButtons == null) {
        break missingId;
      }

      id = R.id.linData;
      LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.relDownload;
      RelativeLayout relDownload = ViewBindings.findChildViewById(rootView, id);
      if (relDownload == null) {
        break missingId;
      }

      id = R.id.relDownloads;
      RelativeLayout relDownloads = ViewBindings.findChildViewById(rootView, id);
      if (relDownloads == null) {
        break missingId;
      }

      id = R.id.relInstall;
      RelativeLayout relInstall = ViewBindings.findChildViewById(rootView, id);
      if (relInstall == null) {
        break missingId;
      }

      id = R.id.relRate;
      RelativeLayout relRate = ViewBindings.findChildViewById(rootView, id);
      if (relRate == null) {
        break missingId;
      }

      id = R.id.relRating;
      RelativeLayout relRating = ViewBindings.findChildViewById(rootView, id);
      if (relRating == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDown;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tvDownloads;
      TextView tvDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloads == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvInstall;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tvInstallApp;
      TextView tvInstallApp = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallApp == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // The layout id txt_sponsered is exposed as the field txtSponsered, the underscore dropped
      // and the next letter capitalised.
      id = R.id.txt_sponsered;
      TextView txtSponsered = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsered == null) {
        break missingId;
      }

      // Because the local is a plain View, no class check can fail for this lookup; only its
      // absence ends the block.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when none of the twenty-two lookups broke out; rootView is cast to
      // RelativeLayout here, so a root of another class fails with ClassCastException.
      return new ActivityIntertialBinding((RelativeLayout) rootView, adText, adTextDesc, appIcon,
          cardImage, ivPlay, linButtons, linData, relDownload, relDownloads, relInstall, relRate,
          relRating, tvClose, tvDown, tvDownloads, tvFree, tvInstall, tvInstallApp, tvRate, tvRating,
          txtSponsered, view);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message, which names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
