/*
 * Shows a dialog in which the user picks a start and end time within a video or audio file using
 * an embedded trimmer view, then passes the range to a static listener. A caller stores the path
 * and listener through instant and then shows the fragment. onCreateDialog builds the window,
 * loads a banner ad and wires the header buttons to the trimmer's cancel and save actions. The
 * trimmer answers through the OnTrimListener methods: onResult checks and forwards the range, and
 * onCancel releases the trimmer. onDismiss notifies the listener, and onDestroy clears it.
 */
package com.drasazo.reversevideo.timepicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.databinding.DialogTimePickerBinding;
import com.drasazo.reversevideo.timepicker.callback.OnTimePickerListener;
import com.drasazo.reversevideo.timepicker.callback.OnTrimListener;
import com.valdelix.ads.AdmobAds;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.helper.PopupViewHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.ToastHelper;
import com.ixvovik.util.bitmap.BitmapThumbnailUtils;
import com.ixvovik.util.bitmap.BitmapUtils;
import com.valdelix.util.FileUtils;
import com.valdelix.util.DialogUtils;
import com.valdelix.view.popup.PopupView;

import java.io.File;

public class DialogTimePicker extends DialogFragment implements OnTrimListener {

    /**
     * Read by initData both as a URI string for the trimmer and as a file path for the video check
     * and the audio thumbnail.
     */
    public static String filePath;

    public static OnTimePickerListener onTimePickerListener;

    /**
     * Must be called before showing the dialog, since initData and the callbacks read these
     * statics. The listener is dropped when the dialog is destroyed.
     */
    public static void instant(String path, OnTimePickerListener onTimePickerListener) {
        filePath = path;
        DialogTimePicker.onTimePickerListener = onTimePickerListener;
    }

    /**
     * activity, dialog and binding are assigned in onCreateDialog and stay null before it runs.
     */
    private Activity activity;
    private Dialog dialog;
    private DialogTimePickerBinding binding;

    /**
     * Set in initData. It decides whether onResult enforces a minimum length and whether an audio
     * thumbnail is loaded.
     */
    private boolean isVideo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null)
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogTimePickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // Ask for confirmation before leaving when back is pressed
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP opens a single popup per press. Returning true consumes
                // the key, so the dialog's own back handling does not close it without
                // confirmation.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupView.dismiss();
                            // The qualified this is needed because the listener's parameter named
                            // dialog shadows the field; this dismisses the fragment itself.
                            DialogTimePicker.this.dismiss();
                        }
                    });
                    return true;
                }

                return false;
            }
        });

        dialog.show();

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity), getString(R.string.ad_id_banner), false, null, false);

        initUI();
        initTheme();
        initData();

        return dialog;
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // The back arrow cancels the trimmer and closes at once. onDismiss then calls
                // onCancelClicked again.
                binding.videoTrimmer.onCancelClicked();
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // The done button only asks the trimmer to save. The range returns through
                // onResult, which decides whether the dialog closes.
                binding.videoTrimmer.onSaveClicked();
            }
        }, getString(R.string.select_time));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
    }

    private void initData() {
        binding.videoTrimmer.setMediaURI(Uri.parse(filePath));
        binding.videoTrimmer.setOnTrimListener(this);
        // The file type is known only after the trimmer has its URI and listener. It is passed on
        // immediately so the trimmer can switch between video and audio display.
        isVideo = FileUtils.isVideo(activity, new File(filePath));

        binding.videoTrimmer.setIsVideo(isVideo);

        if (!isVideo) {
            // The audio thumbnail is built off the main thread, and the bitmap is set through
            // runOnUiThread because views may only be changed on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtils.createBitmapCircle(BitmapThumbnailUtils.createAudioThumbnail(activity, filePath));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) binding.videoTrimmer.findViewById(R.id.iv_audio_thumbnail)).setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();

        }

    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onResult(String url, int startTime, int endTime) {
        if (isVideo) {
            // Only video ranges need a minimum length. For example, start 0 and end 1000 is
            // rejected because the difference is not greater than 1000, while end 1001 is
            // accepted.
            if (endTime - startTime > 1000) {
                onTimePickerListener.onSuccessful(url, startTime, endTime);
                dismiss();
            } else {
                // The dialog stays open so the user can widen the range and save again.
                PopupViewHelper.showMessage(activity, getString(R.string.time_is_too_short));
            }
        } else {
            // Audio ranges are forwarded whatever their length.
            onTimePickerListener.onSuccessful(url, startTime, endTime);
            dismiss();
        }
    }

    @Override
    public void onCancel() {
        // The trimmer is released before the fragment is dismissed.
        binding.videoTrimmer.destroy();
        // A rotation tears the dialog down by itself; a dismiss then would throw.
        if (!isStateSaved()) {
            dismiss();
        }
    }

    @Override
    public void onError(String message) {
        // Posting to the UI thread lets the trimmer report errors from any thread, since a toast
        // needs the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.toastShort(activity, message);
            }
        });
    }

    @Override
    public void onPause() {
        // The trimmer pauses before the fragment's own pause handling runs.
        binding.videoTrimmer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag set in onCreateDialog; a dialog closed at once after a
        // restore has none. The static listener is dropped so it does not keep its caller alive.
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onTimePickerListener = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal, including after a successful onResult. The trimmer's cancel
        // path therefore runs each time, and the listener always receives onDismissDialog after
        // any onSuccessful.
        binding.videoTrimmer.onCancelClicked();
        onTimePickerListener.onDismissDialog();
        super.onDismiss(dialog);
    }
}
