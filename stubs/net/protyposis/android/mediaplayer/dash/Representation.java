// Stand-in for MediaPlayer-Extended (not served here): part of a DASH stream's description.
package net.protyposis.android.mediaplayer.dash;

public class Representation {
}
