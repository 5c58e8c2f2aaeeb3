/*
 * Holds typed references to the views of the dialog_time_picker layout: a header, an ad frame, a
 * parent RelativeLayout and a K4LVideoTrimmer. Both inflate overloads inflate without attaching,
 * add the root to the parent only when asked, and hand it to bind. bind checks four views in a
 * fixed order and returns a binding only if every one is found; otherwise it throws
 * NullPointerException naming the first missing field.
 */
package com.drasazo.reversevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.view.timepicker.K4LVideoTrimmer;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final K4LVideoTrimmer videoTrimmer;

  /**
   * Private, so bind is the only way to create one, and every argument it passes is non-null.
   */
  private DialogTimePickerBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutParent,
      @NonNull K4LVideoTrimmer videoTrimmer) {
    this.rootView = rootView;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; with attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // The first view not found is reported by its field name.
    int id;
    String missingId;
    // Each null lookup stores a field name and breaks to the throw below; reaching the block's end
    // returns instead.
    missingId: {
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        missingId = "header";
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        missingId = "layoutAd";
        break missingId;
      }

      id = R.id.layout_parent;
      RelativeLayout layoutParent = rootView.findViewById(id);
      if (layoutParent == null) {
        missingId = "layoutParent";
        break missingId;
      }

      id = R.id.video_trimmer;
      // The assignment casts the found view to K4LVideoTrimmer, so a view with this id of another
      // type throws ClassCastException.
      K4LVideoTrimmer videoTrimmer = rootView.findViewById(id);
      if (videoTrimmer == null) {
        missingId = "videoTrimmer";
        break missingId;
      }

      // The root cast to RelativeLayout fails with ClassCastException for any other root type.
      return new DialogTimePickerBinding((RelativeLayout) rootView, header, layoutAd, layoutParent,
          videoTrimmer);
    }
    // For example, a missing video_trimmer gives "Missing required view with ID: videoTrimmer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
