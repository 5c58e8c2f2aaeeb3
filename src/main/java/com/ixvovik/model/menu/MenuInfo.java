/*
 * Mutable value holder for one menu entry: two int icon values, a title and description, and
 * boolean flags for colour handling, title, selection and checkbox state. Callers build it through
 * one of four constructors that differ only in which icon options they accept, then may change any
 * field through the same-named void setters or by writing the public fields directly. No method
 * validates input, so null strings and any int values are stored as given.
 */
package com.ixvovik.model.menu;

public class MenuInfo {
    public int icon;
    /**
     * Keeps this initial false only when built by the first two constructors, since only the last
     * two assign it.
     */
    public boolean iconBlack = false;
    /**
     * Stays 0 when the constructor without an iconRight parameter is used, because that
     * constructor never assigns it.
     */
    public int iconRight = 0;

    /**
     * Only the ten-argument constructor or its setter changes this; every other constructor leaves
     * it false.
     */
    public boolean iconRightOriginColor = false;
    public String title;
    public String description;
    public boolean isTitle;
    public boolean isSelected;

    public boolean isCheckbox;
    public boolean isChecked;

    public MenuInfo(int icon, int iconRight, String title, String description, boolean isTitle, boolean isSelected, boolean isCheckbox, boolean isChecked) {
        this.icon = icon;
        this.iconRight = iconRight;
        this.title = title;
        this.description = description;
        this.isTitle = isTitle;
        this.isSelected = isSelected;
        this.isCheckbox = isCheckbox;
        this.isChecked = isChecked;
    }

    public MenuInfo(int icon, String title, String description, boolean isTitle, boolean isSelected, boolean isCheckbox, boolean isChecked) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.isTitle = isTitle;
        this.isSelected = isSelected;
        this.isCheckbox = isCheckbox;
        this.isChecked = isChecked;
    }

    public MenuInfo(int icon, boolean iconBlack, int iconRight, String title, String description, boolean isTitle, boolean isSelected, boolean isCheckbox, boolean isChecked) {
        this.icon = icon;
        this.iconBlack = iconBlack;
        this.iconRight = iconRight;
        this.title = title;
        this.description = description;
        this.isTitle = isTitle;
        this.isSelected = isSelected;
        this.isCheckbox = isCheckbox;
        this.isChecked = isChecked;
    }
    public MenuInfo(int icon, boolean iconBlack, int iconRight, boolean iconRightOriginColor, String title, String description, boolean isTitle, boolean isSelected, boolean isCheckbox, boolean isChecked) {
        this.icon = icon;
        this.iconBlack = iconBlack;
        this.iconRight = iconRight;
        this.iconRightOriginColor = iconRightOriginColor;
        this.title = title;
        this.description = description;
        this.isTitle = isTitle;
        this.isSelected = isSelected;
        this.isCheckbox = isCheckbox;
        this.isChecked = isChecked;
    }

    /**
     * Setters return void, so calls cannot be chained; each one overwrites a single field with no
     * checks.
     */
    public void icon(int icon) {
        this.icon = icon;
    }

    public void iconBlack(boolean iconBlack) {
        this.iconBlack = iconBlack;
    }

    public void iconRight(int iconRight) {
        this.iconRight = iconRight;
    }

    public void iconRightOriginColor(boolean iconRightOriginColor) {
        this.iconRightOriginColor = iconRightOriginColor;
    }

    public void title(String title) {
        this.title = title;
    }

    public void description(String description) {
        this.description = description;
    }

    public void isTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void isCheckbox(boolean isCheckbox) {
        this.isCheckbox = isCheckbox;
    }

    public void isChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
