/*
 * Binds the time-line layout to typed view fields. Both inflate methods turn the layout resource
 * into a view tree and pass it to bind. bind looks up fourteen child views by id and stores them
 * in final fields next to the root. Code holding the binding can then reach the video view, play
 * and meta icons, range and progress bars, and time and size texts without searching the tree
 * again.
 */
package com.drasazo.reversevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.view.timepicker.ProgressBarView;
import com.drasazo.reversevideo.view.timepicker.RangeSeekBarView;
import com.drasazo.reversevideo.view.timepicker.TimeLineView;

/**
 * Instances come only from bind, since the constructor is private, so every field holds a view
 * that a lookup found.
 */
public final class ViewTimeLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final SeekBar handlerTop;

  @NonNull
  public final ImageView ivMeta;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final RelativeLayout layoutTimeText;

  @NonNull
  public final RangeSeekBarView timeLineBar;

  @NonNull
  public final TimeLineView timeLineView;

  @NonNull
  public final ProgressBarView timeVideoView;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeSelection;

  @NonNull
  public final VideoView videoView;

  private ViewTimeLineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout footer,
      @NonNull SeekBar handlerTop, @NonNull ImageView ivMeta, @NonNull ImageView ivPlay,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutSurfaceView,
      @NonNull RelativeLayout layoutTimeText, @NonNull RangeSeekBarView timeLineBar,
      @NonNull TimeLineView timeLineView, @NonNull ProgressBarView timeVideoView,
      @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull TextView tvTimeSelection,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.footer = footer;
    this.handlerTop = handlerTop;
    this.ivMeta = ivMeta;
    this.ivPlay = ivPlay;
    this.layoutParent = layoutParent;
    this.layoutSurfaceView = layoutSurfaceView;
    this.layoutTimeText = layoutTimeText;
    this.timeLineBar = timeLineBar;
    this.timeLineView = timeLineView;
    this.timeVideoView = timeVideoView;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTimeSelection = tvTimeSelection;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. Passing the
    // parent still lets the inflater build layout params that suit it, and the view is then added
    // by hand below.
    View root = inflater.inflate(R.layout.view_time_line, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeLineBinding bind(@NonNull View rootView) {
    // Each lookup records the binding field name reported when the view is missing.
    String missingName;
    // Lookups run in field order. The first null leaves this labeled block with missingName still
    // naming that view. The throw below is reached only that way, because a full success returns
    // from inside the block.
    missingId: {
      missingName = "footer";
      RelativeLayout footer = rootView.findViewById(R.id.footer);
      if (footer == null) {
        break missingId;
      }

      missingName = "handlerTop";
      SeekBar handlerTop = rootView.findViewById(R.id.handlerTop);
      if (handlerTop == null) {
        break missingId;
      }

      missingName = "ivMeta";
      ImageView ivMeta = rootView.findViewById(R.id.iv_meta);
      if (ivMeta == null) {
        break missingId;
      }

      missingName = "ivPlay";
      ImageView ivPlay = rootView.findViewById(R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      missingName = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      missingName = "layoutSurfaceView";
      RelativeLayout layoutSurfaceView = rootView.findViewById(R.id.layout_surface_view);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      missingName = "layoutTimeText";
      RelativeLayout layoutTimeText = rootView.findViewById(R.id.layout_time_text);
      if (layoutTimeText == null) {
        break missingId;
      }

      missingName = "timeLineBar";
      RangeSeekBarView timeLineBar = rootView.findViewById(R.id.timeLineBar);
      if (timeLineBar == null) {
        break missingId;
      }

      missingName = "timeLineView";
      TimeLineView timeLineView = rootView.findViewById(R.id.timeLineView);
      if (timeLineView == null) {
        break missingId;
      }

      missingName = "timeVideoView";
      ProgressBarView timeVideoView = rootView.findViewById(R.id.timeVideoView);
      if (timeVideoView == null) {
        break missingId;
      }

      missingName = "tvSize";
      TextView tvSize = rootView.findViewById(R.id.tv_size);
      if (tvSize == null) {
        break missingId;
      }

      missingName = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      missingName = "tvTimeSelection";
      TextView tvTimeSelection = rootView.findViewById(R.id.tv_time_selection);
      if (tvTimeSelection == null) {
        break missingId;
      }

      missingName = "videoView";
      VideoView videoView = rootView.findViewById(R.id.video_view);
      if (videoView == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new ViewTimeLineBinding((RelativeLayout) rootView, footer, handlerTop, ivMeta, ivPlay,
          layoutParent, layoutSurfaceView, layoutTimeText, timeLineBar, timeLineView, timeVideoView,
          tvSize, tvTime, tvTimeSelection, videoView);
    }
    // Example: if the tree has no R.id.iv_play, the message is "Missing required view with ID:
    // ivPlay". It gives the field name, not the resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
