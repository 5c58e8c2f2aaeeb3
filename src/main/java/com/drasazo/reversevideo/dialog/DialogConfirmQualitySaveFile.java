/*
 * Shows a dialog that confirms how an output file is saved and passes the final path, name and
 * frame size to an OnConfirmSaveVideo callback. On creation it reads the source's width and height
 * with MediaPlayer and builds four menu rows: saved location, file name, quality and audio. It
 * also sets the static quality and audio choices in ReverseVideoVariables to defaults: HD when the
 * frame is over 921600 pixels, reverse audio when the source has sound. Tapping a row opens a
 * picker that rewrites the static choice and that row's text. Tapping save scales the size to 720
 * on the shorter side when HD is chosen, calls the callback and closes.
 */
package com.drasazo.reversevideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.callback.OnConfirmSaveVideo;
import com.drasazo.reversevideo.constant.AudioConstants;
import com.drasazo.reversevideo.constant.QualityConstants;
import com.drasazo.reversevideo.databinding.DialogConfirmQualitySaveFileBinding;
import com.drasazo.reversevideo.variable.ReverseVideoVariables;
import com.valdelix.adapter.MenuAdapter;
import com.valdelix.ads.AdmobAds;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.controller.FileController;
import com.valdelix.dialog.DialogConfirmSaveFile;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.FileHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.ixvovik.model.menu.MenuInfo;
import com.valdelix.util.DialogUtils;
import com.valdelix.util.VideoUtils;
import com.valdelix.view.actionsheet.ActionSheet;

import java.io.File;
import java.util.ArrayList;

/**
 * Row positions 0 to 3 in listData are fixed by the order in which initData adds them, and
 * onItemClick switches on those positions.
 */
public class DialogConfirmQualitySaveFile extends DialogFragment implements OnItemClickListener {
    /**
     * Rows shown by menuAdapter. Entries are edited in place and the adapter is told which single
     * row changed.
     */
    private final ArrayList<MenuInfo> listData = new ArrayList<>();
    private final OnConfirmSaveVideo onConfirmSaveVideo;
    /**
     * Only passed through to the saved-location picker.
     */
    private final boolean enableFolderNameSpace;
    /**
     * Output extension. It picks the save button text and is given to the file-name helpers.
     */
    private final String format;
    private final String srcFile;

    private DialogConfirmQualitySaveFileBinding binding;

    private Activity activity;
    private MenuAdapter menuAdapter;
    private String fileName;
    private String qualityOriginDes;
    private String qualityHDDes;

    /**
     * Source frame size from initData. The save click overwrites both with scaled values when HD
     * is chosen.
     */
    private int width;
    private int height;
    /**
     * True when width*height is over 921600; only then is the HD label built and offered.
     */
    private boolean isVideoBiggerHD;

    public DialogConfirmQualitySaveFile(boolean enableFolderNameSpace,
                                        String format,
                                        String srcFile,
                                        OnConfirmSaveVideo onConfirmSaveVideo) {
        this.enableFolderNameSpace = enableFolderNameSpace;
        this.format = format;
        this.onConfirmSaveVideo = onConfirmSaveVideo;
        this.srcFile = srcFile;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogConfirmQualitySaveFile() {
        this(false, null, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        binding = DialogConfirmQualitySaveFileBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // The binding must be inflated first, since every init step reads it; initData also needs
        // activity, set above.
        initUI();
        initTheme();
        initData();
        initListener();

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ads_id_banner_confirm_save_file));
        return dialog;
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, "");

