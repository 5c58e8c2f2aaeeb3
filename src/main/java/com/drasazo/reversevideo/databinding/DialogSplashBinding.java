/*
 * Holds typed references to the views of the dialog_splash layout: a logo image, a parent
 * RelativeLayout, a RoundedHorizontalProgressBar and two text views. Both inflate overloads
 * inflate the layout without attaching and then call bind, adding the root to the parent first
 * only when attachToParent is true. bind looks up each view under the root and either returns a
 * fully filled binding or throws NullPointerException naming the first field it could not find.
 * The root passed to bind must be a RelativeLayout.
 */
package com.drasazo.reversevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drasazo.reversevideo.R;
import com.valdelix.view.roundedhorizontalprogress.RoundedHorizontalProgressBar;

public final class DialogSplashBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a root of any other type throws ClassCastException
   * before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RoundedHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  private DialogSplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAppLogo,
      @NonNull RelativeLayout layoutParent,
      @NonNull RoundedHorizontalProgressBar progressBar, @NonNull TextView tvAppName,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.layoutParent = layoutParent;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; a true attachToParent
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashBinding bind(@NonNull View rootView) {
    // The first view not found is reported by its field name.
    int id;
    String missingId;
    // Lookups run in alphabetical order of field name; each miss records that name and breaks to
    // the throw, and only a full pass reaches the return.
    missingId: {
      id = R.id.iv_app_logo;
      ImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        missingId = "ivAppLogo";
        break missingId;
      }

      id = R.id.layout_parent;
      RelativeLayout layoutParent = rootView.findViewById(id);
      if (layoutParent == null) {
        missingId = "layoutParent";
        break missingId;
      }

      id = R.id.progress_bar;
      // findViewById infers the RoundedHorizontalProgressBar type from this assignment, so a view
      // with this id but another type throws ClassCastException rather than the missing-view
      // NullPointerException.
      RoundedHorizontalProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        missingId = "progressBar";
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        missingId = "tvAppName";
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        missingId = "tvDescription";
        break missingId;
      }

      // Every argument is non-null here, since each failed lookup left the block.
      return new DialogSplashBinding((RelativeLayout) rootView, ivAppLogo, layoutParent,
          progressBar, tvAppName, tvDescription);
    }
    // A layout lacking tv_description, for example, yields "Missing required view with ID:
    // tvDescription".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
