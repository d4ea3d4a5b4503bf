/*
 * Drives EffectActivity end to end on real ffmpeg clips: choosing a speed, saving, and handing the
 * result to the preview. Each test gets a fresh clip of about 2 s under VideoStorage.videoDir, and
 * its length is registered with the metadata retriever so the screen can read it. ShadowScanner
 * holds media scans until save answers them. Some tests swap in a shell script as the ffmpeg
 * binary through FFmpegEngine.BINARY_PROPERTY, to inject a progress line with no time, a failing
 * encode or a missing binary, and they clear the property in finally. The last test checks
 * parseTimeToMillis on its own.
 */
package com.lorraria.activity

import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.lorraria.ShadowScanner
import com.lorraria.TestMedia
import com.lorraria.media.VideoStorage
import com.lorraria.video.editor.R
import com.videoengine.ffmpeg.core.FFmpegEngine
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowScanner::class])
class EffectActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so every test gets its own clip, and a test that
     * deletes the source does not affect the next.
     */
    private val source = TestMedia.video(File(VideoStorage.videoDir, "TrimVideo/trimmed.mp4"), 2)
    /**
     * ffprobe's reading of the source length is the yardstick that output lengths are compared
     * with.
     */
    private val sourceMs = TestMedia.durationMs(source)

    private fun start(): ActivityController<EffectActivity> {
        val uri = Uri.fromFile(source)
        // Robolectric's retriever cannot read the real file, so the duration is registered for the
        // exact data source that the activity opens.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "$sourceMs")
        return Robolectric.buildActivity(EffectActivity::class.java, Intent().putExtra("EXTRA_TRIM_URI", uri)).setup()
    }

    private fun open(): EffectActivity = start().get()

    /** Saves, lets ffmpeg and the media scanner finish, and gives the file that the preview opens. */
    private fun save(effect: EffectActivity, scanned: Boolean = true): File {
        shadowOf(effect).clickMenuItem(R.id.actionSave)
        // Each poll answers the pending scans and then runs the main loop, until the activity has
        // started another screen; a scan requested only after ffmpeg finishes is answered on a
        // later poll.
        TestMedia.waitFor {
            ShadowScanner.finishScans(scanned)
            shadowOf(effect).peekNextStartedActivity() != null
        }
        val preview = shadowOf(effect).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(effect.isFinishing)
        // The preview learns which file to play from the PREVIEW_PATH extra.
        return File(preview.getStringExtra("PREVIEW_PATH")!!)
    }

    @Test
    fun twiceAsFastIsEncodedAndPreviewed() {
        val effect = open()
        effect.findViewById<View>(R.id.increase2X)!!.performClick()
        shadowOf(effect).clickMenuItem(R.id.actionSave)
        // The progress dialog must already be showing right after save, before ffmpeg finishes.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        assertEquals("Processing...", effect.txtProgressTitle.text.toString())

        val output = save(effect)
        assertEquals(File(VideoStorage.videoDir), output.parentFile)
        // Double speed halves the length: a 2000 ms clip should come out at about 1000 ms, within
        // 150 ms.
        assertEquals(sourceMs / 2.0, TestMedia.durationMs(output).toDouble(), 150.0)
        // The percentage text, with spaces and the percent sign removed, should end within 5
        // points of 100.
        assertEquals(100.0, effect.txtProgressPer.text.toString().trim().removeSuffix("%").toDouble(), 5.0)
        assertFalse(progress.isShowing)
        // A successful save deletes the trimmed source.
        assertFalse(source.exists())
    }

    @Test
    fun normalClearsTheEncodeAndSavesACopy() {
        val bytes = source.readBytes()
        val effect = open()
        effect.findViewById<View>(R.id.decrease4X)!!.performClick()
        // Choosing decrease4X and then normal must leave no encode pending: the saved file is a
        // byte-for-byte copy of the source.
        effect.findViewById<View>(R.id.normal)!!.performClick()
        val copy = save(effect)
        assertEquals(File(VideoStorage.videoDir), copy.parentFile)
        assertArrayEquals(bytes, copy.readBytes())
    }

    @Test
    fun aProgressLineWithNoTimeIsPassedOver() {
        val binary = File.createTempFile("ffmpeg", ".sh")
        // The script prints one progress line with time=N/A and then runs the real ffmpeg with the
        // same arguments; the save must still produce the right length.
        binary.writeText("#!/bin/sh\necho 'frame=    0 fps=0.0 q=0.0 size=N/A time=N/A bitrate=N/A speed=N/A'\nexec ffmpeg \"$@\"\n")
        binary.setExecutable(true)
        System.setProperty(FFmpegEngine.BINARY_PROPERTY, binary.path)
        try {
            val effect = open()
            effect.findViewById<View>(R.id.increase2X)!!.performClick()
            assertEquals(sourceMs / 2.0, TestMedia.durationMs(save(effect)).toDouble(), 150.0)
        } finally {
            System.clearProperty(FFmpegEngine.BINARY_PROPERTY)
        }
    }

    @Test
    fun aCopyThatTheScannerMissesIsStillPreviewed() {
        // Even when the scanner answers with no Uri, the copy is saved and handed to the preview.
        val copy = save(open(), scanned = false)
        assertEquals(File(VideoStorage.videoDir), copy.parentFile)
        assertTrue(copy.exists())
    }

    @Test
    fun aSaveThatIsRefusedOrFailsIsToldAndThePreviewPlaysOnResume() {
        val binary = File.createTempFile("ffmpeg", ".sh")
        val release = File(binary.path + ".release")
        // The script passes -version through to the real ffmpeg, so the engine counts as present;
        // any other run waits for the release file and then exits with 1.
        binary.writeText("#!/bin/sh\n[ \"$1\" = -version ] && exec ffmpeg \"$@\"\nwhile [ ! -f ${release.path} ]; do sleep 0.05; done\nexit 1\n")
        binary.setExecutable(true)
        System.setProperty(FFmpegEngine.BINARY_PROPERTY, binary.path)
        try {
            val encoding = start()
            encoding.get().findViewById<View>(R.id.increase2X)!!.performClick()
            shadowOf(encoding.get()).clickMenuItem(R.id.actionSave)
            // the screen made anew while the first encode runs: the busy engine refuses its save
            val refused = start()
            refused.get().findViewById<View>(R.id.increase2X)!!.performClick()
            shadowOf(refused.get()).clickMenuItem(R.id.actionSave)
            assertEquals("failed saving video", ShadowToast.getTextOfLatestToast())
            // After the refused save, a pause and resume leave the play indicator hidden, meaning
            // the preview is playing again.
            assertEquals(View.GONE, refused.pause().resume().get().binding.playIndicatorView.visibility)

            // Clearing the toasts means the next check sees only the toast from the first encode.
            ShadowToast.reset()
            release.createNewFile()
            // The first encode fails off the main thread once released, so its toast only appears
            // while waitFor runs the main loop.
            TestMedia.waitFor { ShadowToast.shownToastCount() > 0 }
            assertEquals("failed saving video", ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, encoding.pause().resume().get().binding.playIndicatorView.visibility)
        } finally {
            // The release file is created again in finally, so a failed assertion does not leave
            // the script waiting for ever.
            release.createNewFile()
            System.clearProperty(FFmpegEngine.BINARY_PROPERTY)
        }
    }

    @Test
    fun onlyTheChosenPanelIsHighlighted() {
        val effect = open()
        effect.findViewById<View>(R.id.increase4X)!!.performClick()
        effect.findViewById<View>(R.id.decrease2X)!!.performClick()
        val panels = listOf(R.id.decrease4X, R.id.decrease2X, R.id.normal, R.id.increase2X, R.id.increase4X)
        // Only the panel clicked last, decrease2X, gets the ic_speed_back background; every other
        // panel has ic_speed_back_white.
        assertEquals(panels.map { if (it == R.id.decrease2X) R.drawable.ic_speed_back else R.drawable.ic_speed_back_white },
            panels.map { shadowOf(effect.findViewById<View>(it)!!.background).createdFromResId })
        val labels = listOf(effect.binding.txtFourX, effect.binding.txtTwoX, effect.binding.txtNormal, effect.binding.txtTwoXPlus, effect.binding.txtFourXPlus)
        // In the same way, only the chosen panel's label text is white.
        assertEquals(listOf(false, true, false, false, false), labels.map { it.currentTextColor == Color.WHITE })
    }

    @Test
    fun withoutFfmpegTheDeviceIsNotSupported() {
        // With no runnable binary at this path, the screen shows the Device Not Supported dialog,
        // and its positive button finishes the activity.
        System.setProperty(FFmpegEngine.BINARY_PROPERTY, "no-such-ffmpeg")
        try {
            val effect = open()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Device Not Supported", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(effect.isFinishing)
        } finally {
            System.clearProperty(FFmpegEngine.BINARY_PROPERTY)
        }
    }

    @Test
    fun ffmpegTimesAreReadAsMillis() {
        // Hours, minutes, then seconds with hundredths: 01:02:03.50 gives 3600000 + 120000 + 3000
        // + 500 = 3723500 ms.
        assertEquals(3_723_500L, EffectActivity.parseTimeToMillis("01:02:03.50"))
        assertEquals(5_120L, EffectActivity.parseTimeToMillis("00:00:05.12"))
        // A time without hour and minute fields throws instead of being read as seconds.
        assertThrows(IndexOutOfBoundsException::class.java) { EffectActivity.parseTimeToMillis("05.12") }
    }
}
