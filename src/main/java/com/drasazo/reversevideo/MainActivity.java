/*
 * Runs the home screen of a media reverser with four tiles: reverse a video, reverse an audio
 * file, open a library dialog and open settings. A picked video is copied into the cache,
 * converted if it is not mp4, optionally trimmed, split into image frames at its own frame rate,
 * renamed so the frame order is mirrored, and encoded back into a video. If it has sound, its
 * audio is then extracted, reversed unless the ORIGINAL type is chosen, and muxed onto the
 * reversed video. Audio follows a shorter copy, convert, cut and reverse chain. Every FFmpeg job
 * reports to one Handler, and the shared ffmpegType field tells that Handler which stage sent a
 * message, so it must be set before each command starts. Interstitial and app-open ads are
 * throttled by fields shared across these methods.
 */
package com.drasazo.reversevideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.drasazo.reversevideo.callback.OnConfirmSaveVideo;
import com.drasazo.reversevideo.constant.AudioConstants;
import com.drasazo.reversevideo.constant.FfmpegConstants;
import com.drasazo.reversevideo.callback.OnVideoSelectListener;
import com.drasazo.reversevideo.databinding.ActivityMainBinding;
import com.drasazo.reversevideo.dialog.DialogConfirmQualitySaveFile;
import com.drasazo.reversevideo.dialog.DialogSplash;
import com.drasazo.reversevideo.dialog.DialogTimePicker;
import com.drasazo.reversevideo.handler.FFmpegHandler;
import com.drasazo.reversevideo.util.CacheUtils;
import com.drasazo.reversevideo.util.FFmpegUtils;
import com.drasazo.reversevideo.util.PermissionUtils;
import com.drasazo.reversevideo.util.TrimVideoUtils;
import com.drasazo.reversevideo.util.VideoInfoUtils;
import com.drasazo.reversevideo.variable.FilePathVariables;
import com.drasazo.reversevideo.variable.ReverseVideoVariables;
import com.valdelix.ValdeLix;
import com.valdelix.ads.AdmobAds;
import com.valdelix.ads.callback.OnInterstitialAdLoaded;
import com.valdelix.callback.OnAnyActionListener;
import com.valdelix.callback.OnAnyScreenActionListener;
import com.valdelix.callback.OnRequestPermissionsListener;
import com.valdelix.callback.OnUpdateSettingsListener;
import com.valdelix.callback.picker.OnConfirmSaveFileListener;
import com.valdelix.callback.picker.OnMusicPickerListener;
import com.valdelix.callback.picker.OnVideoPickerListener;
import com.valdelix.controller.AppController;
import com.valdelix.controller.FileController;
import com.valdelix.dialog.DialogConfirmSaveFile;
import com.valdelix.dialog.DialogLibrary;
import com.valdelix.dialog.browser.DialogMediaBrowser;
import com.valdelix.dialog.picker.DialogMusicPicker;
import com.valdelix.dialog.picker.DialogVideoPicker;
import com.valdelix.dialog.setting.DialogChangeLanguage;
import com.valdelix.dialog.setting.DialogGeneralSettings;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.FileHelper;
import com.valdelix.helper.LanguageHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.model.picker.MusicInfo;
import com.valdelix.model.picker.VideoInfo;
import com.valdelix.util.AndroidUtils;
import com.valdelix.util.DialogUtils;
import com.valdelix.util.FileUtils;
import com.valdelix.util.MetadataUtils;
import com.valdelix.util.StringUtils;
import com.valdelix.util.VideoUtils;
import com.valdelix.view.popup.PopupViewFull;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The activity is also the click listener for the four tiles. It holds the state of one job at a
 * time: ffmpegType, the paths in FilePathVariables and the progress fields are overwritten by each
 * new pick.
 */
