/*
 * Shows a list of ten app languages, lets the user pick one, previews that choice in the dialog
 * title and then stores it and restarts the host activity so the new language applies. The pending
 * choice lives in selectedLanguageId and the language-specific Context, both set when the dialog
 * is built and replaced on each row click, then read by the done button. The fromFirstAppOpen flag
 * switches between two flows: a first-run flow where back closes the activity and done saves at
 * once, and a settings flow where back only closes the dialog and done asks for confirmation
 * before restarting.
 */
package com.valdelix.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.R;
import com.valdelix.adapter.LanguageAdapter;
import com.valdelix.ads.AdmobAds;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.controller.AppController;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.LanguageHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.model.LanguageInfo;
import com.valdelix.util.DialogUtils;
import com.valdelix.view.popup.PopupView;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class DialogChangeLanguage extends DialogFragment implements OnItemClickListener {

    private Activity activity;
    /**
     * Context returned by LanguageHelper.updateResources for the picked language; the title and
     * confirmation popup read their strings from it, not from the activity.
     */
    private Context context;
    private Dialog dialog;
    private RecyclerView rv;

    private final ArrayList<LanguageInfo> listData = new ArrayList<>();
    private LanguageAdapter adapter;
    /**
     * Pending choice; it starts as the saved language and is written to AppController only when
     * the user confirms.
     */
    private String selectedLanguageId;
    private final boolean fromFirstAppOpen;

    public DialogChangeLanguage(boolean fromFirstAppOpen) {
        this.fromFirstAppOpen = fromFirstAppOpen;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogChangeLanguage() {
        this(false);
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
        dialog.setContentView(R.layout.dialog_change_language);
        dialog.show();
        selectedLanguageId = AppController.getAppLanguageId(activity);
        context = LanguageHelper.updateResources(activity, selectedLanguageId);
        // In first-run mode, back closes the whole activity instead of leaving the app with no
        // language picked. Acting only on ACTION_UP runs finish once per press, and returning true
        // consumes the release so the dialog's own back handling does not also run.
        if (fromFirstAppOpen) {
            dialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    activity.finish();
                    return true;
                }
                return false;
            });
        }
        initUI();
        initTheme();
        initData();
        AdmobAds.loadAdmobNative(activity, dialog.findViewById(R.id.layout_ad), getResources().getDimensionPixelSize(R.dimen.padding_normal));
        return dialog;
    }

    private void initUI() {
        rv = dialog.findViewById(R.id.rv);
        if (fromFirstAppOpen) {
            // The left header button gets an empty handler here, so in first-run mode the only way
            // forward is the done button.
            HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header),
                    R.drawable.ic_null, v -> {
                    },
                    R.drawable.ic_circle_done_fill, view -> {
                        AnimationHelper.setAnimationClick(view);
                        AppController.setSetAppLanguage(activity);
                        // First-run mode saves the choice without a confirmation popup, then
                        // finishes and relaunches the activity with its own intent.
                        AppController.setAppLanguageId(activity, selectedLanguageId);
                        activity.finish();
                        // The extra is put on the intent that is relaunched next, so the new
                        // activity receives SHOW_APP_OPEN_AD set to false.
                        activity.getIntent().putExtra("SHOW_APP_OPEN_AD", false);
                        startActivity(activity.getIntent());
                    }, getString(R.string.language));
        } else {
            HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header),
                    R.drawable.ic_arrow_left, view -> {
                        AnimationHelper.setAnimationClick(view);
                        dismiss();
                    },
                    R.drawable.ic_circle_done_fill, view -> {
                        AnimationHelper.setAnimationClick(view);
                        changeLanguage();
                    }, getString(R.string.language));
        }
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
    }

    private void initData() {
        // A row starts selected when its id equals the saved language id. The ten ids are all
        // different, so at most one row is selected; if the saved id matches none of them, no row
        // is selected.
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_united_kingdom, "en", AppController.getAppLanguageId(activity).equals("en")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_spain, "es", AppController.getAppLanguageId(activity).equals("es")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_germany, "de", AppController.getAppLanguageId(activity).equals("de")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_france, "fr", AppController.getAppLanguageId(activity).equals("fr")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_portugal, "pt", AppController.getAppLanguageId(activity).equals("pt")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_vietnam, "vi", AppController.getAppLanguageId(activity).equals("vi")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_india, "hi", AppController.getAppLanguageId(activity).equals("hi")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_china, "zh", AppController.getAppLanguageId(activity).equals("zh")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_japan, "ja", AppController.getAppLanguageId(activity).equals("ja")));
        listData.add(new LanguageInfo(R.drawable.ic_l_flag_south_korea, "ko", AppController.getAppLanguageId(activity).equals("ko")));
        adapter = new LanguageAdapter(activity, listData);
        adapter.setOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Scrolls to the saved language's row so the current choice is visible. The loop stops at
        // the first match and does nothing when no id matches.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).languageId().equals(AppController.getAppLanguageId(activity))) {
                rv.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // All flags are cleared before one is set, so exactly one row is selected after a click.
        // notifyDataSetChanged redraws every row because the old selection may be anywhere in the
        // list.
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).selected(false);
        }
        listData.get(position).selected(true);
        adapter.notifyDataSetChanged();
        selectedLanguageId = listData.get(position).languageId();
        // Rebuilding the context previews the choice: the title switches to the picked language
        // right away, while nothing is saved until done is pressed.
        context = LanguageHelper.updateResources(activity, selectedLanguageId);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(context.getString(R.string.language));
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    private void changeLanguage() {
        // If the pick equals the saved id, the dialog just closes without a restart. For example,
        // with "en" saved, picking "fr" opens the popup, but picking "en" again only dismisses.
        if (AppController.getAppLanguageId(activity).equals(selectedLanguageId)) {
            dismiss();
        } else {
            PopupView popupView = new PopupView(activity);
            popupView.show();
            // The popup texts come from the picked language's context, so the user reads the
            // prompt in the language they chose.
            popupView.setDone(context.getString(R.string.confirm_restart_app),
                    context.getString(R.string.cancel), context.getString(R.string.ok),
                    v -> {
                        AppController.setSetAppLanguage(activity);
                        AppController.setAppLanguageId(activity, selectedLanguageId);
                        activity.finish();
                        startActivity(activity.getIntent());
                    });
        }
    }
}
