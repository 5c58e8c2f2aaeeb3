/*
 * A dialog previews a reversed video from the cache with a chosen soundtrack and then saves the
 * result as a new video. The soundtrack can be the original audio, reversed audio, silence or a
 * picked music file. The video plays in one MediaPlayer and the soundtrack in a second one, and
 * every play, pause and seek is applied to both so they stay in step. The static
 * ReverseVideoVariables.audioType and the FilePathVariables paths choose which track plays and
 * which file the save step muxes in. Music import and saving run through FFmpegHandler, and
 * ffmpegType tells its message handler which step a result belongs to, so a concat result can
 * start the final mux. The video player is only created when the preview surface appears, so code
 * that runs earlier must not touch it.
 */
package com.drasazo.reversevideo.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.constant.AudioConstants;
import com.drasazo.reversevideo.controller.GestureController;
import com.drasazo.reversevideo.databinding.DialogVideoEditorBinding;
import com.drasazo.reversevideo.ffmpeg.constant.FFmpegConstants;
import com.drasazo.reversevideo.ffmpeg.handler.FFmpegHandler;
import com.drasazo.reversevideo.ffmpeg.util.FFmpegUtils;
import com.drasazo.reversevideo.helper.MethodHelper;
import com.drasazo.reversevideo.timepicker.callback.OnTimePickerListener;
import com.drasazo.reversevideo.timepicker.dialog.DialogTimePicker;
import com.drasazo.reversevideo.util.PermissionUtils;
import com.drasazo.reversevideo.util.SizeUtils;
import com.drasazo.reversevideo.util.file.CacheDirUtils;
import com.drasazo.reversevideo.variable.FilePathVariables;
import com.drasazo.reversevideo.variable.ReverseVideoVariables;
import com.valdelix.ValdeLix;
import com.valdelix.ads.AdmobAds;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.valdelix.callback.OnRequestPermissionsListener;
import com.valdelix.callback.picker.OnConfirmSaveFileListener;
import com.valdelix.callback.picker.OnMusicPickerListener;
import com.valdelix.dialog.browser.DialogMediaBrowser;
import com.valdelix.dialog.DialogConfirmSaveFile;
import com.valdelix.dialog.picker.DialogMusicPicker;
import com.valdelix.helper.FileHelper;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.ToastHelper;
import com.valdelix.model.picker.MusicInfo;
import com.valdelix.util.StringUtils;
import com.ixvovik.util.device.ScreenUtils;
import com.valdelix.util.FileUtils;
import com.valdelix.util.MetadataUtils;
import com.valdelix.util.DialogUtils;
import com.ixvovik.view.popup.PopupMenu;
import com.valdelix.view.popup.PopupView;
import com.valdelix.view.popup.PopupViewFull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the lifecycle callbacks, the fragment is the click listener for the play button and the
 * audio footer, and both are routed through onClick below.
 */
public class DialogVideoEditor extends DialogFragment implements View.OnClickListener {

    /**
     * Held from onCreateDialog on and used as the context for helpers, popups and runOnUiThread
     * calls made from worker threads.
     */
    private Activity activity;
    /**
     * Kept so onDestroy can clear the keep-screen-on flag that onCreateDialog set on this window.
     */
    private Dialog dialog;

    private DialogVideoEditorBinding binding;
    /**
     * Drives the 100 ms polling loop started in initVideo; it is created at most once, so only one
     * loop ever runs.
     */
    private Handler handler;
    /**
     * Runs the FFmpeg commands; its results reach the main-thread handler built in initFFmpeg.
     */
    private FFmpegHandler fFmpegHandler;
    /**
     * videoPlayer stays null until the surface is first created; audioPlayer is null until a track
     * loads, and again after a failed load or after onDestroy.
     */
    private MediaPlayer videoPlayer, audioPlayer;
    private PopupViewFull popupViewFull;
    /**
     * Decides whether the soundtrack starts as REVERSE or MUTE, and whether the Original and
     * Reverse menu entries are offered.
     */
    private final boolean videoHasAudio;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    /**
     * The picked music, whose title is shown in tvMusic while the inserted track is selected.
     */
    private MusicInfo currentMusicInfo;

