/*
 * Distinct integer codes for three audio choices: original, reverse and mute.
 */
package com.drasazo.reversevideo.constant;

public class AudioConstants {
    public static final int ORIGINAL = 1;
    public static final int REVERSE = 2;
    public static final int MUTE = 3;
}
