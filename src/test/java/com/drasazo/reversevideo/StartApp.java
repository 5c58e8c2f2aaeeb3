package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.dialogOf;
import static com.drasazo.reversevideo.TestUtils.idle;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.dialog.DialogSplash;
import com.valdelix.dialog.setting.DialogChangeLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric and prints what it shows: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        idle();
        System.out.println("Splash closed (no ad to show): " + (dialogOf(activity, DialogSplash.class) == null));
        Dialog language = dialogOf(activity, DialogChangeLanguage.class);
        if (language != null) {
            RecyclerView languages = language.findViewById(R.id.rv);
            System.out.println("First open asks for the language: " + languages.getAdapter().getItemCount() + " languages");
        }
        System.out.println("Home screen: " + ((TextView) activity.findViewById(R.id.tv_title)).getText());
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4}) {
            System.out.println("  tile: " + ((TextView) activity.findViewById(id)).getText());
        }
    }
}
