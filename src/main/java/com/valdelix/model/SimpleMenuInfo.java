package com.valdelix.model;

/**
 * One row of SimpleMenuAdapter.
 */
public record SimpleMenuInfo(int icon, String title, String description) {
}
