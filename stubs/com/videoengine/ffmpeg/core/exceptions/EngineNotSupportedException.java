// Stand-in for the FFmpeg engine (not served here): no ffmpeg binary is to be found.
package com.videoengine.ffmpeg.core.exceptions;

public class EngineNotSupportedException extends Exception {
    public EngineNotSupportedException(String message) {
        super(message);
    }
}
