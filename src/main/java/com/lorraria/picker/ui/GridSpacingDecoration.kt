/*
 * Sets grid gaps in a RecyclerView by filling each item's offsets from its adapter layout
 * position. The parent width, less spacing between columns, is split into even cell widths. The
 * truncation remainder goes on the inner side of the edge columns, and inner columns share
 * spacing. Every row after the first gets spacing above it.
 */
package com.lorraria.picker.ui

import android.graphics.Rect
import android.view.View
import android.support.v7.widget.RecyclerView

class GridSpacingDecoration(
    private val spacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Set from each item's position: true for the second column, whose left side follows the
     * first column. Items are measured in any order, so it keeps no value between items.
     */
    private var leftHalfPending: Boolean = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // Example: with width 300, spacing 10 and spanCount 3, evenWidth is 280 / 3 = 93 after
        // truncation, and extraSpace is 100 - 93 = 7.
        val totalHorizontalSpacing = spacing.toFloat() * (spanCount - 1)
        val evenWidth = ((parent.width - totalHorizontalSpacing) / spanCount).toInt()
        val extraSpace = (parent.width / spanCount) - evenWidth

        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition

        if (position < spanCount) {
            outRect.top = 0
        } else {
            outRect.top = spacing
        }

        // The flag is set before the when, so the third branch takes column 1 only when that
        // column is neither first nor last.
        leftHalfPending = position % spanCount == 1
        when {
            // The first column sits flush left and keeps the remainder on its right, which is 0
            // and 7 in the example.
            position % spanCount == 0 -> {
                outRect.left = 0
                outRect.right = extraSpace
                leftHalfPending = true
            }
            (position + 1) % spanCount == 0 -> {
                // The last column mirrors the first, so position 2 gets 7 on its left and 0 on its
                // right.
                leftHalfPending = false
                outRect.right = 0
                outRect.left = extraSpace
            }
            leftHalfPending -> {
                leftHalfPending = false
                // Left is spacing minus the first column's right offset, so the gap between them
                // sums to spacing, as in 10 - 7 = 3.
                outRect.left = spacing - extraSpace
                if ((position + 2) % spanCount == 0) {
                    outRect.right = spacing - extraSpace
                } else {
                    outRect.right = spacing / 2
                }
            }
            else -> {
                // Middle columns take half spacing, but the next-to-last column leaves spacing -
                // extraSpace before the last column's extraSpace.
                if ((position + 2) % spanCount == 0) {
                    leftHalfPending = false
                    outRect.left = spacing / 2
                    outRect.right = spacing - extraSpace
                } else {
                    leftHalfPending = false
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
            }
        }
        // Vertical gaps come only from the top offset.
        outRect.bottom = 0
    }
}
