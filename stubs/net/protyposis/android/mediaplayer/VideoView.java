// Stand-in for MediaPlayer-Extended (not served here): its renderer is not rebuilt; this is
// Android's own video view, playing a source's Uri at the chosen speed.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {
    private android.media.MediaPlayer player;
    private float playbackSpeed = 1f;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(this::onPrepared);
    }

    private void onPrepared(android.media.MediaPlayer mp) {
        player = mp;
        setPlaybackSpeed(playbackSpeed);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            onPrepared(mp);
            listener.onPrepared(new MediaPlayer(this));
        });
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion(new MediaPlayer(this)));
    }

    public void setVideoSource(MediaSource source) {
        player = null;
        // A source that is not a UriSource throws ClassCastException in this stub, unlike
        // MediaPlayer-Extended, whose VideoView takes any MediaSource.
        setVideoURI(((UriSource) source).getUri());
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (player != null) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }
}
