/*
 * onCreateDialog lays out the shared list screen, fills listData through updateRows and binds it
 * to a SimpleMenuAdapter whose taps reach onItemClick with the row index. Row 0 opens
 * DialogDarkMode as a child fragment, row 1 an ActionSheet of main colours, and row 2
 * DialogChangeLanguage. After a theme or colour change, updateTheme rebuilds the rows from the
 * stored settings and recolours the background, header and ad. This relies on activity, dialog and
 * adapter having been set by onCreateDialog.
 */
package com.valdelix.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.R;
import com.valdelix.adapter.SimpleMenuAdapter;
import com.valdelix.ads.AdmobAds;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.callback.OnUpdateSettingsListener;
import com.valdelix.controller.AppController;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.model.SimpleMenuInfo;
import com.valdelix.util.DialogUtils;
import com.valdelix.view.actionsheet.ActionSheet;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The settings screen: rows for dark mode, main colour and language. Theme and colour changes
 * restyle this screen and are passed on to the caller's listener.
 */
public class DialogGeneralSettings extends DialogFragment implements OnItemClickListener {

    /**
     * Built by updateRows; their order is what the position cases in onItemClick expect.
     */
    private final ArrayList<SimpleMenuInfo> listData = new ArrayList<>();
    /**
     * Gets theme and colour changes; the language row does not report to it.
     */
    private final OnUpdateSettingsListener onUpdateSettingsListener;

    /**
     * These three are set in onCreateDialog and reused by updateTheme, which runs later from the
     * child dialog and action sheet callbacks.
     */
    private Activity activity;
    private Dialog dialog;
    private SimpleMenuAdapter adapter;

    /**
     * The first two parameters are not used; the only caller passes null.
     */
    public DialogGeneralSettings(Object unused1, Object unused2, OnUpdateSettingsListener onUpdateSettingsListener) {
        this.onUpdateSettingsListener = onUpdateSettingsListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogGeneralSettings() {
        this(null, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_simple_list);
        dialog.show();
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header),
                R.drawable.ic_arrow_left, view -> {
                    AnimationHelper.setAnimationClick(view);
                    dismiss();
                }, getString(R.string.settings));
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));

        // Rows are filled before the adapter is made, so the list opens with all three.
        updateRows();
        adapter = new SimpleMenuAdapter(activity, listData);
        adapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Loaded here with a large padding; updateTheme reloads it with the call that takes no
        // padding.
        AdmobAds.loadAdmobNative(activity, dialog.findViewById(R.id.layout_ad), getResources().getDimensionPixelSize(R.dimen.padding_large));
        return dialog;
    }

    /**
     * Rows 0 dark mode, 1 main colour, 2 language, each described by its stored value.
     */
    private void updateRows() {
        // Indexed by the stored dark mode minus one: 1 shows on, 2 off, 3 system.
        int[] darkModes = {R.string.on, R.string.off, R.string.system};
        listData.clear();
        listData.add(new SimpleMenuInfo(R.drawable.ic_dark_mode, getString(R.string.dark_mode),
                getString(darkModes[AppController.getAppDarkMode(activity) - 1])));
        // The stored colour position indexes the main_colors names; for example, position 0 shows
        // the first name.
        listData.add(new SimpleMenuInfo(R.drawable.ic_color, getString(R.string.main_color),
                getResources().getStringArray(R.array.main_colors)[AppController.getAppMainColorPosition(activity)]));
        // The stored id is read as a language code and named in the device's default locale; for
        // example, "fr" shows as French on an English device.
        listData.add(new SimpleMenuInfo(R.drawable.ic_language, getString(R.string.language),
                new Locale(AppController.getAppLanguageId(activity)).getDisplayLanguage()));
    }

    /**
     * Restyles the screen after a theme or colour change; the ad is reloaded to be drawn in the
     * new theme.
     */
    private void updateTheme() {
        updateRows();
        // updateRows only changes listData; the adapter must be told before the rows redraw.
        adapter.notifyDataSetChanged();
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        HeaderViewHelper.updateTheme(activity, dialog.findViewById(R.id.header));
        AdmobAds.loadAdmobNative(activity, dialog.findViewById(R.id.layout_ad));
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                // Checked with the same tag that show uses below.
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogDarkMode.class.getSimpleName())) {
                    new DialogDarkMode(new OnUpdateSettingsListener() {
                        @Override
                        public void onThemeChanged(int theme) {
                            // This screen is restyled before the caller hears of the new theme.
                            updateTheme();
                            onUpdateSettingsListener.onThemeChanged(theme);
                        }

                        @Override
                        public void onColorChanged(int position) {

                        }
                    }).show(getChildFragmentManager(), DialogDarkMode.class.getSimpleName());
                }
                break;

            case 1:
                String[] colors = getResources().getStringArray(R.array.main_colors);
                ActionSheet actionSheet = new ActionSheet(activity);
                actionSheet.setTitle(getString(R.string.main_color));
                // The loop runs over AppController.MAIN_COLORS but names each action from
                // main_colors, so index i in both is taken as the same colour.
                for (int i = 0; i < AppController.MAIN_COLORS.length; i++) {
                    // An effectively final copy of i for the lambda to capture, since i itself
                    // changes.
                    int colorPosition = i;
                    // The colour in use is shown disabled.
                    actionSheet.addAction(colors[i], v -> {
                        // The position is stored first because updateTheme reads it back through
                        // AppController to rebuild row 1.
                        AppController.setAppMainColorPosition(activity, colorPosition);
                        updateTheme();
                        onUpdateSettingsListener.onColorChanged(colorPosition);
                    }, AppController.getAppMainColorPosition(activity) != i);
                }
                actionSheet.show();
                break;

            case 2:
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogChangeLanguage.class.getSimpleName())) {
                    new DialogChangeLanguage(false).show(getChildFragmentManager(), DialogChangeLanguage.class.getSimpleName());
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
