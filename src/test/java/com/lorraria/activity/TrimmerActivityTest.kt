/*
 * Opens the trimmer on a file handed over as a share URI in MainActivity's input extra, sets the
 * start and end seek bars, triggers the trim menu item and follows the result into the effects
 * screen. The bars count milliseconds: cutting 5000 to 15000 yields a file about 10000 ms long.
 * Other tests pin the 30000 ms span cap, the toasts for a source that cannot be read, and closing
 * the screen.
 */
package com.lorraria.activity

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.SeekBar
import com.lorraria.TestMedia
import com.lorraria.media.FileUriUtils
import com.lorraria.media.VideoStorage
import com.lorraria.video.editor.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrimmerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        TestMedia.newDevice()
    }

    private fun open(file: File): TrimmerActivity {
        // The trimmer reads its source through the provider URI, not a raw path.
        val uri = FileUriUtils.getShareUri(app, file, null)
        return Robolectric.buildActivity(TrimmerActivity::class.java, Intent().putExtra(MainActivity.extraInputUri, uri)).setup().get()
    }

    private fun bar(screen: TrimmerActivity, id: Int) = screen.findViewById<SeekBar>(id)!!

    @Test
    fun theChosenSpanIsCutAndGoesToTheEffects() {
        val trimmer = open(TestMedia.video(File(Environment.getExternalStorageDirectory(), "DCIM/forty.mp4"), 40))
        bar(trimmer, R.id.trimEnd).progress = 15_000
        bar(trimmer, R.id.trimStart).progress = 5_000
        shadowOf(trimmer).clickMenuItem(R.id.actionTrim)
        assertEquals(View.VISIBLE, trimmer.findViewById<View>(R.id.trimmingProgressView)!!.visibility)
        // The cut finishes after the click, with the progress view shown meanwhile; the test waits
        // until a screen has been started.
        TestMedia.waitFor { shadowOf(trimmer).peekNextStartedActivity() != null }

        val effect = shadowOf(trimmer).nextStartedActivity
        assertEquals(EffectActivity::class.java.name, effect.component!!.className)
        // The extra's path is used as a plain file path, so the output must sit in the TrimVideo
        // folder of the video directory.
        val trimmed = File(effect.getParcelableExtra<Uri>("EXTRA_TRIM_URI")!!.path!!)
        assertEquals(File(VideoStorage.videoDir, "TrimVideo"), trimmed.parentFile)
        // A 10000 ms span, allowed to be off by 300 ms.
        assertEquals(10_000.0, TestMedia.durationMs(trimmed).toDouble(), 300.0)
        assertEquals(View.GONE, trimmer.findViewById<View>(R.id.trimmingProgressView)!!.visibility)
    }

    @Test
    fun theSpanNeverExceedsThirtySeconds() {
        val trimmer = open(TestMedia.video(File(Environment.getExternalStorageDirectory(), "DCIM/forty.mp4"), 40))
        val start = bar(trimmer, R.id.trimStart)
        val end = bar(trimmer, R.id.trimEnd)
        assertEquals(listOf(0, 30_000), listOf(start.progress, end.progress))
        end.progress = 40_000
        // The span is capped at 30000 ms: pushing the end to 40000 drags start to 10000, and
        // moving start back to 2000 drags end to 32000.
        assertEquals(listOf(10_000, 40_000), listOf(start.progress, end.progress))
        start.progress = 2_000
        assertEquals(listOf(2_000, 32_000), listOf(start.progress, end.progress))
    }

    @Test
    fun aSourceThatCannotBeCutIsReported() {
        // Text inside an .mp4 file: preview fails on open, and the later trim fails with its own
        // toast and starts nothing.
        val broken = File(Environment.getExternalStorageDirectory(), "DCIM/broken.mp4").apply { parentFile!!.mkdirs(); writeText("no video") }
        val trimmer = open(broken)
        assertEquals("error while previewing video", ShadowToast.getTextOfLatestToast())
        shadowOf(trimmer).clickMenuItem(R.id.actionTrim)
        TestMedia.waitFor { ShadowToast.getTextOfLatestToast() == "failed trimming" }
        assertEquals(null, shadowOf(trimmer).nextStartedActivity)
    }

    @Test
    fun theScreenClosesWithoutAVideoOrOnAStorageEvent() {
        // Without the input extra the screen finishes at once.
        assertTrue(Robolectric.buildActivity(TrimmerActivity::class.java).setup().get().isFinishing)
        val trimmer = open(TestMedia.video(File(Environment.getExternalStorageDirectory(), "DCIM/short.mp4"), 2))
        // Posting the VideoStorage object itself on the default bus closes an open trimmer.
        EventBus.getDefault().post(VideoStorage)
        assertTrue(trimmer.isFinishing)
    }
}
