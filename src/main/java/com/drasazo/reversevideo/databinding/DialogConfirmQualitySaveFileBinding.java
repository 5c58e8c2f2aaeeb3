/*
 * Holds typed references to the views of the dialog_confirm_quality_save_file layout: a save
 * button, a header, an ad frame, a parent RelativeLayout and a RecyclerView. Both inflate
 * overloads inflate without attaching, add the root to the parent only when asked, and pass it to
 * bind. bind looks up five views in a fixed order. It returns a binding only when all five are
 * found, otherwise it throws NullPointerException naming the first missing field.
 */
package com.drasazo.reversevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drasazo.reversevideo.R;

public final class DialogConfirmQualitySaveFileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to RelativeLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RecyclerView rv;

  private DialogConfirmQualitySaveFileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSave, @NonNull View header, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutParent, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmQualitySaveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmQualitySaveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm_quality_save_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmQualitySaveFileBinding bind(@NonNull View rootView) {
    // The first view not found is reported by its field name.
    int id;
    String missingId;
    // A failed lookup breaks to the throw with the field name set; only the return at the block's
    // end avoids it.
    missingId: {
      id = R.id.bt_save;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        missingId = "btSave";
        break missingId;
      }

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

      // The id and field name are both rv here, so a missing list is reported as "rv".
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        missingId = "rv";
        break missingId;
      }

      // Reached only after all five lookups succeed, so no argument is null.
      return new DialogConfirmQualitySaveFileBinding((RelativeLayout) rootView, btSave, header,
          layoutAd, layoutParent, rv);
    }
    // The message uses the field name, for example "Missing required view with ID: btSave" when
    // bt_save is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
