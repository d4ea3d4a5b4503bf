// Stand-in for the FFmpeg engine (not served here): a command that cannot be started.
package com.videoengine.ffmpeg.core.exceptions;

public class CommandExecutionException extends Exception {
    public CommandExecutionException(String message) {
        super(message);
    }
}
