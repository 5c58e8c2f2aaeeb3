package com.valdelix.helper;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    /**
     * Any existing target is overwritten. On an I/O error this returns false, and the target may
     * be left partly written.
     */
    public static boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            // read returns -1 at the end, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file, which ends the recursion. Children go first because
        // a folder must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void createFolder(File folder) {
        // Creates missing parent folders too. Does nothing if the folder exists.
        folder.mkdirs();
    }

    /**
     * Tells the media store about a new file so galleries and players list it.
     */
    public static void scanAddedFile(Context context, File file) {
        // The scan runs asynchronously, and nothing is told when it ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    /**
     * A file with an unused name in the folder, not yet written: ffmpeg writes it (and refuses
     * an existing output).
     */
    public static File createFile(Context context, String folder, String format) {
        return new File(folder, createFileName(context, folder, format));
    }

    /**
     * An unused name in the folder, made of the current time: "1700000000000.mp4".
     */
    public static String createFileName(Context context, String folder, String format) {
        long time = System.currentTimeMillis();
        // If the name is taken, the time is raised by one until free: 1700000000000.mp4 taken
        // gives 1700000000001.mp4.
        while (new File(folder, time + "." + format).exists()) {
            time++;
        }
        return time + "." + format;
    }
}
