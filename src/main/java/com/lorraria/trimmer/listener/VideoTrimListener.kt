package com.lorraria.trimmer.listener

import android.net.Uri

/**
 * What VideoTrimmerView reports to its screen.
 */
interface VideoTrimListener {
    fun showTrimmingProgress()

    /** The trimmed file's Uri, or null when the cut failed. */
    fun onVideoTrimmed(uri: Uri?)

    fun onPreviewError()
}
