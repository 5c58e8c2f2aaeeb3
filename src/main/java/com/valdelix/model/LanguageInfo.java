package com.valdelix.model;

/**
 * One row of LanguageAdapter: a flag, a language code and whether it is the chosen one.
 */
public class LanguageInfo {
    private final int icon;
    private final String languageId;
    /**
     * Only the selection can change after construction; the icon and the language code stay fixed
     * for the row's life.
     */
    private boolean selected;

    public LanguageInfo(int icon, String languageId, boolean selected) {
        this.icon = icon;
        this.languageId = languageId;
        this.selected = selected;
    }

    public int icon() {
        return icon;
    }

    public String languageId() {
        return languageId;
    }

    public boolean selected() {
        return selected;
    }

    public void selected(boolean selected) {
        this.selected = selected;
    }
}