        // Any other format leaves the button text unchanged.
        switch (format) {
            case "mp4":
                binding.btSave.setText(getString(R.string.save_video));
                break;

            case "mp3":
                binding.btSave.setText(getString(R.string.save_audio));
                break;

            case "jpg":
            case "png":
            case "gif":
                binding.btSave.setText(getString(R.string.save_photo));
                break;
        }
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setButton(activity, binding.btSave);
    }

    private void initData() {
        // Only the frame size is needed, so the player is reset and released right after reading
        // it.
        MediaPlayer mp = MediaPlayer.create(activity, Uri.parse(srcFile));
        width = mp.getVideoWidth();
        height = mp.getVideoHeight();
        mp.reset();
        mp.release();

        // Example: 1920x1080 gives 2073600, over 921600, so HD becomes the default. 1280x720 gives
        // exactly 921600, which is not greater, so Original is the only quality.
        isVideoBiggerHD = width * height > 921600;
        fileName = FileHelper.createFileName(activity, FileController.getSavedLocation(activity), format);

        listData.add(new MenuInfo(0, getString(R.string.saved_location), FileController.getSavedLocation(activity), false, false, false, false));
        listData.add(new MenuInfo(0, getString(R.string.file_name), fileName, false, false, false, false));

        StringBuilder builder = new StringBuilder();
        // The label is the original-quality string followed by the size, e.g. " (1920/1080)".
        builder.append(getString(R.string.original)).append(" (").append(width).append("/").append(height).append(")");
        qualityOriginDes = builder.toString();

        if (isVideoBiggerHD) {
            ReverseVideoVariables.videoQuality = QualityConstants.HD;
            builder = new StringBuilder();

            // The shorter side becomes 720, and the other is scaled by the same ratio with integer
            // division, then bumped to an even number. Example: portrait 1100x1500 gives
            // 720*1500/1100 = 981, which is odd, so 982 and "HD (720/982)". Landscape 1920x1080
            // gives 1280 and "HD (1280/720)".
            if (height > width) {
                int tmpHeight = 720 * height / width;
                if (tmpHeight % 2 != 0) {
                    tmpHeight += 1;
                }

                builder.append("HD ").append("(720/").append(tmpHeight).append(")");
            } else {
                int tmpWidth = 720 * width / height;
                if (tmpWidth % 2 != 0) {
                    tmpWidth += 1;
                }

                builder.append("HD ").append("(").append(tmpWidth).append("/720)");
            }

            qualityHDDes = builder.toString();
        } else {
            ReverseVideoVariables.videoQuality = QualityConstants.ORIGINAL;
        }
        // The quality row starts with the label of the default just chosen.
        listData.add(new MenuInfo(0, getString(R.string.quality), isVideoBiggerHD ? qualityHDDes : qualityOriginDes, false, false, false, false));

        // A source with sound defaults to reverse audio. One without sound gets ORIGINAL and a "no
        // audio" row.
        if (VideoUtils.videoHasAudio(new File(srcFile))) {
            ReverseVideoVariables.audioType = AudioConstants.REVERSE;
            listData.add(new MenuInfo(0, getString(R.string.audio), getString(R.string.reverse), false, false, false, false));
        } else {
            ReverseVideoVariables.audioType = AudioConstants.ORIGINAL;
            listData.add(new MenuInfo(0, getString(R.string.audio), getString(R.string.no_audio), false, true, false, false));
        }

        menuAdapter = new MenuAdapter(activity, listData);
        menuAdapter.setOnItemClickListener(this);
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(menuAdapter);
    }

    private void initListener() {
        binding.btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the scaling used for the HD label, so the size passed on matches what
                // the quality row showed. It overwrites the width and height fields, and the
                // dialog is dismissed right after.
                if (ReverseVideoVariables.videoQuality == QualityConstants.HD) {
                    if (height > width) {
                        int tmpHeight = 720 * height / width;
                        if (tmpHeight % 2 != 0) {
                            tmpHeight += 1;
                        }

                        height = tmpHeight;
                        width = 720;
                    } else {
                        int tmpWidth = 720 * width / height;
                        if (tmpWidth % 2 != 0) {
                            tmpWidth += 1;
                        }

                        width = tmpWidth;
                        height = 720;
                    }
                }

                // The path is built from the saved location as read at click time, plus the
                // separator and the current fileName.
                onConfirmSaveVideo.OnConfirmSave(
                        FileController.getSavedLocation(activity) + File.separator + fileName,
                        fileName,
                        width,
                        height
                );

                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions follow the row order built in initData: location, name, quality, audio.
        switch (position) {
            case 0:
                // Only the row text is updated here; the path passed on save comes from
                // FileController when save is tapped.
                DialogConfirmSaveFile.pickSavedLocation(this, enableFolderNameSpace, file -> {
                    listData.get(position).description(file.getPath());
                    menuAdapter.notifyItemChanged(position);
                });
                break;

            case 1:
                // The new name replaces fileName, which the save click uses for both the path and
                // the name argument.
                DialogConfirmSaveFile.editFileName(activity, fileName, format, name -> {
                    fileName = name;
                    listData.get(position).description(fileName);
                    menuAdapter.notifyItemChanged(position);
                });
                break;

            case 2:
                changeQuality(position);
                break;

            case 3:
                // With no audio track, the audio row opens no picker.
                if (!VideoUtils.videoHasAudio(new File(srcFile))) {
                    return;
                }

                changeAudio(position);
                break;
        }
    }

    private void changeQuality(int position) {
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setTitle(getString(R.string.quality));
        // The third argument is true for every option except the one currently stored in
        // ReverseVideoVariables.
        actionSheet.addAction(qualityOriginDes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReverseVideoVariables.videoQuality = QualityConstants.ORIGINAL;
                listData.get(position).description(qualityOriginDes);
                menuAdapter.notifyItemChanged(position);
            }
        }, ReverseVideoVariables.videoQuality != QualityConstants.ORIGINAL);

        // HD is offered only when the source is over the pixel limit, since qualityHDDes is built
        // only then.
        if (isVideoBiggerHD) {
            actionSheet.addAction(qualityHDDes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReverseVideoVariables.videoQuality = QualityConstants.HD;
                    listData.get(position).description(qualityHDDes);
                    menuAdapter.notifyItemChanged(position);
                }
            }, ReverseVideoVariables.videoQuality != QualityConstants.HD);
        }

        actionSheet.show();
    }

    private void changeAudio(int position) {
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setTitle(getString(R.string.audio));
        // Each option stores its AudioConstants value in the shared static field and sets the row
        // text to match.
        actionSheet.addAction(getString(R.string.original), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReverseVideoVariables.audioType = AudioConstants.ORIGINAL;
                listData.get(position).description(getString(R.string.original));
                menuAdapter.notifyItemChanged(position);
            }
        }, ReverseVideoVariables.audioType != AudioConstants.ORIGINAL);
        actionSheet.addAction(getString(R.string.reverse), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReverseVideoVariables.audioType = AudioConstants.REVERSE;
                listData.get(position).description(getString(R.string.reverse));
                menuAdapter.notifyItemChanged(position);
            }
        }, ReverseVideoVariables.audioType != AudioConstants.REVERSE);
        actionSheet.addAction(getString(R.string.silent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReverseVideoVariables.audioType = AudioConstants.MUTE;
                listData.get(position).description(getString(R.string.silent));
                menuAdapter.notifyItemChanged(position);
            }
        }, ReverseVideoVariables.audioType != AudioConstants.MUTE);

        actionSheet.show();
    }

    /**
     * A long press on a row does nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
