/*
 * Plays the media from setVideoURI in the VideoView and keeps the chosen range in startPosition
 * and endPosition, in ms, which every listener below reads and writes. When the player is prepared
 * it takes duration from it and places the range bar's thumbs, whose percent values onSeek turns
 * into ms. handlerTop seeks within the range, and progressRunnable polls the player every
 * PROGRESS_DELAY ms while it plays, rewinding to the start thumb at the end thumb. setMaxDuration
 * must come before the media is prepared, since only onPrepared reads maxDuration.
 */
package com.drasazo.reversevideo.view.timepicker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.callback.OnK4LVideoListener;
import com.drasazo.reversevideo.callback.OnRangeSeekBarListener;
import com.drasazo.reversevideo.callback.OnTrimVideoListener;
import com.drasazo.reversevideo.databinding.ViewTimeLineBinding;
import com.drasazo.reversevideo.timepicker.callback.OnTrimListener;
import com.drasazo.reversevideo.util.SizeUtils;
import com.drasazo.reversevideo.util.TrimVideoUtils;

import java.io.File;

/**
 * Plays a video or audio file in a VideoView and lets the user pick a start and end time (ms) with
 * the range bar; playback runs between the two thumbs and the chosen range is reported on save.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private static final int PROGRESS_DELAY = 100;
    private final ViewTimeLineBinding binding;
    private Uri src;
    private boolean isVideo;
    /**
     * Integer.MAX_VALUE means no cap, so Math.min(duration, maxDuration) in onPrepared leaves the
     * whole duration selected.
     */
    private int maxDuration = Integer.MAX_VALUE;
    private int duration;
    private int startPosition;
    private int endPosition;
    private int videoWidth;
    private int videoHeight;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;
    private OnTrimListener onTrimListener;

    /**
     * Loops on the UI thread through post and postDelayed while playing; playVideo starts it and
     * pauseVideo removes it. Example: with startPosition 2000 and endPosition 8000, once the
     * player reports 8000 or more it pauses, seeks back to 2000, shows 2000 and does not post
     * itself again.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int position = binding.videoView.getCurrentPosition();
            if (position >= endPosition) {
                pauseVideo();
                binding.videoView.seekTo(startPosition);
                showPosition(startPosition);
            } else {
                showPosition(position);
                postDelayed(this, PROGRESS_DELAY);
            }
        }
    };

    public K4LVideoTrimmer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewTimeLineBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivPlay.setImageResource(R.drawable.ic_play);
        binding.ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.videoView.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        });
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                duration = mp.getDuration();
                // handlerTop works in ms, so its max is the duration and showPosition can set its
                // progress to a raw position.
                binding.handlerTop.setMax(duration);
                // The whole media (up to maxDuration) is selected at first.
                binding.timeLineBar.setThumbValue(0, 0);
                // setThumbValue runs the range listeners, so onSeek already sets the positions;
                // the start thumb goes first so the end thumb is not clamped by an older start
                // value. Example: duration 60000 and maxDuration 15000 put the end thumb at 25
                // percent; Math.max guards a zero duration.
                binding.timeLineBar.setThumbValue(1, Math.min(duration, maxDuration) * 100f / Math.max(1, duration));
                // Set again in exact ms, since the percent-to-ms trip through float and an int
                // cast in onSeek can come out a millisecond short.
                startPosition = 0;
                endPosition = Math.min(duration, maxDuration);
                // Needs videoWidth and videoHeight, set just above, and the parent's current
                // height.
                updatePreviewSize(binding.layoutParent.getHeight());
                showRange();
                showPosition(0);
                if (onK4LVideoListener != null) {
                    onK4LVideoListener.onVideoPrepared();
                }
                if (onTrimListener != null) {
                    onTrimListener.onVideoPrepared();
                }
            }
        });
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the media's own end, rather than endPosition, also stops the polling
                // and rewinds to the start thumb.
                pauseVideo();
                binding.videoView.seekTo(startPosition);
            }
        });
        binding.timeLineBar.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
            }

            @Override
            public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // value is a percent: duration 60000 and value 25 give 15000 ms; the product is
                // taken in double.
                int time = (int) (duration * (double) value / 100);
                if (index == 0) {
                    startPosition = time;
                } else {
                    endPosition = time;
                }
                // The preview follows the moving thumb; onSeekStop later returns it to
                // startPosition.
                binding.videoView.seekTo(time);
                showRange();
                showPosition(time);
            }

            @Override
            public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // Playback stops during a drag so progressRunnable cannot pull the preview away
                // from the thumb.
                pauseVideo();
            }

            @Override
            public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
                binding.videoView.seekTo(startPosition);
                showPosition(startPosition);
            }
        });
        // Registered after the listener above, so for each thumb move it hears the event second.
        binding.timeLineBar.addOnRangeSeekBarListener(binding.timeVideoView);
        binding.handlerTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Clamps a drag to the range: with startPosition 2000 and endPosition 8000,
                    // progress 9000 seeks to 8000 and 500 to 2000. Changes made by showPosition
                    // are not from the user and are ignored.
                    int position = Math.max(startPosition, Math.min(progress, endPosition));
                    binding.videoView.seekTo(position);
                    showPosition(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pauseVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setVideoURI(boolean isVideo, Uri uri) {
        // setMediaURI must run first, because setIsVideo hands src to the time line.
        setMediaURI(uri);
        setIsVideo(isVideo);
    }

    public void setMediaURI(Uri uri) {
        src = uri;
        // The size shown is the length of the file at the uri's path, read through java.io.File.
        binding.tvSize.setText(Formatter.formatShortFileSize(getContext(), new File(uri.getPath()).length()));
        binding.videoView.setVideoURI(uri);
        binding.videoView.requestFocus();
    }

    /**
     * Video shows its frames in the time line; audio shows iv_audio_thumbnail over the player.
     */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        findViewById(R.id.iv_audio_thumbnail).setVisibility(isVideo ? GONE : VISIBLE);
        // A null uri clears the frame strip, so audio shows no frames.
        binding.timeLineView.setVideo(isVideo ? src : null);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setVideoInformationVisibility(boolean visible) {
        binding.layoutTimeText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Fits the video preview, aspect kept, into the width of the trimmer and the given height less
     * the footer.
     */
    public void updatePreviewSize(int height) {
        // Audio keeps its layout size, and nothing is fitted before onPrepared has given a nonzero
        // video size.
        if (!isVideo || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        int boxWidth = getWidth();
        int boxHeight = height - binding.footer.getHeight();
        ViewGroup.LayoutParams params = binding.videoView.getLayoutParams();
        // Example: trimmer width 1080, height 1500 and footer 300 give a 1080 x 1200 box; a 1920 x
        // 1080 video is wider in aspect, so it becomes 1080 x 607 (1080 * 1080 / 1920, rounded
        // down).
        params.width = SizeUtils.getSizeWidth(boxWidth, boxHeight, videoWidth, videoHeight);
        params.height = SizeUtils.getSizeHeight(boxWidth, boxHeight, videoWidth, videoHeight);
        binding.videoView.setLayoutParams(params);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        this.onK4LVideoListener = onK4LVideoListener;
    }

    public void setOnTrimListener(OnTrimListener onTrimListener) {
        this.onTrimListener = onTrimListener;
    }

    /**
     * Reports the source path with the start and end time in ms.
     */
    public void onSaveClicked() {
        // Pausing first stops playback and progressRunnable before the range is handed out.
        pauseVideo();
        if (onTrimVideoListener != null) {
            // Both listeners get the same path and range when both are set.
            onTrimVideoListener.onResult(src.getPath(), startPosition, endPosition);
        }
        if (onTrimListener != null) {
            onTrimListener.onResult(src.getPath(), startPosition, endPosition);
        }
    }

    public void onCancelClicked() {
        // Unlike onPause, stopPlayback ends the player rather than pausing it, and the polling
        // loop is removed first.
        removeCallbacks(progressRunnable);
        binding.videoView.stopPlayback();
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onCancel();
        }
        if (onTrimListener != null) {
            onTrimListener.onCancel();
        }
    }

    public void onPause() {
        pauseVideo();
    }

    /**
     * Also drops the time line's frames through setVideo(null); no listener is told.
     */
    public void destroy() {
        removeCallbacks(progressRunnable);
        binding.videoView.stopPlayback();
        binding.timeLineView.setVideo(null);
    }

    private void playVideo() {
        int position = binding.videoView.getCurrentPosition();
        // Outside the range, including at the end thumb after a finished loop, play restarts from
        // the start thumb.
        if (position < startPosition || position >= endPosition) {
            binding.videoView.seekTo(startPosition);
        }
        binding.videoView.start();
        binding.ivPlay.setImageResource(R.drawable.ic_pause);
        // Removing before posting keeps a single polling loop when play is pressed again.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    private void pauseVideo() {
        removeCallbacks(progressRunnable);
        binding.videoView.pause();
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    private void showRange() {
        binding.tvTimeSelection.setText(TrimVideoUtils.stringForTime(startPosition) + " - " + TrimVideoUtils.stringForTime(endPosition));
    }

    private void showPosition(int position) {
        binding.tvTime.setText(TrimVideoUtils.stringForTime(position));
        // Keeps handlerTop, in ms, and timeVideoView, given position and duration, in step with
        // the time text.
        binding.handlerTop.setProgress(position);
        binding.timeVideoView.updateProgress(position, duration, 1f);
    }
}
