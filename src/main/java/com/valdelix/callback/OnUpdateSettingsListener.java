package com.valdelix.callback;

/**
 * Told when a settings screen has changed the dark mode (1 on, 2 off, 3 system) or the main colour
 * (its position in AppController.MAIN_COLORS), so the caller can restyle itself.
 */
public interface OnUpdateSettingsListener {
    /**
     * The theme values are the ones stored by AppController.setAppDarkMode.
     */
    void onThemeChanged(int theme);

    void onColorChanged(int position);
}
