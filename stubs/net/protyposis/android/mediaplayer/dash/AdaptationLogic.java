// Stand-in for MediaPlayer-Extended (not served here): chooses the representation of a DASH stream.
package net.protyposis.android.mediaplayer.dash;

public interface AdaptationLogic {
    Representation initialize(AdaptationSet adaptationSet);

    Representation getRepresentation(AdaptationSet adaptationSet);

    void reportSegmentDownload(AdaptationSet adaptationSet, Representation representation, Segment segment);
}
