/*
 * Hosts a video trimmer in a dialog so the user can pick a start and end time in the media file
 * named by the static fields. Those fields must be set before the dialog is created, because
 * initData reads them. The done button asks the trimmer to save, and the chosen range arrives in
 * onResult, which forwards it to the static select listener. The back button and every dismissal
 * cancel the trimmer. A banner ad sits beside the trimmer, and the preview is resized when that ad
 * is removed.
 */
package com.drasazo.reversevideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.callback.OnK4LVideoListener;
import com.drasazo.reversevideo.callback.OnTrimVideoListener;
import com.drasazo.reversevideo.callback.OnVideoSelectListener;
import com.drasazo.reversevideo.databinding.DialogTimePickerBinding;
import com.valdelix.ads.AdmobAds;
import com.valdelix.ads.callback.OnLoadAdListener;
import com.valdelix.callback.OnAnyActionListener;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.PopupViewHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.ToastHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.util.DialogUtils;

public class DialogTimePicker extends DialogFragment implements OnTrimVideoListener, OnK4LVideoListener {
    /**
     * Read in initData and onResult; true turns on the minimum-length check and is passed on to
     * the trimmer.
     */
    public static boolean isVideo = false;
    public static String filePath = null;
    /**
     * Receives the accepted range from onResult, so it must be set before a result arrives.
     */
    public static OnVideoSelectListener onVideoSelectListener = null;
    /**
     * Told after the done button asks the trimmer to save; it is null when the system re-creates
     * the dialog through the no-argument constructor.
     */
    private final OnAnyActionListener onAnyActionListener;

    public DialogTimePicker(OnAnyActionListener onAnyActionListener) {
        this.onAnyActionListener = onAnyActionListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogTimePicker() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    private Activity activity;
    private Dialog dialog;
    private DialogTimePickerBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogTimePickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_time_picker), new OnLoadAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdRemoved() {
                // Removing the banner changes the trimmer's height only after the next layout
                // pass, so the resize waits for that pass; the listener removes itself so it runs
                // once.
                binding.videoTrimmer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.videoTrimmer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        binding.videoTrimmer.updatePreviewSize(binding.videoTrimmer.getHeight());
                    }
                });
            }
        });
        initUI();
        initTheme();
        initData();
        return dialog;
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                binding.videoTrimmer.onCancelClicked();
                dismiss();
            }
        }, R.drawable.ic_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                binding.videoTrimmer.onSaveClicked();
                // The caller is told right after the save request, and the range itself reaches
                // onVideoSelectListener through onResult.
                onAnyActionListener.onSuccessful();
            }
        }, getString(R.string.select_time));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackground(activity, binding.videoTrimmer.findViewById(R.id.layout_surface_view));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_size));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time_selection));
    }

    private void initData() {
        // Evaluates to 2,000,000,000, which still fits in an int.
        binding.videoTrimmer.setMaxDuration(2 * 1000 * 1000 * 1000);
        binding.videoTrimmer.setOnTrimVideoListener(this);
        binding.videoTrimmer.setOnK4LVideoListener(this);
        // filePath must be set before the dialog is created, because Uri.parse fails on null.
        binding.videoTrimmer.setVideoURI(isVideo, Uri.parse(filePath));
        binding.videoTrimmer.setVideoInformationVisibility(true);
        binding.videoTrimmer.setIsVideo(isVideo);
    }

    @Override
    public void onResult(String path, int startTime, int endTime) {
        if (isVideo) {
            // The span must exceed 1000: 2000 to 3000 is rejected with a message, while 2000 to
            // 3001 is passed on. Non-video media has no minimum.
            if (endTime - startTime > 1000) {
                onVideoSelectListener.onSuccessful(path, startTime, endTime);
            } else {
                PopupViewHelper.showMessage(activity, getString(R.string.time_is_too_short));
            }
        } else {
            onVideoSelectListener.onSuccessful(path, startTime, endTime);
        }
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onCancel() {
        // Releases the trimmer before the dialog is closed.
        binding.videoTrimmer.destroy();
        // A rotation tears the dialog down by itself; a dismiss then would throw.
        if (!isStateSaved()) {
            dismiss();
        }
    }

    @Override
    public void onError(String message) {
        // Posts the toast to the UI thread, so it shows whichever thread reports the error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.toastShort(activity, message);
            }
        });
    }

    @Override
    public void onPause() {
        // Forwards the pause to the trimmer before the fragment's own pause handling.
        binding.videoTrimmer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A dialog closed at once after a restore has no window.
        if (dialog != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancels the trimmer on every close, including the back button, which already cancelled
        // it before calling dismiss.
        binding.videoTrimmer.onCancelClicked();
        super.onDismiss(dialog);
    }
}
