/*
 * Contract for media items that expose a nullable path and a mutable selected flag.
 */
package com.lorraria.picker.model

interface SelectableMedia : MediaItem {
    val mediaPath: String?
    var selected: Boolean
}
