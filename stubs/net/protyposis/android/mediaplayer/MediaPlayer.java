// Stand-in for MediaPlayer-Extended (not served here): the player behind the stand-in VideoView,
// which is Android's own video view.
package net.protyposis.android.mediaplayer;

public class MediaPlayer {
    private final VideoView view;

    MediaPlayer(VideoView view) {
        this.view = view;
    }

    public void start() {
        view.start();
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
