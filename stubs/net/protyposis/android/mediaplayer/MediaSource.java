// Stand-in for MediaPlayer-Extended (not served here): a source that the stand-in VideoView plays.
package net.protyposis.android.mediaplayer;

public interface MediaSource {
}
