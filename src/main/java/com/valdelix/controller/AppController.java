package com.valdelix.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.ixvovik.premium.controller.PremiumController;
import com.valdelix.R;
import com.valdelix.util.ColorUtils;

import java.util.Locale;

/**
 * App-wide settings kept in SharedPreferences: ads, language, dark mode and main colour.
 */
public class AppController {
    /**
     * The main colours the user can choose from; the stored position indexes this array.
     */
    public static final int[] MAIN_COLORS = {R.color.main_blue, R.color.main_red, R.color.main_green, R.color.main_purple, R.color.main_orange};

    /**
     * The library's settings file, shared with FileController.
     */
    static SharedPreferences preferences(Context context) {
        // The file name is shared with FileController; renaming it loses every stored setting.
        return context.getSharedPreferences("valdelix", Context.MODE_PRIVATE);
    }

    /**
     * Ads show until any premium plan is stored as purchased.
     */
    public static boolean enableShowAds(Context context) {
        return !PremiumController.isPurchased(context);
    }

    /**
     * True until the user has chosen a language once.
     */
    public static boolean getSetAppLanguage(Context context) {
        // Defaults to true, so a fresh install asks for a language until setSetAppLanguage is
        // called.
        return preferences(context).getBoolean("SET_APP_LANGUAGE", true);
    }

    public static void setSetAppLanguage(Context context) {
        preferences(context).edit().putBoolean("SET_APP_LANGUAGE", false).apply();
    }

    /**
     * The chosen language code; the device's language until one is chosen.
     */
    public static String getAppLanguageId(Context context) {
        // The default is read on each call, so the device language is followed until a language is
        // stored.
        return preferences(context).getString("APP_LANGUAGE_ID", Locale.getDefault().getLanguage());
    }

    public static void setAppLanguageId(Context context, String languageId) {
        preferences(context).edit().putString("APP_LANGUAGE_ID", languageId).apply();
    }

    /**
     * 1 dark mode on, 2 off, 3 follow the system (the default).
     */
    public static int getAppDarkMode(Context context) {
        // Any value other than 1 or 2 acts like 3 in isLightMode.
        return preferences(context).getInt("APP_DARK_MODE", 3);
    }

    public static void setAppDarkMode(Context context, int darkMode) {
        preferences(context).edit().putInt("APP_DARK_MODE", darkMode).apply();
    }

    public static boolean isLightMode(Context context) {
        switch (getAppDarkMode(context)) {
            case 1:
                return false;
            case 2:
                return true;
            default:
                // Following the system, only an explicit night configuration counts as dark.
                return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        }
    }

    public static int getAppBackgroundColor(Context context) {
        return ColorUtils.getColor(context, isLightMode(context) ? R.color.background : R.color.background_dark);
    }

    public static int getAppMainColorPosition(Context context) {
        // Defaults to 0, the first colour in MAIN_COLORS.
        return preferences(context).getInt("APP_MAIN_COLOR", 0);
    }

    public static void setAppMainColorPosition(Context context, int position) {
        preferences(context).edit().putInt("APP_MAIN_COLOR", position).apply();
    }

    public static int getAppMainColor(Context context) {
        // The stored position must be from 0 to 4, or this index throws.
        return ColorUtils.getColor(context, MAIN_COLORS[getAppMainColorPosition(context)]);
    }
}
