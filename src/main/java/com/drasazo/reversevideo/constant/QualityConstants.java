/*
 * Distinct integer codes for two output quality choices: original and HD.
 */
package com.drasazo.reversevideo.constant;

public class QualityConstants {
    public static final int ORIGINAL = 1;
    public static final int HD = 2;
}
