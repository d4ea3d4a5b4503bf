// Stand-in for MediaPlayer-Extended (not served here): a DASH stream, handed to Android's own
// video view by its manifest Uri; nothing here switches representations, so the adaptation logic
// is not consulted.
package net.protyposis.android.mediaplayer.dash;

import android.content.Context;
import android.net.Uri;

import net.protyposis.android.mediaplayer.UriSource;

public class DashSource extends UriSource {
    public DashSource(Context context, Uri uri, AdaptationLogic adaptationLogic) {
        super(context, uri);
    }
}
