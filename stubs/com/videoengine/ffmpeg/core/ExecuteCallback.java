// Stand-in for the FFmpeg engine (not served here): what FFmpegEngine.execute reports, on the main
// thread.
package com.videoengine.ffmpeg.core;

public abstract class ExecuteCallback {
    public void onStart() {
    }

    /** One line that ffmpeg printed. */
    public void onProgress(String message) {
    }

    /** ffmpeg exited with status 0; all that it printed. */
    public void onSuccess(String output) {
    }

    /** ffmpeg failed; all that it printed. */
    public void onFailure(String error) {
    }

    public void onFinish() {
    }
}
