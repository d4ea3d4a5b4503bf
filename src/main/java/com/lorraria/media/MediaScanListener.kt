package com.lorraria.media

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * It holds no state, so every scan from copyToGallery shares this one instance.
 */
internal object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        // A failed scan reports no Uri; the copied file stays either way.
    }
}
