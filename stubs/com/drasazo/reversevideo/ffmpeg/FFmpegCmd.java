// Stand-in for the FFmpeg native library (JNI): runs Debian's ffmpeg (apt package ffmpeg) instead.
package com.drasazo.reversevideo.ffmpeg;

import com.drasazo.reversevideo.ffmpeg.callback.OnHandleListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one ffmpeg command at a time, reporting progress read from ffmpeg's output and the exit code.
 */
public class FFmpegCmd {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static volatile Process process;

    /**
     * Blocks until ffmpeg ends; commands[0] is "ffmpeg", the rest are its arguments.
     */
    public static int execute(String[] commands, OnHandleListener listener) {
        String[] args = commands.clone();
        args[0] = "/usr/bin/ffmpeg";
        // An output limit (-t seconds) shortens the run below the input's duration.
        int index = Arrays.asList(commands).indexOf("-t");
        int limit = index < 0 ? Integer.MAX_VALUE : Math.round(Float.parseFloat(commands[index + 1]) * 1000);
        listener.onBegin();
        int result = -1;
        try {
            Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
            process = p;
            p.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            int total = 0;
            String line;
            // ffmpeg ends its progress lines with '\r', which readLine also takes as a line end.
            while ((line = reader.readLine()) != null) {
                listener.onMsg(line);
                Matcher duration = DURATION.matcher(line);
                if (total == 0 && duration.find()) total = Math.min(toMs(duration), limit);
                Matcher time = TIME.matcher(line);
                if (total > 0 && time.find()) listener.onProgress(toMs(time), total);
            }
            result = p.waitFor();
        } catch (IOException | InterruptedException e) {
            listener.onMsg(e.toString());
        }
        process = null;
        listener.onEnd(result, "");
        return result;
    }

    /**
     * Ends the running ffmpeg and waits until it is gone.
     */
    public static void cancel() {
        Process p = process;
        if (p == null) return;
        try {
            p.destroyForcibly().waitFor();
        } catch (InterruptedException ignored) {
        }
    }

    private static int toMs(Matcher m) {
        return (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60) * 1000
                + Math.round(Float.parseFloat(m.group(3)) * 1000);
    }
}
