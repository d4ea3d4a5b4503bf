// Stand-in for the FFmpeg engine (not served here): hands each command to the machine's ffmpeg
// binary (Debian's package ffmpeg), runs it off the main thread and reports each line it prints.
package com.videoengine.ffmpeg.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.videoengine.ffmpeg.core.exceptions.CommandExecutionException;
import com.videoengine.ffmpeg.core.exceptions.EngineNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegEngine {
    /** Names the binary to run, by path or by name on the PATH; "ffmpeg" when unset. */
    public static final String BINARY_PROPERTY = "ffmpeg.binary";

    private static FFmpegEngine instance;

    private String binary;
    private Thread running;

    public static synchronized FFmpegEngine getInstance(Context context) {
        if (instance == null) instance = new FFmpegEngine();
        return instance;
    }

    /** Finds the binary: none is EngineNotSupportedException; one that does not run, onFailure. */
    public void loadBinary(LoadBinaryCallback callback) throws EngineNotSupportedException {
        String name = System.getProperty(BINARY_PROPERTY, "ffmpeg");
        File found = find(name);
        if (found == null) throw new EngineNotSupportedException("No ffmpeg binary found: " + name);
        try {
            Process version = new ProcessBuilder(found.getPath(), "-version").redirectErrorStream(true).start();
            version.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
            if (version.waitFor() != 0) throw new IOException("ffmpeg -version failed");
            binary = found.getPath();
            callback.onSuccess();
        } catch (IOException | InterruptedException e) {
            binary = null;
            callback.onFailure();
        }
    }

    private static File find(String name) {
        if (name.contains(File.separator)) {
            File file = new File(name);
            return file.canExecute() ? file : null;
        }
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            File file = new File(dir, name);
            if (!dir.isEmpty() && file.isFile() && file.canExecute()) return file;
        }
        return null;
    }

    /** Runs ffmpeg with the arguments; one command at a time. */
    public synchronized void execute(String[] command, ExecuteCallback callback) throws CommandExecutionException {
        if (binary == null) throw new CommandExecutionException("ffmpeg is not loaded");
        if (running != null && running.isAlive()) throw new CommandExecutionException("A command is running");
        List<String> arguments = new ArrayList<>();
        arguments.add(binary);
        arguments.addAll(Arrays.asList(command));
        callback.onStart();
        running = new Thread(() -> run(arguments, callback), "ffmpeg");
        running.start();
    }

    private void run(List<String> arguments, ExecuteCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        StringBuilder output = new StringBuilder();
        boolean success;
        try {
            Process process = new ProcessBuilder(arguments).redirectErrorStream(true).start();
            process.getOutputStream().close();
            // ffmpeg ends its progress lines with '\r', and all others with '\n'.
            Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            do {
                c = reader.read();
                if (c != -1 && c != '\r' && c != '\n') {
                    line.append((char) c);
                } else if (line.length() > 0) {
                    String message = line.toString();
                    line.setLength(0);
                    output.append(message).append('\n');
                    mainHandler.post(() -> callback.onProgress(message));
                }
            } while (c != -1);
            success = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            output.append(e).append('\n');
            success = false;
        }
        String result = output.toString();
        boolean succeeded = success;
        mainHandler.post(() -> {
            if (succeeded) callback.onSuccess(result);
            else callback.onFailure(result);
            callback.onFinish();
        });
    }
}
