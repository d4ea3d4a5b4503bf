package com.lorraria.media

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * It holds no state, so every scan from copyToGallery shares this one instance.
 */
internal object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri) {
        // Requires the scanned file's Uri to carry a path.
        uri.path!!
    }
}
