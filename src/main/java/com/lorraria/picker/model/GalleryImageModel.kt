/*
 * Selectable media entry with a nullable path, a mutable selection flag and item type 601.
 */
package com.lorraria.picker.model

data class GalleryImageModel(
    override val mediaPath: String?,
    override var selected: Boolean,
    override val itemType: Int = 601
) : MediaItem, SelectableMedia
