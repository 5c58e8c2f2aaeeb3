package com.valdelix.dialog.browser;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valdelix.R;
import com.valdelix.ads.AdmobAds;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.util.DialogUtils;

import java.io.File;

/**
 * Shows a video or audio file's name and folder and plays it in a VideoView, starting as soon as
 * it is prepared; the play button toggles play and pause.
 */
public class DialogMediaBrowser extends DialogFragment {

    /**
     * Null only in an instance the system re-created, which onCreate closes.
     */
    private final File file;

    private VideoView videoView;
    private ImageView ivPlay;

    public DialogMediaBrowser(File file) {
        this.file = file;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogMediaBrowser() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_media_browser);
        dialog.show();
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, "");

        TextView tvName = dialog.findViewById(R.id.tv_name);
        TextView tvFolder = dialog.findViewById(R.id.tv_folder);
        tvName.setText(file.getName());
        tvFolder.setText(file.getParent());
        videoView = dialog.findViewById(R.id.video_view);
        ivPlay = dialog.findViewById(R.id.iv_play);
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, tvName);
        ThemeHelper.setTextViewGray(activity, tvFolder);
        ThemeHelper.setImageViewColor(activity, ivPlay);

        // An audio file plays through the VideoView too, with an empty picture.
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
            updatePlayIcon();
        });
        // At the end of the file isPlaying is false, so the icon goes back to play.
        videoView.setOnCompletionListener(mp -> updatePlayIcon());
        videoView.setVideoPath(file.getPath());
        // Nothing plays before preparing, so the icon starts as play.
        updatePlayIcon();
        ivPlay.setOnClickListener(view -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            // Refreshed after start or pause so the icon shows the new state.
            updatePlayIcon();
        });

        AdmobAds.loadAdmobBanner(activity, dialog.findViewById(R.id.layout_ad));
        return dialog;
    }

    /**
     * Shows pause while playing and play otherwise. It reads the VideoView's state, so call it
     * after every start, pause or completion.
     */
    private void updatePlayIcon() {
        ivPlay.setImageResource(videoView.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
