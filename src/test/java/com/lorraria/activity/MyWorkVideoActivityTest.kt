/*
 * Checks the saved-videos screen against real files in VideoStorage.videoDir: each test writes
 * files, opens the screen and reads the grid adapter, an item view it builds, the started preview
 * intent and the delete dialog.
 */
package com.lorraria.activity

import android.support.v7.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.GridView
import com.lorraria.media.VideoStorage
import com.lorraria.video.editor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyWorkVideoActivityTest {
    /**
     * Wiped and recreated for each test instance, so every test sees only the files it writes.
     */
    private val dir = File(VideoStorage.videoDir).apply { deleteRecursively(); mkdirs() }

    private fun open() = Robolectric.buildActivity(MyWorkVideoActivity::class.java).setup().get()

    private fun visible(screen: MyWorkVideoActivity, id: Int) = screen.findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun savedVideosAreListedOpenedAndDeleted() {
        // Upper- and lower-case .mp4 both count as videos; the text file written next must not be
        // listed.
        val videos = listOf("SlowMotion_1.mp4", "SlowMotion_2.MP4").map { File(dir, it).apply { writeText("video") } }
        File(dir, "notes.txt").writeText("not a video")
        val screen = open()
        val grid = screen.findViewById<GridView>(R.id.gridview)!!
        assertEquals(listOf(true, false), listOf(visible(screen, R.id.gridview), visible(screen, R.id.txtEmptyView)))
        // Items are the File objects, compared as sets because grid order is not checked.
        assertEquals(videos.toSet(), (0 until grid.adapter.count).map { grid.adapter.getItem(it) }.toSet())

        // A fresh view for position 0; the file its thumbnail sends to the preview is the one its
        // delete button later removes.
        val item = grid.adapter.getView(0, null, grid)
        item.findViewById<View>(R.id.imgThumbnail)!!.performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        val shown = File(preview.getStringExtra("PREVIEW_PATH")!!)

        item.findViewById<View>(R.id.btnDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling runs the dialog's posted work; declining keeps the file and both items.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, 2), listOf(shown.exists(), grid.adapter.count))
        item.findViewById<View>(R.id.btnDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming removes the previewed file from disk and one entry from the list.
        assertEquals(listOf(false, 1), listOf(shown.exists(), grid.adapter.count))
    }

    @Test
    fun withoutVideosTheEmptyTextShows() {
        File(dir, "notes.txt").writeText("not a video")
        val screen = open()
        assertTrue(visible(screen, R.id.txtEmptyView))
        assertFalse(visible(screen, R.id.gridview))
    }
}
