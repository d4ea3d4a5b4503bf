package com.lorraria.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.lorraria.media.FontLoader

/**
 * TextView in the app's Josefin Sans faces: the semi-bold one for a bold text style, else the
 * regular one.
 */
class DTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : TextView(context, attrs, defStyleAttr) {

    init {
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle))
        val bold = attributes.getInt(0, Typeface.NORMAL) and Typeface.BOLD != 0
        attributes.recycle()
        typeface = FontLoader.createTypeface(context, if (bold) 2 else 1)
    }
}
