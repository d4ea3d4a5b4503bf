/*
 * Runs the gallery picker against a test content provider: the init block registers TestMediaStore
 * under the media authority and fills it with three empty video files in two albums. Tests open
 * the picker from the home screen's for-result request, lay out its grid at a fixed size so items
 * exist, tap cells by adapter position and read the result intent, then hand that result back to
 * the home screen. At the top level a tap opens an album; inside an album taps pick videos, and
 * back leaves the album, then closes with a canceled result.
 */
package com.lorraria.picker

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.lorraria.MediaPicker
import com.lorraria.TestMedia
import com.lorraria.activity.MainActivity
import com.lorraria.activity.TrimmerActivity
import com.lorraria.picker.ui.MediaPickerActivity
import com.lorraria.video.editor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** MediaStore's video table as the device holds it: a row per video. */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Shared by all instances, so the init block clears it before adding rows.
         */
        val rows = ArrayList<Map<String, String>>()
    }
}

@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    private val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    init {
        TestMedia.newDevice()
        // Registered under the media authority, MediaStore queries resolve to this provider.
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
        TestMediaStore.rows.clear()
        for ((album, name) in listOf("Camera" to "a.mp4", "Camera" to "b.mp4", "WhatsApp" to "c.mp4")) {
            val file = File(Environment.getExternalStorageDirectory(), "$album/$name")
            file.parentFile!!.mkdirs()
            file.createNewFile()
            // The bucket id is the album name's hash, so both Camera rows share an id and group as
            // "Camera (2)" beside "WhatsApp (1)".
            TestMediaStore.rows += mapOf(MediaStore.Video.Media.BUCKET_ID to album.hashCode().toString(),
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME to album, MediaStore.Video.Media.DATA to file.path)
        }
    }

    private fun openPicker(): MediaPickerActivity {
        home.findViewById<android.view.View>(R.id.llGallery)!!.performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        return Robolectric.buildActivity(MediaPickerActivity::class.java, request.intent).setup().get()
    }

    private fun grid(picker: Activity): RecyclerView {
        // Idling lets queued loading finish; measuring and laying out at 720 by 1280 creates view
        // holders, without which findViewHolderForAdapterPosition gives null.
        shadowOf(Looper.getMainLooper()).idle()
        return picker.findViewById<RecyclerView>(R.id.pickerGrid)!!.apply { measure(720, 1280); layout(0, 0, 720, 1280) }
    }

    private fun tap(picker: Activity, position: Int) = grid(picker).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun label(picker: Activity, position: Int) =
        grid(picker).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.pickerLabel)!!.text.toString()

    @Test
    fun aChosenVideoGoesToTheTrimmer() {
        shadowOf(home.application).grantPermissions(*storage)
        val picker = openPicker()
        assertEquals(listOf("Camera (2)", "WhatsApp (1)"), listOf(label(picker, 0), label(picker, 1)))
        // The first tap opens the Camera album; there position 1 is b.mp4, the second row, so the
        // result holds exactly that path.
        tap(picker, 0)
        tap(picker, 1)
        shadowOf(picker).clickMenuItem(R.id.actionDone)
        val paths = shadowOf(picker).resultIntent.getStringArrayExtra(MediaPicker.RESULT_KEY)!!
        assertEquals(listOf(TestMediaStore.rows[1].getValue(MediaStore.Video.Media.DATA)), paths.toList())

        // The home screen takes the picker's result and starts the trimmer with a provider URI for
        // the picked file.
        shadowOf(home).receiveResult(Intent(home, MediaPickerActivity::class.java), Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val trimmer = shadowOf(home).nextStartedActivity
        assertEquals(TrimmerActivity::class.java.name, trimmer.component!!.className)
        val uri = trimmer.getParcelableExtra<Uri>(MainActivity.extraInputUri)!!
        assertEquals("com.lorraria.video.editor.provider", uri.authority)
        assertTrue(uri.path!!.endsWith("/Camera/b.mp4"))
    }

    @Test
    fun aCellHasTheSameSpacingWhicheverCellWasMeasuredBefore() {
        shadowOf(home.application).grantPermissions(*storage)
        val grid = grid(openPicker())
        val spacing = grid.getItemDecorationAt(0)
        fun offsets(position: Int) = Rect().also { spacing.getItemOffsets(it, grid.getChildAt(position), grid, RecyclerView.State()) }
        offsets(0)
        // The first call follows cell 0 and the second follows cell 1; equal results mean the
        // decoration carries nothing over from the cell measured before.
        assertEquals(offsets(1), offsets(1))
    }

    @Test
    fun storagePermissionIsAskedForFirst() {
        shadowOf(home.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        home.findViewById<android.view.View>(R.id.llGallery)!!.performClick()
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        // With a rationale due the tile shows a dialog first; declining closes it and requests
        // nothing.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(rationale.isShowing)
        assertNull(shadowOf(home).lastRequestedPermission)

        shadowOf(home.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false)
        home.findViewById<android.view.View>(R.id.llGallery)!!.performClick()
        val asked = shadowOf(home).lastRequestedPermission
        // Without a rationale both storage permissions are requested together; granting them then
        // opens the picker for a result.
        assertEquals(storage.toList(), asked.requestedPermissions.toList())

        shadowOf(home.application).grantPermissions(*storage)
        home.onRequestPermissionsResult(asked.requestCode, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(MediaPickerActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun albumsOpenAndCloseAndNoMoreThanTheLimitIsChosen() {
        shadowOf(home.application).grantPermissions(*storage)
        val picker = openPicker()
        tap(picker, 0)
        // After the album opens, a tap on a.mp4 and another on b.mp4 still give back only one
        // path.
        tap(picker, 0)
        tap(picker, 1)
        shadowOf(picker).clickMenuItem(R.id.actionDone)
        assertEquals(1, shadowOf(picker).resultIntent.getStringArrayExtra(MediaPicker.RESULT_KEY)!!.size)

        val again = openPicker()
        tap(again, 1)
        assertEquals(1, grid(again).adapter!!.itemCount)
        again.onBackPressed()
        // The second album holds one video; back returns to both albums, and a second back
        // finishes with RESULT_CANCELED.
        assertEquals(2, grid(again).adapter!!.itemCount)
        again.onBackPressed()
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        // Drops the picker's opening intent so the null check sees only what the canceled result
        // starts.
        shadowOf(home).clearNextStartedActivities()
        shadowOf(home).receiveResult(Intent(home, MediaPickerActivity::class.java), Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
