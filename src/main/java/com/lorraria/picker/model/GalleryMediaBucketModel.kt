/*
 * Media bucket entry with id, name, cover path and count, with item type 600.
 */
package com.lorraria.picker.model

data class GalleryMediaBucketModel(
    val id: String?,
    val name: String?,
    val coverImagePath: String?,
    val mediaCount: Int?,
    override val itemType: Int = 600
) : MediaItem
