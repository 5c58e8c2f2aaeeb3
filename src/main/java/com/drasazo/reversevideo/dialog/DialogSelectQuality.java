/*
 * Dialog that reads a video's pixel size and offers the original size. Videos over 921600 pixels
 * also get an HD size with 720 on the short side. When the continue button is tapped, the chosen
 * size goes to an OnSizeListener. onCreateDialog inflates the layout and then runs initUI,
 * initTheme, initData and initListener in that order. The selected quality lives in the shared
 * static ReverseVideoVariables.videoQuality: initData sets its starting value, onItemClick changes
 * it, and the continue handler reads it.
 */
package com.drasazo.reversevideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.constant.QualityConstants;
import com.drasazo.reversevideo.databinding.DialogSelectQualityBinding;
import com.drasazo.reversevideo.variable.ReverseVideoVariables;
import com.valdelix.ads.AdmobAds;
import com.valdelix.adapter.MenuAdapter;
import com.valdelix.callback.OnItemClickListener;
import com.ixvovik.callback.OnSizeListener;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.helper.PopupViewHelper;
import com.valdelix.helper.ThemeHelper;
import com.ixvovik.model.menu.MenuInfo;
import com.valdelix.util.DialogUtils;

import java.util.ArrayList;

public class DialogSelectQuality extends DialogFragment implements OnItemClickListener {

    private DialogSelectQualityBinding binding;
    private final OnSizeListener onSizeListener;
    private Activity activity;

    private final ArrayList<MenuInfo> listData = new ArrayList<>();
    private MenuAdapter menuAdapter;

    private final String srcFile;
    /**
     * Source dimensions set by initData; when HD is chosen, the continue handler overwrites them
     * with the scaled size.
     */
    private int width;
    private int height;

    public DialogSelectQuality(String srcFile, OnSizeListener onSizeListener) {
        this.srcFile = srcFile;
        this.onSizeListener = onSizeListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogSelectQuality() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        binding = DialogSelectQualityBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ad_id_banner));
        initUI();
        initTheme();
        // initData needs the inflated binding for binding.rv, and it sets width and height, which
        // the continue handler registered next depends on.
        initData();
        initListener();

        return dialog;
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        dismiss();
                    }
                }, getString(R.string.quality));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setButton(activity, binding.btContinue);
    }

    private void initData() {
        // A throwaway player used only to read the video's dimensions, released right after.
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.parse(srcFile));
        // A file the player cannot open has no size to offer.
        if (mediaPlayer == null) {
            PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
            dismiss();
            return;
        }
        width = mediaPlayer.getVideoWidth();
        height = mediaPlayer.getVideoHeight();
        mediaPlayer.reset();
        mediaPlayer.release();

        // Videos larger than 1280x720 pixels get an extra 720p option
        boolean isHD = width * height > 921600;
        // Labels read width/height. For 1920x1080, isHD holds (2073600 > 921600) and original is
        // "1920/1080". A 1280x720 video equals the limit and gets only the original row.
        String original = width + "/" + height;
        String hd = "";
        if (isHD) {
            // Large videos start with HD selected; smaller ones start with ORIGINAL, their only
            // choice.
            ReverseVideoVariables.videoQuality = QualityConstants.HD;

            // Scale the longer side to keep the aspect ratio, rounded up to an even value
            int hdSize;
            if (height > width) {
                // Portrait: the short side becomes 720 and the long side scales; for 1080x1920,
                // 1920*720/1080 = 1280, already even, giving "720/1280".
                hdSize = height * 720 / width;
                hd = "720/" + (hdSize % 2 != 0 ? hdSize + 1 : hdSize);
            } else {
                // Landscape or square: for 2000x1100, 1440000/1100 truncates to 1309, which is odd
                // and is shown as 1310, giving "1310/720".
                hdSize = width * 720 / height;
                hd = (hdSize % 2 != 0 ? hdSize + 1 : hdSize) + "/720";
            }
        } else {
            ReverseVideoVariables.videoQuality = QualityConstants.ORIGINAL;
        }

        if (isHD) {
            // With HD the list has two rows, original at position 0 and HD at position 1, and
            // onItemClick relies on these positions.
            listData.add(new MenuInfo(0, getString(R.string.original),
                    original, false, false, true, false));
            listData.add(new MenuInfo(0, "HD", hd, false,
                    false, true, true));
        } else {
            listData.add(new MenuInfo(0, getString(R.string.original),
                    original, false, false, true, true));
        }
        menuAdapter = new MenuAdapter(activity, listData);
        menuAdapter.setOnItemClickListener(this);
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(menuAdapter);
    }

    private void initListener() {
        binding.btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes the HD size with the same integer scaling and even rounding that
                // built the label, so the listener gets the size that was shown; with ORIGINAL the
                // source size passes through unchanged.
                if (ReverseVideoVariables.videoQuality == QualityConstants.HD) {
                    if (height > width) {
                        // The long side is scaled from the source values before the short side is
                        // set to 720, so these lines must keep this order.
                        height = height * 720 / width;
                        height = (height % 2 != 0 ? height + 1 : height);
                        width = 720;
                    } else {
                        width = width * 720 / height;
                        width = (width % 2 != 0 ? width + 1 : width);
                        height = 720;
                    }
                }
                onSizeListener.onAction(new Size(width, height));
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Keeps a single row checked. Position 0 selects ORIGINAL and clears row 1 only when an HD
        // row exists. Position 1 exists only for HD videos and clears row 0.
        switch (position) {
            case 0:
                ReverseVideoVariables.videoQuality = QualityConstants.ORIGINAL;
                listData.get(position).isChecked(true);
                menuAdapter.notifyItemChanged(position);

                if (listData.size() == 2) {
                    listData.get(1).isChecked(false);
                    menuAdapter.notifyItemChanged(1);
                }
                break;
            case 1:
                ReverseVideoVariables.videoQuality = QualityConstants.HD;
                listData.get(position).isChecked(true);
                menuAdapter.notifyItemChanged(position);

                listData.get(0).isChecked(false);
                menuAdapter.notifyItemChanged(0);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
