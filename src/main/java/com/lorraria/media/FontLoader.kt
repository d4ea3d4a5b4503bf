package com.lorraria.media

import android.content.Context
import android.graphics.Typeface

/**
 * Loads the Josefin Sans typefaces bundled in assets/fonts/.
 */
object FontLoader {

    /**
     * Returns the semi-bold face for [style] 2 and the regular face for anything else.
     */
    @JvmStatic
    fun createTypeface(
        context: Context,
        style: Int,
    ): Typeface = when (style) {
        // Each call reads the asset again and builds a new Typeface; nothing is cached.
        2 -> Typeface.createFromAsset(context.assets, "fonts/JosefinSans-SemiBold.ttf")
        
        // Style 1 gets the same regular face as the default branch.
        1 -> Typeface.createFromAsset(context.assets, "fonts/JosefinSans-Regular.ttf")
        else -> Typeface.createFromAsset(context.assets, "fonts/JosefinSans-Regular.ttf")
    }

}
