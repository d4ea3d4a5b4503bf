package com.lorraria

import com.lorraria.video.editor.R

/**
 * Ids of R under the names the screens look them up by.
 */
object ResourceIds {
    object IdConstants {
        val gridview = R.id.gridview
        val txtEmptyView = R.id.txtEmptyView
        val bannerContainer = R.id.bannerContainer
    }
}
