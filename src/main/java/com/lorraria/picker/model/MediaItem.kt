package com.lorraria.picker.model

/**
 * An entry of the picker's grid; itemType tells an album (600) from a video (601).
 */
interface MediaItem {
    val itemType: Int
}