    /**
     * The FFmpeg step now running. It is set before each executeFFmpegCmd call so that completion,
     * progress and the other messages are handled for the right step.
     */
    private int ffmpegType;

    /**
     * The listener gets onAction after the save and music-picker flows start, and onDismiss when
     * the dialog closes.
     */
    public DialogVideoEditor(boolean videoHasAudio, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.videoHasAudio = videoHasAudio;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogVideoEditor() {
        this(false, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        // The key listener below, the ad and every init method need activity and the inflated
        // binding, so these two assignments come first.
        dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Keeps the display awake while the video plays or an FFmpeg job runs; onDestroy
            // clears this flag.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding = DialogVideoEditorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the key-up of Back is consumed. This stops the dialog from closing on its
                // own and shows a confirmation popup instead; the key-down still returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok)
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // OK closes the confirmation popup first and then the editor
                                    // itself.
                                    popupView.dismiss();
                                    dismiss();
                                }
                            });
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();

        // START: CODE IXVOVIK
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity)
                , getString(R.string.ad_id_banner), false, null, false);
        // END: CODE IXVOVIK

        initUI();
        initTheme();
        initListener();
        initFFmpeg();

        // audioType must be set before initAudio, because initAudio branches on it. The call
        // passes loadFirst = true because the video player does not exist yet at this point and
        // must not be rewound.
        ReverseVideoVariables.audioType = videoHasAudio ? AudioConstants.REVERSE : AudioConstants.MUTE;
        if (videoHasAudio) {
            initAudio(true);
        }
        return dialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI() {
        // The header has two actions: the back arrow closes the editor without a confirmation, and
        // the done icon starts the save flow.
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // Playback is paused before the save dialog opens, so the preview is not running
                // during the save.
                pausePlayer();
                // START: CODE IXVOVIK
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogConfirmSaveFile")) {
                    new DialogConfirmSaveFile(false, "mp4", new OnConfirmSaveFileListener() {
                        @Override
                        public void onSaveFile(File fileSave) {
                            saveVideo(fileSave);
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File fileSave) {
                        }

                        @Override
                        public void onRemoveAds() {
                        }
                    }).show(getChildFragmentManager(), "DialogConfirmSaveFile");
                }
                // END: CODE IXVOVIK
                onAnyScreenActionListener.onAction();
            }
        });

        // The video player is created on the first surface creation and loaded through initVideo.
        // If the surface is created again later, only the display is reattached, so the loaded
        // file and the playback position are kept.
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(surfaceHolder);
                } else {
                    videoPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });

        popupViewFull = new PopupViewFull(activity);
        // The progress popup cannot be dismissed by the user. Its cancel button is the only way
        // out, and it asks FFmpegHandler to stop the running command.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fFmpegHandler.cancelExecute(true);
            }
        });
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundStroke(activity, binding.layoutMediaController);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
        ThemeHelper.setImageViewColor(activity, binding.ivMusic);
        ThemeHelper.setTextViewBlack(activity, binding.tvMusic);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.footer.setOnClickListener(this);

        // Touches on the video area go to GestureListener, which turns single taps into play/pause
        // and double taps into skips.
        GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the user lets go of the bar, not on every progress change.
            // The bar's value is a position in milliseconds, because its max is the video
            // duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // SEEK_CLOSEST, available from API 26, seeks to the exact frame. Older versions
                // use the plain seekTo. The audio player is moved to the same millisecond so the
                // two stay aligned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                    if (audioPlayer != null) {
                        audioPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                    }
                } else {
                    videoPlayer.seekTo(seekBar.getProgress());
                    if (audioPlayer != null) {
                        audioPlayer.seekTo(seekBar.getProgress());
                    }
                }
            }
        });
    }

    private void initFFmpeg() {
        // The no-argument Handler binds to the looper of the thread that calls it, which is the
        // main thread here, so every FFmpeg message below can update views directly.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1112) {
                    // CONVERT_AUDIO converts picked music to mp3, CUT_AUDIO cuts it to the chosen
                    // range, CONCAT_AUDIO loops it to cover the video, and ADD_AUDIO_TO_VIDEO muxes
                    // the final video. A step counts as successful only when its output file exists
                    // and is non-empty.
                    switch (ffmpegType) {
                        case FFmpegConstants.CONVERT_AUDIO: {
                            if (new File(FilePathVariables.audioPathConvert).exists() && new File(FilePathVariables.audioPathConvert).length() > 0) {
                                popupViewFull.dismiss();
                                // The converted mp3 now goes to the same range picker that mp3
                                // files reach without conversion.
                                selectAudioTime(new File(FilePathVariables.audioPathConvert));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        }
                        case FFmpegConstants.CUT_AUDIO: {
                            if (new File(FilePathVariables.audioPathCut).exists() && new File(FilePathVariables.audioPathCut).length() > 0) {
                                popupViewFull.dismiss();
                                // The cut file becomes the inserted track and is loaded into the
                                // audio player.
                                initAudioInsert(FilePathVariables.audioPathCut);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                        // CONCAT_AUDIO chains straight into ADD_AUDIO_TO_VIDEO, reusing the open progress popup.
                        // Setting ffmpegType before executing makes the next 1112 message land in
                        // the final save branch.
                        case FFmpegConstants.CONCAT_AUDIO: {
                            if (CacheDirUtils.getFileAudioConcat(activity).exists() && CacheDirUtils.getFileAudioConcat(activity).length() > 0) {
                                popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                                popupViewFull.updateProgressBar(0);
                                ffmpegType = FFmpegConstants.ADD_AUDIO_TO_VIDEO;
                                String[] cmd = FFmpegUtils.addMusicToVideoNoAudio(CacheDirUtils.getFileVideoReverse(activity).getPath()
                                        , CacheDirUtils.getFileAudioConcat(activity).getPath(), FilePathVariables.videoPathOutputFinal);
                                fFmpegHandler.executeFFmpegCmd(cmd);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                        case FFmpegConstants.ADD_AUDIO_TO_VIDEO: {
                            if (new File(FilePathVariables.videoPathOutputFinal).exists() && new File(FilePathVariables.videoPathOutputFinal).length() > 0) {
                                popupViewFull.dismiss();
                                // The new file is registered with the media scanner before it is
                                // opened in the media browser.
                                FileHelper.scanAddedFile(activity, new File(FilePathVariables.videoPathOutputFinal));
                                // START: CODE IXVOVIK
                                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariables.videoPathOutputFinal));
                                dialogMediaBrowser.show(getChildFragmentManager(), "DialogMediaBrowser");
                                // END: CODE IXVOVIK
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                    }
                } else if (msg.what == 1002) {
                    // This message carries the percentage in arg1. The three audio steps share the
                    // "processing audio" text, the final mux uses the "saving video" text, and the
                    // bar is updated in both cases.
                    int progress = msg.arg1;
                    switch (ffmpegType) {
                        case FFmpegConstants.CONVERT_AUDIO:
                        case FFmpegConstants.CUT_AUDIO:
                        case FFmpegConstants.CONCAT_AUDIO:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), progress + "%"));
                            break;
                        case FFmpegConstants.ADD_AUDIO_TO_VIDEO:
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), progress + "%"));
                            break;
                    }
                    popupViewFull.updateProgressBar(progress);
                } else if (msg.what == 2022) {
                    // In this branch the popup is closed and the output file of the current step
                    // is deleted on a worker thread, so no partial file is left. Which file is
                    // deleted depends on ffmpegType, the same way the completion branch reads it.
                    popupViewFull.dismiss();
                    switch (ffmpegType) {
                        case FFmpegConstants.CONVERT_AUDIO: {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(FilePathVariables.audioPathConvert));
                                }
                            }).start();
                            break;
                        }
                        case FFmpegConstants.CUT_AUDIO: {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(FilePathVariables.audioPathCut));
                                }
                            }).start();
                            break;
                        }
                        case FFmpegConstants.CONCAT_AUDIO: {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(CacheDirUtils.getFileAudioConcat(activity));
                                }
                            }).start();
                            break;
                        }
                        case FFmpegConstants.ADD_AUDIO_TO_VIDEO: {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(FilePathVariables.videoPathOutputFinal));
                                }
                            }).start();
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initVideo(SurfaceHolder surfaceHolder) {
        // The player is stopped and reset before setDataSource, because MediaPlayer only accepts a
        // data source from the idle state.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            try {
                videoPlayer.setDataSource(CacheDirUtils.getFileVideoReverse(activity).getPath());
                videoPlayer.setDisplay(surfaceHolder);
                videoPlayer.prepare();
                // Starting and pausing right after prepare leaves the player paused at the start,
                // so the play button only has to call start().
                videoPlayer.start();
                videoPlayer.pause();
                videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // When the video ends, the audio is paused and rewound to 0, so the next
                        // play starts both tracks from the beginning. The play icon is restored at
                        // the same time.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                audioPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                audioPlayer.seekTo(0);
                            }
                        }
                        binding.ivPlay.setImageResource(R.drawable.ic_play);
                    }
                });
            } catch (IOException ignored) {
            }
        }

        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the preview is sized once,
                // after the container has real dimensions.
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The preview's width and height are computed from the container size and the
                // video's own dimensions, and then applied to layoutPreview.
                MethodHelper.resizeAndScaleLayoutPreview(
                        SizeUtils.getSizeWidth(binding.layoutMax.getWidth(), binding.layoutMax.getHeight(), videoPlayer.getVideoWidth(),
                                videoPlayer.getVideoHeight()),
                        SizeUtils.getSizeHeight(binding.layoutMax.getWidth(), binding.layoutMax.getHeight(), videoPlayer.getVideoWidth(),
                                videoPlayer.getVideoHeight()),
                        videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight(), binding.layoutPreview);
            }
        });

        // The base is set to now minus the duration, so this chronometer view shows the total
        // length instead of counting.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        // The bar's range is the duration in milliseconds, so a progress value can be passed
        // straight to seekTo.
        binding.seekBar.setMax(videoPlayer.getDuration());
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop reposts itself only while videoPlayer is non-null, so setting it to
                    // null in onDestroy ends the polling.
                    if (videoPlayer != null) {
                        binding.seekBar.setProgress(videoPlayer.getCurrentPosition());
                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getCurrentPosition());
                        if (binding.layoutAddView.getChildCount() > 0) {
                            for (int i = 0; i < binding.layoutAddView.getChildCount(); i++) {
                                // Each child of layoutAddView is read as a TextView whose
                                // highlight colour holds an end time and whose current hint text
                                // colour holds a start time, both compared to the bar's progress
                                // in ms. With start 2000 and end 5000, progress 4900 shows the
                                // view and progress 5100 hides it.
                                TextView currentEffect = (TextView) binding.layoutAddView.getChildAt(i);
                                if (binding.seekBar.getProgress() <= currentEffect.getHighlightColor()
                                        && binding.seekBar.getProgress() >= currentEffect.getCurrentHintTextColor()) {
                                    // Current video in range of effect
                                    if (binding.seekBar.getProgress() <= currentEffect.getHighlightColor()
                                            && binding.seekBar.getProgress() >= currentEffect.getCurrentHintTextColor()) {
                                        if (currentEffect.getVisibility() == View.GONE) {
                                            currentEffect.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Current video not in range of effect
                                    if (currentEffect.getVisibility() == View.VISIBLE) {
                                        currentEffect.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Each run schedules the next one 100 ms later, so the bar, the
                        // current-time view and the visibility of these views follow playback
                        // about ten times a second.
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    private void initAudio(boolean loadFirst) {
        // In silent mode the audio player is only paused and reset; it is not released here. The
        // label shows the silent text.
        if (ReverseVideoVariables.audioType == AudioConstants.MUTE) {
            binding.tvMusic.setText(getString(R.string.silent));
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                audioPlayer.reset();
            }
        } else {
            // When the track is changed later (loadFirst false), the video is rewound to 0. The
            // new audio track starts from 0, so this keeps the two aligned.
            if (!loadFirst) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    videoPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                } else {
                    videoPlayer.seekTo(0);
                }
            }
            // The old player is released before a new one is created.
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.reset();
                audioPlayer.release();
                audioPlayer = null;
            }
            try {
                audioPlayer = new MediaPlayer();

                if (ReverseVideoVariables.audioType == AudioConstants.ORIGINAL) {
                    binding.tvMusic.setText(getString(R.string.original));
                    audioPlayer.setDataSource(FilePathVariables.audioPathOriginal);
                } else if (ReverseVideoVariables.audioType == AudioConstants.REVERSE) {
                    binding.tvMusic.setText(getString(R.string.reverse));
                    audioPlayer.setDataSource(FilePathVariables.audioPathReverse);
                } else {
                    // Any audioType other than MUTE, ORIGINAL or REVERSE reaches this branch. It
                    // plays audioPathInsert and shows the picked music's title, so
                    // currentMusicInfo must have been set first.
                    binding.tvMusic.setText(currentMusicInfo.title);
                    audioPlayer.setDataSource(FilePathVariables.audioPathInsert);
                }
                audioPlayer.prepare();
                audioPlayer.start();
                audioPlayer.pause();
                // When the audio ends while the video is still playing, the audio restarts from
                // the beginning, which loops music shorter than the video during the preview.
                audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (videoPlayer != null && videoPlayer.isPlaying()) {
                            audioPlayer.start();
                        }
                    }
                });
            } catch (IOException e) {
                // A track that cannot be played leaves no player behind, and the user is told.
                audioPlayer.release();
                audioPlayer = null;
                ToastHelper.toastShort(activity, getString(R.string.file_not_supported));
            }
        }
    }

    private void selectAudio() {
        // The music picker only opens after every permission in the audio permission list has been
        // granted.
        ValdeLix.requestPermissions(activity, getChildFragmentManager(), StringUtils.getPermissionInfoStorage(activity), true
                , PermissionUtils.getListPermissionAudio(), new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean fromSetting) {
                        // START: CODE IXVOVIK
                        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogMusicPicker")) {
                            new DialogMusicPicker(new OnMusicPickerListener() {
                                @Override
                                public void onSuccessful(MusicInfo musicInfo) {
                                    // The music info is stored before the copy, so initAudio can
                                    // later show its title.
                                    currentMusicInfo = musicInfo;
                                    popupViewFull.show();
                                    popupViewFull.updateMessage(getString(R.string.processing));
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The folder is created, and the file is copied to a
                                            // new name in the audio cache on a worker thread. The
                                            // result is then handed back to the UI thread, because
                                            // the popup and FFmpeg calls that follow touch views.
                                            FileHelper.createFolder(CacheDirUtils.getFileAudioParent(activity));
                                            File fileCopy = CacheDirUtils.getFileAudioMultiName(activity, musicInfo.file);
                                            boolean resultCopy = FileHelper.copyFile(musicInfo.file, fileCopy);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (resultCopy) {
                                                        // mp3 files skip conversion and go straight to range
                                                        // selection. Any other format is first converted to
                                                        // mp3 (CONVERT_AUDIO).
                                                        if (FileUtils.getFileExtension(fileCopy).equals("mp3")) {
                                                            popupViewFull.dismiss();
                                                            selectAudioTime(fileCopy);
                                                        } else {
                                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                                            popupViewFull.updateProgressBar(0);
                                                            ffmpegType = FFmpegConstants.CONVERT_AUDIO;
                                                            // The conversion output path goes into a shared
                                                            // static, because the completion branch for
                                                            // CONVERT_AUDIO reads it from there.
                                                            FilePathVariables.audioPathConvert = CacheDirUtils.getFileAudioMultiName(activity).getPath();
                                                            String[] cmd = FFmpegUtils.audioToMP3(fileCopy.getPath(), FilePathVariables.audioPathConvert);
                                                            fFmpegHandler.executeFFmpegCmd(cmd);
                                                        }
                                                    } else {
                                                        popupViewFull.setDone(getString(R.string.error_storage));
                                                    }
                                                }
                                            });
                                        }
                                    }).start();
                                }

                                @Override
                                public void onSuccessful(ArrayList<MusicInfo> arrayList) {
                                }
                            }).show(getChildFragmentManager(), "DialogMusicPicker");
                        }
                        // END: CODE IXVOVIK
                        onAnyScreenActionListener.onAction();
                    }
                });
    }

    private void selectAudioTime(File fileConverted) {
        DialogTimePicker.instant(fileConverted.getPath(), new OnTimePickerListener() {
            @Override
            public void onSuccessful(String url, int start, int end) {
                // A range that starts at 0 and ends within 100 ms of the file's duration counts as
                // the whole file, and it is used without cutting. For example, with a 60000 ms
                // file, end 59950 passes this check and end 59800 does not.
                if (start == 0 && Math.abs(end - MetadataUtils.getDuration(fileConverted.getPath())) < 100) {
                    initAudioInsert(fileConverted.getPath());
                } else {
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);
                    // The cut output goes to a fresh cache path read back by the CUT_AUDIO branch.
                    // The picker gives milliseconds, and cutAudio gets seconds: start 1500 and end
                    // 4000 become a 1.5 s offset and a 2.5 s length.
                    ffmpegType = FFmpegConstants.CUT_AUDIO;
                    FilePathVariables.audioPathCut = CacheDirUtils.getFileAudioMultiName(activity).getPath();
                    String[] cmd = FFmpegUtils.cutAudio(fileConverted.getPath(), start / 1000F, (end - start) / 1000F, FilePathVariables.audioPathCut);
                    fFmpegHandler.executeFFmpegCmd(cmd);
                }
            }

            @Override
            public void onDismissDialog() {
            }
        });
        // The path and listener are passed through instant; a new picker instance is then shown
        // under its tag.
        DialogTimePicker dialogTimePicker = new DialogTimePicker();
        dialogTimePicker.show(getChildFragmentManager(), "DialogTimePicker");
    }

    private void initAudioInsert(String audioPathInserted) {
        ReverseVideoVariables.audioType = 4;
        // The path is stored in the shared static that both initAudio and saveVideo read for
        // inserted music.
        FilePathVariables.audioPathInsert = audioPathInserted;
        initAudio(false);
    }

    private void pausePlayer() {
        // Each player is paused only if it is playing. The icon is set to play either way, so the
        // UI matches the paused state.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    private void saveVideo(File fileSave) {
        // The target path is stored before branching, because the FFmpeg completion handler checks
        // and opens this same path.
        FilePathVariables.videoPathOutputFinal = fileSave.getPath();
        // With no soundtrack there is nothing to mux, so the reversed cache video is copied to the
        // target file on a worker thread. The success or failure is shown back on the UI thread.
        if (ReverseVideoVariables.audioType == AudioConstants.MUTE) {
            popupViewFull.show();
            popupViewFull.updateMessage(getString(R.string.processing));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean resultCopy = FileHelper.copyFile(CacheDirUtils.getFileVideoReverse(activity), fileSave);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCopy) {
                                popupViewFull.dismiss();
                                FileHelper.scanAddedFile(activity, fileSave);
                                // START: CODE IXVOVIK
                                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(fileSave);
                                dialogMediaBrowser.show(getChildFragmentManager(), "DialogMediaBrowser");
                                // END: CODE IXVOVIK
                            } else {
                                popupViewFull.setDone(getString(R.string.error_storage));
                            }
                        }
                    });
                }
            }).start();
        } else if (ReverseVideoVariables.audioType == AudioConstants.ORIGINAL) {
            // The original and reversed tracks are muxed directly with the reversed video into the
            // target file. A single ADD_AUDIO_TO_VIDEO step finishes the save.
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);
            ffmpegType = FFmpegConstants.ADD_AUDIO_TO_VIDEO;
            String[] cmd = FFmpegUtils.addMusicToVideoNoAudio(CacheDirUtils.getFileVideoReverse(activity).getPath(),
                    FilePathVariables.audioPathOriginal,
                    FilePathVariables.videoPathOutputFinal);
            fFmpegHandler.executeFFmpegCmd(cmd);
        } else if (ReverseVideoVariables.audioType == AudioConstants.REVERSE) {
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);
            ffmpegType = FFmpegConstants.ADD_AUDIO_TO_VIDEO;
            String[] cmd = FFmpegUtils.addMusicToVideoNoAudio(CacheDirUtils.getFileVideoReverse(activity).getPath(),
                    FilePathVariables.audioPathReverse,
                    FilePathVariables.videoPathOutputFinal);
            fFmpegHandler.executeFFmpegCmd(cmd);
        } else {
            // Both durations are read in ms to decide whether the picked music must be repeated
            // before the mux.
            long videoDuration = MetadataUtils.getDuration(CacheDirUtils.getFileVideoReverse(activity).getPath());
            long audioDuration = MetadataUtils.getDuration(FilePathVariables.audioPathInsert);
            // Music shorter than the video by more than 500 ms is concatenated with itself first
            // (CONCAT_AUDIO), so the mux has audio for the full length.
            if (videoDuration > audioDuration + 500) {
                popupViewFull.show();
                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                popupViewFull.updateProgressBar(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The old concat file is deleted and the folder is created off the main
                        // thread. The command is then built and started back on the UI thread.
                        FileHelper.deleteFile(CacheDirUtils.getFileAudioConcat(activity));
                        FileHelper.createFolder(CacheDirUtils.getFileAudioParent(activity));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ffmpegType = FFmpegConstants.CONCAT_AUDIO;
                                List<String> pathsAudio = new ArrayList<>();
                                // The number of copies is the whole number of times the audio fits
                                // into the video, plus one, so the total is longer than the video.
                                // A 10000 ms video and 3000 ms music give 3 + 1 = 4 copies, 12000
                                // ms in all.
                                int totalAudio = (int) (videoDuration / audioDuration) + 1;
                                for (int i = 0; i < totalAudio; i++) {
                                    pathsAudio.add(FilePathVariables.audioPathInsert);
                                }
                                String[] cmd = FFmpegUtils.concatAudio(pathsAudio,
                                        CacheDirUtils.getFileAudioConcat(activity).getPath());
                                fFmpegHandler.executeFFmpegCmd(cmd);
                            }
                        });
                    }
                }).start();
            } else {
                // Music that is long enough, or short by at most 500 ms, is muxed as it is. For
                // example, 10000 ms of video with 9600 ms of music gives 10000 > 10100 false, so
                // this branch runs.
                popupViewFull.show();
                popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                popupViewFull.updateProgressBar(0);
                ffmpegType = FFmpegConstants.ADD_AUDIO_TO_VIDEO;
                String[] cmd = FFmpegUtils.addMusicToVideoNoAudio(CacheDirUtils.getFileVideoReverse(activity).getPath(),
                        FilePathVariables.audioPathInsert,
                        FilePathVariables.videoPathOutputFinal);
                fFmpegHandler.executeFFmpegCmd(cmd);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                // Both players start together from their current positions, which the seek and
                // rewind code keeps equal.
                videoPlayer.start();
                if (audioPlayer != null) {
                    audioPlayer.start();
                }
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (view.getId() == R.id.footer) {
            AnimationHelper.setAnimationClick(view);
            // Playback is paused before the audio menu opens, because each choice reloads the
            // audio player and rewinds the video.
            pausePlayer();
            PopupMenu popupMenu = new PopupMenu(activity);
            popupMenu.setPosition(5);
            popupMenu.setTransparent();
            popupMenu.addTitle(getString(R.string.audio));
            // The flag passed with Original and Reverse is true only when the video has audio and
            // that track is not the current one.
            popupMenu.addAction(R.drawable.ic_video, getString(R.string.original)
                    , videoHasAudio && ReverseVideoVariables.audioType != AudioConstants.ORIGINAL, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReverseVideoVariables.audioType = AudioConstants.ORIGINAL;
                            initAudio(false);
                        }
                    });
            popupMenu.addAction(R.drawable.ic_rewind, getString(R.string.reverse)
                    , videoHasAudio && ReverseVideoVariables.audioType != AudioConstants.REVERSE, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReverseVideoVariables.audioType = AudioConstants.REVERSE;
                            initAudio(false);
                        }
                    });
            // Silent can be picked whenever it is not already selected, even for a video that had
            // no audio.
            popupMenu.addAction(R.drawable.ic_volume_mute, getString(R.string.silent)
                    , ReverseVideoVariables.audioType != AudioConstants.MUTE, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReverseVideoVariables.audioType = AudioConstants.MUTE;
                            initAudio(false);
                        }
                    });
            // Picking music is always offered, so the same or another file can be imported again.
            popupMenu.addAction(R.drawable.ic_upload, getString(R.string.select_music), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectAudio();
                }
            });
            popupMenu.show();
        }
    }

    /**
     * Whether taps and double taps do anything, and how far a double tap skips, come from
     * GestureController settings read on each gesture.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // A confirmed single tap acts as a press on the play button, so it takes the same
            // play/pause path.
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The skip setting is multiplied by 1000 to get milliseconds, so a setting of 5
                // moves playback by 5000 ms.
                int timeSkip = GestureController.getSkipPeriodLength(activity) * 1000;
                int posXTouch = (int) motionEvent.getX();
                int posXCenter = screenWidth / 2;

                // Which half of the screen the touch's x falls in decides the direction, with the
                // screen's width in pixels as the reference.
                if (posXTouch < posXCenter) {
                    int newPosition = videoPlayer.getCurrentPosition() - timeSkip;
                    // The backward skip is clamped at 0: from 3000 ms with a 5000 ms skip, the
                    // result is -2000 and becomes 0.
                    if (newPosition < 0) {
                        newPosition = 0;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(newPosition, MediaPlayer.SEEK_CLOSEST);
                        if (audioPlayer != null) {
                            audioPlayer.seekTo(newPosition, MediaPlayer.SEEK_CLOSEST);
                        }
                    } else {
                        videoPlayer.seekTo(newPosition);
                        if (audioPlayer != null) {
                            audioPlayer.seekTo(newPosition);
                        }
                    }
                } else if ((int) motionEvent.getX() > posXCenter) {
                    int newPosition = videoPlayer.getCurrentPosition() + timeSkip;
                    // The forward skip is clamped to the duration, so it never seeks past the end.
                    if (newPosition > videoPlayer.getDuration()) {
                        newPosition = videoPlayer.getDuration();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(newPosition, MediaPlayer.SEEK_CLOSEST);
                        if (audioPlayer != null) {
                            audioPlayer.seekTo(newPosition, MediaPlayer.SEEK_CLOSEST);
                        }
                    } else {
                        videoPlayer.seekTo(newPosition);
                        if (audioPlayer != null) {
                            audioPlayer.seekTo(newPosition);
                        }
                    }
                }
            }
            return super.onDoubleTap(motionEvent);
        }
    }

    @Override
    public void onPause() {
        // Playback is paused when the fragment leaves the foreground, so neither track keeps
        // playing in the background.
        if (videoPlayer.isPlaying()) {
            pausePlayer();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The keep-screen-on flag added in onCreateDialog is cleared here; a dialog closed at once
        // after a restore has none. The players are released and set to null, which also stops
        // the 100 ms polling loop.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer = null;
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is told about the dismissal before the fragment's own dismiss handling
        // runs.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }
}
