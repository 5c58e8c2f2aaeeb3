/*
 * Holds public static path strings as state shared across the process, so a path set in one step
 * can be read in a later one; each stays null until assigned.
 */
package com.drasazo.reversevideo.variable;

/**
 * Quản lý các file*/
public class FilePathVariables {
    public static String videoPathOutputTemp; // tạm để lưu cache
    public static String videoPathOutputFinal;

    public static String musicPathExtractFromVideo;
    public static String musicPathExtractFromVideoReverse;
    public static String musicPathOutputTemp;
    public static String musicPathOutputFinal;

    public static String audioPathConvert;
    public static String audioPathCut;
    public static String audioPathInsert;
    public static String audioPathOriginal;
    public static String audioPathReverse;
}
