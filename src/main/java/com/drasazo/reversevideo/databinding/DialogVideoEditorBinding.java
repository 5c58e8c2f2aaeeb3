/*
 * Typed references to the video editor dialog's views, built either by inflate, which creates the
 * tree from dialog_video_editor, or by bind on a tree that already exists. bind looks up the
 * children one by one in field order and reuses the root as layoutParent. The first child it
 * cannot find ends the lookup, and a NullPointerException names that child's resource. Holders
 * reach the root through getRoot and every child through the public final fields.
 */
package com.drasazo.reversevideo.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasazo.reversevideo.R;

public final class DialogVideoEditorBinding implements ViewBinding {
  /**
   * Once bind succeeds, this holds the same object as layoutParent, because both come from the
   * root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutAddView;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutPreview;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvMusic;

  /**
   * Private, so instances come only from bind, after every reference has passed its null check.
   */
  private DialogVideoEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull RelativeLayout footer, @NonNull View header, @NonNull ImageView ivMusic,
      @NonNull ImageView ivPlay, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutAddView, @NonNull RelativeLayout layoutMax,
      @NonNull RelativeLayout layoutMediaController, @NonNull RelativeLayout layoutParent,
      @NonNull RelativeLayout layoutPreview, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvMusic) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivMusic = ivMusic;
    this.ivPlay = ivPlay;
    this.layoutAd = layoutAd;
    this.layoutAddView = layoutAddView;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.layoutPreview = layoutPreview;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tvMusic = tvMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachToParent and adds the view by hand afterwards;
    // parent only shapes the layout parameters, and a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before the lookup, so breaking out of this block leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.chr_current_time;
      // findChildViewById searches the root's descendants; the checks run in field order, so only
      // the first missing view in that order is reported, even if others are missing too.
      Chronometer chrCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (chrCurrentTime == null) {
        break missingId;
      }

      id = R.id.chr_total_time;
      Chronometer chrTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (chrTotalTime == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_add_view;
      RelativeLayout layoutAddView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddView == null) {
        break missingId;
      }

      id = R.id.layout_max;
      RelativeLayout layoutMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutMax == null) {
        break missingId;
      }

      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      // layoutParent has no lookup because it is the root itself; a root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_preview;
      RelativeLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for the rootView
      // field.
      return new DialogVideoEditorBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivMusic, ivPlay, layoutAd, layoutAddView, layoutMax,
          layoutMediaController, layoutParent, layoutPreview, seekBar, surfaceView, tvMusic);
    }
    // getResourceName gives the ID in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
