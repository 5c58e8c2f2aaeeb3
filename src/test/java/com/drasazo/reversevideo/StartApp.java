/*
 * Starts the app once under Robolectric and prints what the user would see: the splash outcome,
 * the first-open language list, the home title and tiles, and the back prompt. It asserts nothing,
 * so it runs as a demonstration. When the language list shows, tapping done finishes the activity;
 * the restart intent is then replayed so the home screen is the restarted one.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.dialogOf;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.dialog.DialogSplash;
import com.valdelix.dialog.setting.DialogChangeLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric and prints what it shows: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no ad to show the splash has already closed, so true is printed.
        System.out.println("Splash closed (no ad to show): " + (dialogOf(activity, DialogSplash.class) == null));
        Dialog language = dialogOf(activity, DialogChangeLanguage.class);
        // The list appears only while no language is stored.
        if (language != null) {
            RecyclerView languages = language.findViewById(R.id.rv);
            System.out.println("First open asks for the language: " + languages.getAdapter().getItemCount() + " languages; done");
            language.findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
            // Done finishes the activity; its restart intent is replayed by hand to reach the home
            // screen.
            activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        }
        System.out.println("Home screen: " + ((TextView) activity.findViewById(R.id.tv_title)).getText());
        // The four tiles of the home screen, in order.
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4}) {
            System.out.println("  tile: " + ((TextView) activity.findViewById(id)).getText());
        }
        // Back shows a confirm dialog rather than leaving.
        activity.onBackPressed();
        System.out.println("Back asks: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText());
    }
}
