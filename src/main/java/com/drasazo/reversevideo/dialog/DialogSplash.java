/*
 * Shows a splash with the app logo and a filling progress bar while an app-open ad loads, then
 * closes itself and tells the caller. There are three ways it closes: a loaded ad is shown and
 * finishes, the ad fails to load, or a 12-second timeout fires before any ad has loaded. These
 * paths share the adShowed flag, which holds off the timeout once an ad is on screen. They also
 * share the handler field, and clearing it stops the progress loop. The dismiss and onDismiss
 * overrides make callbacks that arrive after a rotation do nothing, and they report every real
 * closing through the listener.
 */
package com.drasazo.reversevideo.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.drasazo.reversevideo.MyApplication;
import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.databinding.DialogSplashBinding;
import com.valdelix.callback.OnAnyScreenActionListener;
import com.valdelix.controller.AppController;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.photo.PhotoLoadHelper;
import com.valdelix.util.ColorUtils;
import com.valdelix.util.DialogUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class DialogSplash extends DialogFragment {
    /**
     * Set once an ad has loaded and is about to be shown, so the 12-second timeout leaves the
     * dialog open under the ad.
     */
    private boolean adShowed = false;
    /**
     * Told when the splash closes; it is null when the system re-creates the dialog through the
     * no-argument constructor.
     */
    private final OnAnyScreenActionListener onAnyScreenActionListener;

    public DialogSplash(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogSplash() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    private Activity activity;
    private Dialog dialog;
    private DialogSplashBinding binding;
    /**
     * Drives the progress loop that initUI starts; a null value lets initUI start a new loop and
     * tells a running loop to stop.
     */
    private Handler handler;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        // Keeps the screen on while the splash waits for the ad; onDestroy clears the flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogSplashBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Returning true for the release of the back key consumes it, so the user cannot close the
        // splash with back; other keys and the back key press pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            }
        });
        // Shown before the views are filled and themed and before the ad load starts.
        dialog.show();
        initUI();
        initTheme();
        Application application = activity.getApplication();
        // Outside MyApplication no ad is requested, and only the timeout below closes the splash.
        if (application instanceof MyApplication) {
            ((MyApplication) application).loadAppOpenAd(activity, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    Application application = activity.getApplication();
                    if (!(application instanceof MyApplication)) {
                        handler = null;
                        dismiss();
                        return;
                    }
                    // Set before the ad is shown, so a timeout that fires while the ad is on
                    // screen does nothing; the completion listener then closes the dialog.
                    adShowed = true;
                    ((MyApplication) application).showAdIfAvailable(activity, new MyApplication.OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            handler = null;
                            dismiss();
                        }
                    });
                    super.onAdLoaded(ad);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load closes the splash at once instead of waiting for the timeout.
                    handler = null;
                    dismiss();
                    super.onAdFailedToLoad(loadAdError);
                }
            });
        }
        // Fallback after 12000 ms that closes the splash unless an ad has loaded by then; the same
        // span is the full run of the progress bar in initUI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adShowed) {
                    handler = null;
                    dismiss();
                }
            }
        }, 12000);
        return dialog;
    }

    private void initUI() {
        PhotoLoadHelper.loadPhoto(activity, R.drawable.ic_launcher_365, binding.ivAppLogo, false);
        AnimationHelper.startAnimation(activity, binding.ivAppLogo, R.anim.zoom_enter);

        final long firstTime = System.currentTimeMillis();
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting handler to null is the only stop signal for this loop; every dismiss
                    // path and onDestroy clear it so the runnable stops reposting itself.
                    if (handler != null) {
                        long milliseconds = System.currentTimeMillis() - firstTime;
                        // One step per 120 ms, so the bar reads 50 after 6000 ms and 100 after
                        // 12000 ms, matching the timeout; the loop itself ticks every 100 ms.
                        long progress = milliseconds / 120;
                        binding.progressBar.setProgress((int) progress);
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);

        ThemeHelper.setTextViewBlack(activity, binding.tvAppName);
        ThemeHelper.setTextViewGray(activity, binding.tvDescription);

        Drawable progressDrawable = binding.progressBar.getProgressDrawable();
        // The track colour follows light or dark mode, while the filled part uses the app's main
        // colour.
        progressDrawable.setTint(ColorUtils.getColor(activity, AppController.isLightMode(activity) ? R.color.border : R.color.border_dark));
        binding.progressBar.setProgressTintList(ColorStateList.valueOf(AppController.getAppMainColor(activity)));
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag added when the dialog was created, and stops the progress
        // loop. A dialog closed at once after a restore has no window.
        handler = null;
        if (dialog != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // The ad and the timeout can answer after a rotation has destroyed this dialog.
        if (isAdded()) {
            super.dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Notifies the caller on every dismissal path: ad finished, load failure or timeout. A
        // dialog torn down with its activity by a rotation was not closed, so the caller is not
        // told.
        if (!isStateSaved()) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialog);
    }
}