@SuppressWarnings("all")
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds this same activity, so the anonymous listeners and runnables below can pass it as a
     * Context to the helpers.
     */
    private Activity activity;
    private ActivityMainBinding binding;
    private PopupViewFull popupViewFull;
    /**
     * Frame paths found by renameFiles and sorted by frame number. extractVideoFrames clears it
     * before each export. Worker threads fill it and read it, and runnables on the main thread
     * read its size.
     */
    private final List<String> listPathFrame = new ArrayList<>();
    /**
     * The width and height come from the quality dialog and size the exported frames.
     * videoFrameRate is read from the source, and the same rate is used to export and to rebuild
     * the video. With the same number of frames at the same rate, the reversed clip keeps its
     * length.
     */
    private int widthVideo, heightVideo, ffmpegType, videoFrameRate;
    /**
     * Set per job in extractVideoFrames. When it is false, the audio stages are skipped and
     * PHOTO_TO_VIDEO writes straight to the final path.
     */
    private boolean videoHasAudio;
    /**
     * Runs FFmpeg command arrays and reports back through the Handler built in initData.
     */
    private FFmpegHandler fFmpegHandler;
    /**
     * Progress across chained stages on one 0 to 100 bar. The values are floats so that
     * renameFiles can add many small per-frame steps, for example 2 / 400 = 0.005 each for 400
     * frames.
     */
    private float percentVideo, percentMusic;
    /**
     * The clip that the frames came from, either trimmed or whole. EXTRACT_MUSIC_VIDEO takes the
     * audio from here, so the sound covers the same span as the reversed picture.
     */
    private String srcFileVideo;
    /**
     * Kept from chooseMusic so that timePickerAudio can hand the picked file, not the cache copy,
     * to the save dialog.
     */
    private MusicInfo currentMusicInfo;
    /**
     * Passed to both time pickers. A success there asks showInterAds for an interstitial, which is
     * still subject to its throttle. A failure does nothing.
     */
    private final OnAnyActionListener onAnyActionListener = new OnAnyActionListener() {
        @Override
        public void onSuccessful() {
            showInterAds();
        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Setup order matters: initUI creates the binding, and initTheme and initListener use it, so
     * it has to run first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // The screen is kept on for as long as the activity lives, because FFmpeg jobs run while
        // the popup waits. onDestroy clears this flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ValdeLix.setupScreen(activity, 3);
        // Both branches point the saved location at a MediaReverse folder under the public
        // Downloads directory. Only the FileController call differs with the Android version.
        if (AndroidUtils.isAndroid30()) {
            FileController.updateSavedLocation(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "MediaReverse");
        } else {
            FileController.setSavedLocation(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "MediaReverse");
        }
        initUI();
        initTheme();
        initData();
        initListener();
        // The native ad, the first interstitial load, the splash and the consent request all run
        // only when AppController allows ads.
        if (AppController.enableShowAds(activity)) {
            AdmobAds.loadAdmobNative(activity, activity.getString(R.string.ads_id_native_home), binding.layoutAd, true, false, getResources().getDimensionPixelSize(R.dimen.padding_large), null);
            loadInterAd();
            // The extra defaults to true, so the splash shows unless the launching intent passes
            // false. viewMatch covers the screen until the splash is dismissed.
            if (getIntent().getBooleanExtra("SHOW_APP_OPEN_AD", true)) {
                binding.viewMatch.setVisibility(View.VISIBLE);
                new DialogSplash(new OnAnyScreenActionListener() {
                    @Override
                    public void onDismiss() {
                        binding.viewMatch.setVisibility(View.GONE);
                        // The language dialog opens only when the AppController flag is set and no
                        // fragment with that tag is already showing, which prevents duplicates.
                        if (AppController.getSetAppLanguage(activity) && DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogChangeLanguage.class.getSimpleName())) {
                            new DialogChangeLanguage(true).show(getSupportFragmentManager(), DialogChangeLanguage.class.getSimpleName());
                        }
                        // Consent is gathered only after the splash closes. A consent error is
                        // ignored by the empty lambda.
                        GoogleMobileAdsConsentManager.getInstance(activity).gatherConsent(activity, consentError -> {
                        });
                    }

                    @Override
                    public void anyAction() {

                    }
                }).show(getSupportFragmentManager(), DialogSplash.class.getSimpleName());
            } else {
                // Same consent request as in the splash branch, run at once because no splash is
                // shown.
                GoogleMobileAdsConsentManager.getInstance(activity).gatherConsent(activity, consentError -> {
                });
            }
        }
    }

    /**
     * Inflates the view binding, sets it as the content view and sets up the home header on it.
     */
    private void initUI() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        HeaderViewHelper.setupHome(activity, binding.header);
    }

    /**
     * Re-applies the theme colours to every themed view. The settings callbacks call it again
     * after a change, so it only sets values and keeps no state.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackground(activity, binding.viewMatch);
        ThemeHelper.setBackgroundFillColor(activity, binding.layout1);
        ThemeHelper.setBackgroundFill(activity, binding.layout2);
        ThemeHelper.setBackgroundFill(activity, binding.layout3);
        ThemeHelper.setBackgroundFill(activity, binding.layout4);
        ThemeHelper.setImageViewColor(activity, binding.iv2);
        ThemeHelper.setImageViewBlack(activity, binding.iv3);
        ThemeHelper.setImageViewBlack(activity, binding.iv4);
        ThemeHelper.setTextViewBlack(activity, binding.tv2);
        ThemeHelper.setTextViewBlack(activity, binding.tv3);
        ThemeHelper.setTextViewBlack(activity, binding.tv4);
    }

    /**
     * Builds the progress popup and the FFmpeg handler once per activity. Every job chain below
     * shows this popup and reports into this handler.
     */
    private void initData() {
        popupViewFull = new PopupViewFull(activity);
        // The popup cannot be dismissed by the user. The only way out during a job is the cancel
        // button below, which stops the FFmpeg command.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true to cancelExecute. The popup is not closed here; it is dismissed in
                // the branch below that handles message 8198.
                fFmpegHandler.cancelExecute(true);
            }
        });
        // The Handler is created in onCreate on the main thread, so handleMessage runs there. It
        // can update the popup and start the next command directly.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message 1112 moves the chain on. Each case first checks that the output of the
                // stage that just ran exists and is not empty. If it does, the next stage starts;
                // if not, setDone shows an error and the chain stops.
                if (msg.what == 1112) {
                    switch (ffmpegType) {
                        case FfmpegConstants.CONVERT_VIDEO:
                            // A conversion that gives no usable file is reported as an unsupported
                            // file, not as a general error.
                            if (new File(CacheUtils.getPathVideoConvert(activity)).exists() && new File(CacheUtils.getPathVideoConvert(activity)).length() > 0) {
                                timePickerVideo(CacheUtils.getPathVideoConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // The trimmed clip goes on to frame export.
                        case FfmpegConstants.CUT_VIDEO:
                            if (new File(CacheUtils.getPathVideoCut(activity)).exists() && new File(CacheUtils.getPathVideoCut(activity)).length() > 0) {
                                extractVideoFrames(CacheUtils.getPathVideoCut(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        // No output check here, because renameFiles reads whatever the export left
                        // in the photo folder.
                        case FfmpegConstants.EXTRACT_VIDEO_FRAME:
                            renameFiles();
                            break;
                        case FfmpegConstants.PHOTO_TO_VIDEO:
                            // With no audio track, or MUTE audio, photoToVideo already wrote the
                            // final path, so the result can be shown. Otherwise the silent video
                            // went to videoPathOutputTemp and the audio track still has to be
                            // added.
                            if (!videoHasAudio || ReverseVideoVariables.audioType == AudioConstants.MUTE) showReversedVideo();
                            else if (new File(FilePathVariables.videoPathOutputTemp).exists() && new File(FilePathVariables.videoPathOutputTemp).length() > 0) {
                                // The audio phase restarts the bar at 0 on the percentMusic scale,
                                // after the video phase has filled it.
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                popupViewFull.updateProgressBar(0);
                                // ffmpegType must be set before the command starts, so that
                                // progress and end messages for this job are routed to EXTRACT_MUSIC_VIDEO.
                                ffmpegType = FfmpegConstants.EXTRACT_MUSIC_VIDEO;
                                // Each extraction gets a new cache path from
                                // getPathMusicMultiName, so this output does not overwrite the
                                // reversed audio written later.
                                FilePathVariables.musicPathExtractFromVideo = CacheUtils.getPathMusicMultiName(activity);
                                // Extracts from 0 to the clip's full duration, which MetadataUtils
                                // gives and which is cast to int. The audio span therefore matches
                                // the frames taken from srcFileVideo.
                                String[] command = FFmpegUtils.videoToMusic(srcFileVideo, TrimVideoUtils.stringForTimeMP4ToMP3(0), TrimVideoUtils.stringForTimeMP4ToMP3((int) MetadataUtils.getDuration(srcFileVideo)), FilePathVariables.musicPathExtractFromVideo);
                                fFmpegHandler.executeFFmpegCmd(command);
                            } else popupViewFull.setDone(getString(R.string.error_general));
                            break;
                        case FfmpegConstants.EXTRACT_MUSIC_VIDEO:
                            if (new File(FilePathVariables.musicPathExtractFromVideo).exists() && new File(FilePathVariables.musicPathExtractFromVideo).length() > 0) {
                                // ORIGINAL audio muxes the original, unreversed audio straight onto
                                // the reversed video. Any other type first reverses the extracted
                                // audio in REVERSE_MUSIC_VIDEO.
                                if (ReverseVideoVariables.audioType == AudioConstants.ORIGINAL) {
                                    // The ORIGINAL type skips REVERSE_MUSIC_VIDEO, so the bar
                                    // jumps from at most 20 to the 40 to 100 range of the mux
                                    // stage.
                                    ffmpegType = FfmpegConstants.ADD_MUSIC_TO_VIDEO;
                                    String[] command = FFmpegUtils.addMusicToVideoNoAudio(FilePathVariables.videoPathOutputTemp, FilePathVariables.musicPathExtractFromVideo, FilePathVariables.videoPathOutputFinal);
                                    fFmpegHandler.executeFFmpegCmd(command);
                                } else {
                                    ffmpegType = FfmpegConstants.REVERSE_MUSIC_VIDEO;
                                    // The reversed audio gets another new cache path, separate
                                    // from the extracted file that it reads.
                                    FilePathVariables.musicPathExtractFromVideoReverse = CacheUtils.getPathMusicMultiName(activity);
                                    String[] command = FFmpegUtils.reverseMusic(FilePathVariables.musicPathExtractFromVideo, FilePathVariables.musicPathExtractFromVideoReverse);
                                    fFmpegHandler.executeFFmpegCmd(command);
                                }
                            } else popupViewFull.setDone(getString(R.string.error_general));
                            break;
                        case FfmpegConstants.REVERSE_MUSIC_VIDEO:
                            // The silent temp video and the reversed audio are muxed into the
                            // final path chosen in the quality dialog.
                            if (new File(FilePathVariables.musicPathExtractFromVideoReverse).exists() && new File(FilePathVariables.musicPathExtractFromVideoReverse).length() > 0) {
                                ffmpegType = FfmpegConstants.ADD_MUSIC_TO_VIDEO;
                                String[] command = FFmpegUtils.addMusicToVideoNoAudio(FilePathVariables.videoPathOutputTemp, FilePathVariables.musicPathExtractFromVideoReverse, FilePathVariables.videoPathOutputFinal);
                                fFmpegHandler.executeFFmpegCmd(command);
                            } else popupViewFull.setDone(getString(R.string.error_general));
                            break;
                        // The mux wrote videoPathOutputFinal. showReversedVideo checks that file
                        // before showing it.
                        case FfmpegConstants.ADD_MUSIC_TO_VIDEO:
                            showReversedVideo();
                            break;
                        // A converted audio file goes to the time picker. An empty result is
                        // reported as unsupported.
                        case FfmpegConstants.CONVERT_AUDIO:
                            if (new File(CacheUtils.getPathMusicConvert(activity)).exists() && new File(CacheUtils.getPathMusicConvert(activity)).length() > 0)
                                timePickerAudio(CacheUtils.getPathMusicConvert(activity));
                            else popupViewFull.setDone(getString(R.string.file_not_supported));
                            break;
                        // A cut clip goes on to reversal in reverseAudio.
                        case FfmpegConstants.CUT_AUDIO:
                            if (new File(CacheUtils.getPathMusicCut(activity)).exists() && new File(CacheUtils.getPathMusicCut(activity)).length() > 0)
                                reverseAudio(CacheUtils.getPathMusicCut(activity));
                            else popupViewFull.setDone(getString(R.string.error_general));
                            break;
                        // reverseAudio wrote the result to a temp file in the saved location. Here
                        // it is renamed to the name chosen in the save dialog. If the rename
                        // fails, the temp file is scanned and shown instead, so the result stays
                        // visible either way.
                        case FfmpegConstants.REVERSE_AUDIO:
                            if (new File(FilePathVariables.musicPathOutputTemp).exists() && new File(FilePathVariables.musicPathOutputTemp).length() > 0) {
                                // The popup is closed before the media browser opens over the
                                // activity.
                                popupViewFull.dismiss();
                                if (new File(FilePathVariables.musicPathOutputTemp).renameTo(new File(FilePathVariables.musicPathOutputFinal))) {
                                    FileHelper.scanAddedFile(activity, new File(FilePathVariables.musicPathOutputFinal));
                                    new DialogMediaBrowser(new File(FilePathVariables.musicPathOutputFinal)).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                } else {
                                    FileHelper.scanAddedFile(activity, new File(FilePathVariables.musicPathOutputTemp));
                                    new DialogMediaBrowser(new File(FilePathVariables.musicPathOutputTemp)).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                }
                            } else popupViewFull.setDone(getString(R.string.error_general));
                            break;
                    }
                } else if (msg.what == 1002) {
                    // Message 1002 carries the running stage's own percent in arg1. Each case maps
                    // it into that stage's slice of the bar.
                    int percent = msg.arg1;
                    switch (ffmpegType) {
                        // Convert and cut are single stages, so their percent goes to the bar
                        // unchanged.
                        case FfmpegConstants.CONVERT_VIDEO:
                        case FfmpegConstants.CUT_VIDEO:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                        case FfmpegConstants.EXTRACT_VIDEO_FRAME:
                            // The frame export fills 0 to 48. renameFiles adds 2 spread over all
                            // frames, and PHOTO_TO_VIDEO fills 50 to 100. For example, percent 60 there
                            // gives 50 + 30 = 80.
                            percentVideo = (int) (0 + 0.48f * percent);
                            // The value is cast to int for display, which drops the fraction, so
                            // 0.48 * 55 = 26.4 shows as 26.
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), (int) percentVideo + "%"));
                            popupViewFull.updateProgressBar((int) percentVideo);
                            break;
                        case FfmpegConstants.PHOTO_TO_VIDEO:
                            // Fills 50 to 100. Percent 0 gives 50 and percent 100 gives 100.
                            percentVideo = (int) (50 + 0.5f * percent);
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), (int) percentVideo + "%"));
                            popupViewFull.updateProgressBar((int) percentVideo);
                            break;
                        case FfmpegConstants.EXTRACT_MUSIC_VIDEO:
                            // Audio stages share one bar: extract 0 to 20, reverse 20 to 40, mux
                            // 40 to 100. ADD_MUSIC_TO_VIDEO at percent 50 shows 40 + 30 = 70.
                            percentMusic = (int) (0 + 0.2f * percent);
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), (int) percentMusic + "%"));
                            popupViewFull.updateProgressBar((int) percentMusic);
                            break;
                        case FfmpegConstants.REVERSE_MUSIC_VIDEO:
                            // Fills 20 to 40. Percent 50 gives 20 + 10 = 30.
                            percentMusic = (int) (20 + 0.2f * percent);
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), (int) percentMusic + "%"));
                            popupViewFull.updateProgressBar((int) percentMusic);
                            break;
                        case FfmpegConstants.ADD_MUSIC_TO_VIDEO:
                            percentMusic = (int) (40 + 0.6f * percent);
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), (int) percentMusic + "%"));
                            popupViewFull.updateProgressBar((int) percentMusic);
                            break;
                        // The audio-only cut and convert stages use the whole bar, like their
                        // video counterparts.
                        case FfmpegConstants.CONVERT_AUDIO:
                        case FfmpegConstants.CUT_AUDIO:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                        // Reversing is the last audio-only stage, so its percent goes to the bar
                        // unchanged under the saving message.
                        case FfmpegConstants.REVERSE_AUDIO:
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                    }
                } else if (msg.what == 8198) {
                    popupViewFull.dismiss();
                    switch (ffmpegType) {
                        case FfmpegConstants.PHOTO_TO_VIDEO:
                            // Only when the chain writes straight to the final path. Otherwise
                            // PHOTO_TO_VIDEO writes to videoPathOutputTemp, and the final file does not
                            // exist yet.
                            if (!videoHasAudio || ReverseVideoVariables.audioType == AudioConstants.MUTE)
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileHelper.deleteFile(new File(FilePathVariables.videoPathOutputFinal));
                                    }
                                }).start();
                            break;
                        // The mux was writing the final file, so the partial result is deleted.
                        case FfmpegConstants.ADD_MUSIC_TO_VIDEO:
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(FilePathVariables.videoPathOutputFinal));
                                }
                            }).start();
                            break;
                        // The temp file was created in the saved location, not in the cache, so it
                        // has to be deleted here.
                        case FfmpegConstants.REVERSE_AUDIO:
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(FilePathVariables.musicPathOutputTemp));
                                }
                            }).start();
                            break;
                    }
                }
            }
        });
    }

    /**
     * All four tiles route to onClick, which tells them apart by view id.
     */
    private void initListener() {
        binding.layout1.setOnClickListener(this);
        binding.layout2.setOnClickListener(this);
        binding.layout3.setOnClickListener(this);
        binding.layout4.setOnClickListener(this);
    }

    /**
     * Flow: copy the picked video into the cache, then trim it. A non-mp4 file is converted first
     * (CONVERT_VIDEO) and reaches the trim picker from the handler.
     */
    private void chooseVideo() {
        // The popup is shown first and the file work runs on a worker thread, so the copy does not
        // block the main thread.
        new DialogVideoPicker(new OnVideoPickerListener() {
            @Override
            public void onSuccessful(VideoInfo videoInfo) {
                popupViewFull.show();
                popupViewFull.updateMessage(getString(R.string.processing));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and recreating the video, music and photo cache folders makes
                        // each job start from empty folders. Frames left from an earlier video
                        // cannot end up in listPathFrame.
                        FileHelper.deleteFile(new File(CacheUtils.getPathVideoParent(activity)));
                        FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                        FileHelper.deleteFile(new File(CacheUtils.getPathPhotoParent(activity)));
                        FileHelper.createFolder(new File(CacheUtils.getPathVideoParent(activity)));
                        FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                        FileHelper.createFolder(new File(CacheUtils.getPathPhotoParent(activity)));
                        // The saved location is created up front because later stages write their
                        // outputs into it.
                        FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                        // Later stages work on this copy in the cache, not on the picked file.
                        String filePathCopy = CacheUtils.getPathVideoCopy(activity, videoInfo.getFile());
                        boolean copied = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));
                        // The rest runs on the main thread because it changes the popup and
                        // ffmpegType, which the Handler also uses there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // copied is computed on the worker thread and is effectively final, so
                                // the UI runnable can read it.
                                if (copied) {
                                    // Only a file whose extension string equals exactly "mp4"
                                    // skips conversion. Anything else goes through CONVERT_VIDEO
                                    // first.
                                    if (FileUtils.getFileExtension(new File(filePathCopy)).equals("mp4")) {
                                        timePickerVideo(filePathCopy);
                                    } else {
                                        popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                        popupViewFull.updateProgressBar(0);
                                        // ffmpegType is set before the command starts, so that its
                                        // messages reach the CONVERT_VIDEO cases.
                                        ffmpegType = FfmpegConstants.CONVERT_VIDEO;
                                        String[] command = FFmpegUtils.convertVideo(filePathCopy, CacheUtils.getPathVideoConvert(activity));
                                        fFmpegHandler.executeFFmpegCmd(command);
                                    }
                                } else popupViewFull.setDone(getString(R.string.error_storage));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onSuccessful(ArrayList<VideoInfo> videoInfoList) {

            }

            @Override
            public void onSuccessful(ArrayList<VideoInfo> videoInfoList, int position) {

            }
        }).show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
    }

    /**
     * The time picker is set up through static fields, so these must be assigned before the dialog
     * is shown. Both pickers share the fields, so each call overwrites them. The listener gets the
     * start and end in milliseconds.
     */
    private void timePickerVideo(String srcFile) {
        popupViewFull.dismiss();
        DialogTimePicker.filePath = srcFile;
        DialogTimePicker.isVideo = true;
        DialogTimePicker.onVideoSelectListener = new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String src, int timeStart, int timeEnd) {
                // The quality dialog returns the output path and the frame size. This method keeps
                // both in the fields read by the later stages.
                new DialogConfirmQualitySaveFile(false, "mp4", srcFile, new OnConfirmSaveVideo() {
                    @Override
                    public void OnConfirmSave(String path, String fileName, int width, int height) {
                        // Stored in the shared static for later use. PHOTO_TO_VIDEO, the mux
                        // stage, showReversedVideo and the cancel cleanup all read this path.
                        FilePathVariables.videoPathOutputFinal = path;
                        widthVideo = width;
                        heightVideo = height;
                        int duration = (int) MetadataUtils.getDuration(srcFile);
                        // A range that starts at 0 and ends within 100 ms of the duration counts
                        // as the whole clip, and the cut is skipped. With a duration of 10050, an
                        // end of 10000 differs by 50 and skips the cut; an end of 9800 differs by
                        // 250 and cuts.
                        if (timeStart == 0 && (Math.abs(timeEnd - duration) < 100)) {
                            popupViewFull.show();
                            extractVideoFrames(srcFile);
                        } else {
                            popupViewFull.show();
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);
                            // An old cut file is deleted off the main thread first, so a stale
                            // file cannot pass the existence check after this cut.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(CacheUtils.getPathVideoCut(activity)));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ffmpegType = FfmpegConstants.CUT_VIDEO;
                                            // Converts milliseconds to seconds. Start 1500 and end
                                            // 4000 give a start of 1.5 and a duration of 2.5.
                                            float start = timeStart / 1000f;
                                            float duration = ((float) timeEnd - timeStart) / 1000f;
                                            String[] command = FFmpegUtils.cutVideo(srcFile, start, duration, CacheUtils.getPathVideoCut(activity));
                                            fFmpegHandler.executeFFmpegCmd(command);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }).show(getSupportFragmentManager(), DialogConfirmQualitySaveFile.class.getSimpleName());
            }
        };
        // Passes the shared listener, so a confirmed pick can trigger an interstitial.
        new DialogTimePicker(onAnyActionListener).show(getSupportFragmentManager(), DialogTimePicker.class.getSimpleName());
    }

    /**
     * Starts the video half of the chain for either the whole clip or the cut file. It records the
     * source, whether it has audio and its frame rate, and resets the frame list and both progress
     * counters.
     */
    private void extractVideoFrames(String srcFile) {
        srcFileVideo = srcFile;
        videoHasAudio = VideoUtils.videoHasAudio(new File(srcFile));
        videoFrameRate = VideoInfoUtils.getFrameRate(srcFile);
        listPathFrame.clear();
        percentVideo = 0f;
        percentMusic = 0f;
        popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The photo folder is recreated empty, because renameFiles later takes every file
                // in it as a frame.
                FileHelper.deleteFile(new File(CacheUtils.getPathPhotoParent(activity)));
                FileHelper.createFolder(new File(CacheUtils.getPathPhotoParent(activity)));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ffmpegType = FfmpegConstants.EXTRACT_VIDEO_FRAME;
                        // A trailing separator is added because videoToPhoto receives a directory
                        // prefix, not a file.
                        String pathOutputDir = CacheUtils.getPathPhotoParent(activity) + File.separator;
                        String[] command = FFmpegUtils.videoToPhoto(srcFile, videoFrameRate, widthVideo, heightVideo, pathOutputDir);
                        fFmpegHandler.executeFFmpegCmd(command);
                    }
                });
            }
        }).start();
    }

    /**
     * Reverses the frame order by renaming files. The i-th frame in numeric order takes "img" plus
     * the name of the frame at the mirrored position. With 1.jpg, 2.jpg and 3.jpg, 1.jpg becomes
     * img3.jpg and 3.jpg becomes img1.jpg, so img1 holds the last frame. The prefix keeps the new
     * names from clashing with originals that are not renamed yet. A failed rename is not checked.
     */
    private void renameFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every frame that the export wrote, named 1.jpg upwards.
                for (File frame : new File(CacheUtils.getPathPhotoParent(activity)).listFiles()) listPathFrame.add(frame.getPath());
                // Sorts by the number in the file name, because a plain string sort would put
                // 10.jpg before 2.jpg.
                Collections.sort(listPathFrame, new Comparator<String>() {
                    @Override
                    public int compare(String path1, String path2) {
                        return extractInt(path1) - extractInt(path2);
                    }

                    int extractInt(String s) {
                        // Keeps only the digits of the name, so 12.jpg gives 12. A name with no
                        // digits sorts as 0.
                        String num = new File(s).getName().replaceAll("\\D", "");
                        return num.isEmpty() ? 0 : Integer.parseInt(num);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The renaming runs on a second worker thread. Progress updates are posted
                        // back to the main thread for each frame.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < listPathFrame.size(); i++) {
                                    new File(listPathFrame.get(i)).renameTo(new File(CacheUtils.getPathPhotoParent(activity) + File.separator, "img" + new File(listPathFrame.get(listPathFrame.size() - i - 1)).getName()));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each frame adds 2 / size, so the whole loop adds 2
                                            // and moves the bar from at most 48 to about 50. With
                                            // 400 frames, each step is 0.005.
                                            percentVideo += (float) 2 / listPathFrame.size();
                                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), (int) percentVideo + "%"));
                                            popupViewFull.updateProgressBar((int) percentVideo);
                                        }
                                    });
                                }
                                // Posted after every per-frame update, so the main thread runs it
                                // after them and the encode starts once the bar shows the renaming
                                // done.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Set before either command starts, so the end message
                                        // reaches the PHOTO_TO_VIDEO case and its muted or audio
                                        // branch.
                                        ffmpegType = FfmpegConstants.PHOTO_TO_VIDEO;
                                        // Without audio, or with MUTE, the frames are encoded
                                        // straight to the final path. Otherwise they go to a new
                                        // temp path in the cache, and the audio stages later mux
                                        // onto it.
                                        if (!videoHasAudio || ReverseVideoVariables.audioType == AudioConstants.MUTE) {
                                            String pathInputDir = CacheUtils.getPathPhotoParent(activity) + File.separator;
                                            String[] command = FFmpegUtils.photoToVideo(pathInputDir, videoFrameRate, FilePathVariables.videoPathOutputFinal);
                                            fFmpegHandler.executeFFmpegCmd(command);
                                        } else {
                                            FilePathVariables.videoPathOutputTemp = CacheUtils.getPathVideoMultiName(activity);
                                            String pathInputDir = CacheUtils.getPathPhotoParent(activity) + File.separator;
                                            String[] command = FFmpegUtils.photoToVideo(pathInputDir, videoFrameRate, FilePathVariables.videoPathOutputTemp);
                                            fFmpegHandler.executeFFmpegCmd(command);
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
            }
        }).start();
    }

    /**
     * Ends the video chain. If the final file exists and is not empty, it is scanned into media
     * storage and opened in the media browser, and the frame folder is deleted on a worker thread.
     * Otherwise the popup shows a general error.
     */
    private void showReversedVideo() {
        if (new File(FilePathVariables.videoPathOutputFinal).exists() && new File(FilePathVariables.videoPathOutputFinal).length() > 0) {
            popupViewFull.dismiss();
            FileHelper.scanAddedFile(activity, new File(FilePathVariables.videoPathOutputFinal));
            new DialogMediaBrowser(new File(FilePathVariables.videoPathOutputFinal)).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileHelper.deleteFile(new File(CacheUtils.getPathPhotoParent(activity)));
                }
            }).start();
        } else popupViewFull.setDone(getString(R.string.error_general));
    }

    /**
     * Same pick, copy and convert flow as chooseVideo, but only the music cache folder is cleared
     * and recreated, and "mp3" is the format that skips conversion.
     */
    private void chooseMusic() {
        new DialogMusicPicker(new OnMusicPickerListener() {
            @Override
            public void onSuccessful(MusicInfo musicInfo) {
                // Stored before the worker starts, so that timePickerAudio can read the original
                // file.
                currentMusicInfo = musicInfo;
                popupViewFull.show();
                popupViewFull.updateMessage(getString(R.string.processing));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileHelper.deleteFile(new File(CacheUtils.getPathMusicParent(activity)));
                        FileHelper.createFolder(new File(CacheUtils.getPathMusicParent(activity)));
                        FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                        String filePathCopy = CacheUtils.getPathMusicCopy(activity, musicInfo.getFile());
                        boolean copied = FileHelper.copyFile(musicInfo.getFile(), new File(filePathCopy));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (copied) {
                                    // Only an extension string equal to "mp3" goes straight to the
                                    // time picker. Any other file is converted first, and the
                                    // CONVERT_AUDIO handler case then opens the picker.
                                    if (FileUtils.getFileExtension(new File(filePathCopy)).equals("mp3")) {
                                        timePickerAudio(filePathCopy);
                                    } else {
                                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                        popupViewFull.updateProgressBar(0);
                                        ffmpegType = FfmpegConstants.CONVERT_AUDIO;
                                        String[] command = FFmpegUtils.convertMusic(filePathCopy, CacheUtils.getPathMusicConvert(activity));
                                        fFmpegHandler.executeFFmpegCmd(command);
                                    }
                                } else popupViewFull.setDone(getString(R.string.error_storage));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onSuccessful(ArrayList<MusicInfo> musicInfoArrayList) {

            }

            @Override
            public void onSuccessful(ArrayList<MusicInfo> musicInfoArrayList, int position) {

            }
        }).show(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName());
    }

    /**
     * Audio version of timePickerVideo. It sets the same static picker fields with isVideo false,
     * and the save dialog asks for a file instead of a quality.
     */
    private void timePickerAudio(String srcFile) {
        popupViewFull.dismiss();
        DialogTimePicker.filePath = srcFile;
        DialogTimePicker.isVideo = false;
        DialogTimePicker.onVideoSelectListener = new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String src, int timeStart, int timeEnd) {
                // The save dialog gets the originally picked file and the "mp3" extension. It
                // returns the File the user chose.
                new DialogConfirmSaveFile(false, currentMusicInfo.getFile(), "mp3", new OnConfirmSaveFileListener() {
                    @Override
                    public void onSaveFile(File file) {
                        // REVERSE_AUDIO later renames its temp output to this path.
                        FilePathVariables.musicPathOutputFinal = file.getPath();
                        int duration = (int) MetadataUtils.getDuration(srcFile);
                        // The same 100 ms rule as in timePickerVideo decides whether the cut can
                        // be skipped.
                        if (timeStart == 0 && (Math.abs(timeEnd - duration) < 100)) {
                            popupViewFull.show();
                            reverseAudio(srcFile);
                        } else {
                            popupViewFull.show();
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.deleteFile(new File(CacheUtils.getPathMusicCut(activity)));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ffmpegType = FfmpegConstants.CUT_AUDIO;
                                            float start = timeStart / 1000f;
                                            float duration = ((float) timeEnd - timeStart) / 1000f;
                                            String[] command = FFmpegUtils.cutMusic(srcFile, start, duration, CacheUtils.getPathMusicCut(activity));
                                            fFmpegHandler.executeFFmpegCmd(command);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onWhatAnAdAndSaveFile(File file) {

                    }

                    @Override
                    public void onRemoveAds() {

                    }
                }).show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
            }
        };
        new DialogTimePicker(onAnyActionListener).show(getSupportFragmentManager(), DialogTimePicker.class.getSimpleName());
    }

    /**
     * Reverses either the whole copy or the cut clip. The output goes to a temp file that
     * createFile makes in the saved location, and the REVERSE_AUDIO handler case renames it to
     * musicPathOutputFinal.
     */
    private void reverseAudio(String srcFile) {
        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);
        ffmpegType = FfmpegConstants.REVERSE_AUDIO;
        // Assigned before the command starts, because the handler's completion and cancel cases
        // read this field.
        FilePathVariables.musicPathOutputTemp = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3").getPath();
        String[] command = FFmpegUtils.reverseMusic(srcFile, FilePathVariables.musicPathOutputTemp);
        fFmpegHandler.executeFFmpegCmd(command);
    }

    /**
     * Forwards the permission result to the caller's listener. It also asks for an interstitial
     * right after starting the request, whatever the result.
     */
    private void requestPermissions(OnRequestPermissionsListener mOnRequestPermissionsListener) {
        ValdeLix.requestPermissions(activity, getSupportFragmentManager(), StringUtils.getPermissionInfoStorage(activity), true, PermissionUtils.getPermissionStorage(), new OnRequestPermissionsListener() {
            @Override
            public void onAllPermissionGranted(boolean isAllGranted) {
                mOnRequestPermissionsListener.onAllPermissionGranted(isAllGranted);
            }
        });
        showInterAds();
    }

    /**
     * Static, so one loaded interstitial is shared by every instance of this activity. loadInterAd
     * replaces it after each show.
     */
    private static InterstitialAd inAds;
    /**
     * Throttle state for showInterAds: when the last show happened and how many calls have come
     * since.
     */
    private long timeClickInAds = 0;
    private int countClickInAds = 0;

    /**
     * Stores the loaded ad. When the ad is dismissed, showOpenAds is cleared, so onResume does not
     * follow an interstitial with an app-open ad when onStop has set the flag in between.
     */
    private void loadInterAd() {
        AdmobAds.loadAdmobInterstitial(activity, new OnInterstitialAdLoaded() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                inAds = interstitialAd;
                inAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        showOpenAds = false;
                        super.onAdDismissedFullScreenContent();
                    }
                });
            }
        });
    }

    /**
     * Shows the ad when more than 20 s have passed since the last show, or when the counter
     * reaches 3. After a show the counter resets to 0 and then becomes 1, so within 20 s the third
     * call after a show is the next one to show. Nothing is counted while ads are off or no ad is
     * loaded.
     */
    private void showInterAds() {
        if (AppController.enableShowAds(activity) && inAds != null) {
            // timeClickInAds starts at 0, so the first call after an ad loads always passes the
            // time test.
            if (System.currentTimeMillis() - timeClickInAds > 20000L || countClickInAds == 3) {
                inAds.show(activity);
                timeClickInAds = System.currentTimeMillis();
                countClickInAds = 0;
                // A new interstitial is requested at once to replace the one just shown.
                loadInterAd();
            }
            countClickInAds++;
        }
    }

    /**
     * The base context is replaced by the one LanguageHelper returns before the activity reads any
     * resources.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.updateResources(newBase, ""));
    }

    /**
     * Every tile first goes through requestPermissions, which also triggers the interstitial
     * throttle.
     */
    @Override
    public void onClick(View v) {
        AnimationHelper.setAnimationClick(v);
        switch (v.getId()) {
            case R.id.layout_1:
                requestPermissions(new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean isAllGranted) {
                        // The video picker opens in both cases. If permission was denied, it opens
                        // only when no picker with that tag is already showing.
                        if (isAllGranted) {
                            chooseVideo();
                        } else if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
                            chooseVideo();
                        }
                    }
                });
                break;
            case R.id.layout_2:
                requestPermissions(new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean isAllGranted) {
                        // Same as the video tile: the music picker opens whether or not permission
                        // was granted, with a duplicate-tag check on the denied path.
                        if (isAllGranted) {
                            chooseMusic();
                        } else if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
                            chooseMusic();
                        }
                    }
                });
                break;
            case R.id.layout_3:
                requestPermissions(new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean isAllGranted) {
                        // The library and settings tiles ignore the grant result and check only
                        // for a duplicate dialog.
                        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogLibrary.class.getSimpleName())) {
                            new DialogLibrary().show(getSupportFragmentManager(), DialogLibrary.class.getSimpleName());
                        }
                    }
                });
                break;
            case R.id.layout_4:
                requestPermissions(new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean isAllGranted) {
                        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName())) {
                            // Theme and colour changes re-apply the colours at once. A theme
                            // change also restyles the header.
                            new DialogGeneralSettings(null, null, new OnUpdateSettingsListener() {
                                @Override
                                public void onThemeChanged(int theme) {
                                    initTheme();
                                    HeaderViewHelper.updateThemeHome(activity, binding.header);
                                }

                                @Override
                                public void onColorChanged(int position) {
                                    initTheme();
                                }
                            }).show(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Back goes to ValdeLix.confirmExit instead of calling super, so leaving depends on that
     * confirmation.
     */
    public void onBackPressed() {
        ValdeLix.confirmExit(activity);
    }

    /**
     * Set in onStop and used once in onResume, so an app-open ad can follow a return from the
     * background.
     */
    private boolean showOpenAds = false;

    @Override
    public void onResume() {
        // The flag is cleared before the ad is shown, so the ad shows at most once for each stop.
        if (AppController.enableShowAds(activity) && showOpenAds) {
            showOpenAds = false;
            Application application = getApplication();
            if (!(application instanceof MyApplication)) {
                return;
            }
            ((MyApplication) application).showAdIfAvailable(activity, new MyApplication.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {

                }
            });
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Marks that the activity left the foreground, so the next onResume may show an app-open
        // ad.
        showOpenAds = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes the keep-screen-on flag that onCreate added.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

}
