// Stand-in for the FFmpeg engine (not served here): the answer to FFmpegEngine.loadBinary.
package com.videoengine.ffmpeg.core;

public abstract class LoadBinaryCallback {
    public void onSuccess() {
    }

    public void onFailure() {
    }
}
