package com.lorraria

import android.app.Activity
import android.content.Intent
import com.lorraria.picker.ui.MediaPickerActivity

/**
 * Opens the picker screen for a result: the chosen file paths as a String[] under [RESULT_KEY].
 */
class MediaPicker {
    enum class MediaType { VideoGallery }

    private var activity: Activity? = null
    var requestCode = 0

    /** How many videos may be chosen; setLimit sets the same, and the later call wins. */
    var maxCount = 1

    /** The picker offers videos, the one media type there is. */
    fun setMediaType(mediaType: MediaType): MediaPicker = this

    fun setLimit(limit: Int): MediaPicker {
        maxCount = limit
        return this
    }

    fun start() {
        val activity = activity!!
        val intent = Intent(activity, MediaPickerActivity::class.java).putExtra(MediaPickerActivity.EXTRA_LIMIT, maxCount)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val RESULT_KEY = "UwMediaPickerResultKey"

        fun create(activity: Activity) = MediaPicker().also { it.activity = activity }
    }
}
