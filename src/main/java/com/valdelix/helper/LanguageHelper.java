package com.valdelix.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.valdelix.controller.AppController;

import java.util.Locale;

public class LanguageHelper {
    /**
     * A context whose resources are in the given language; "" takes the stored one.
     */
    public static Context updateResources(Context context, String languageId) {
        // The id is a language code. An empty id takes the stored one.
        Locale locale = new Locale(languageId.isEmpty() ? AppController.getAppLanguageId(context) : languageId);
        // A copy, so the current configuration is not changed. Only the returned context uses the
        // new language.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
