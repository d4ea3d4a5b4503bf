/*
 * Plays a saved file in the preview screen and checks playback, the tap-to-pause indicator,
 * lifecycle pause and resume, and the share buttons. The fixture builds the screen with the file's
 * path in PREVIEW_PATH, and the init block waits until the VideoView has its URI, so each test
 * starts from a loaded video. Share tests read each started intent, including the store page
 * opened for an app that is missing.
 */
package com.lorraria.activity

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import com.lorraria.TestMedia
import com.lorraria.video.editor.R
import net.protyposis.android.mediaplayer.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Properties initialize in order, so the file exists before the screen that names it is built.
     */
    private val video = TestMedia.video(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "saved.mp4"), 2)
    private val controller = Robolectric.buildActivity(PreviewActivity::class.java, Intent().putExtra("PREVIEW_PATH", video.path))
    private val preview = controller.setup().get()
    private val videoView = preview.findViewById<VideoView>(R.id.videoView)!!
    private val indicator = preview.findViewById<View>(R.id.playIndicatorView)!!

    init {
        TestMedia.newDevice()
        // Loading can finish after setup returns; waiting here keeps the tests from seeing an
        // unset URI.
        TestMedia.waitFor { shadowOf(videoView).videoURIString != null }
    }

    @Test
    fun theScreenIsUpWhileTheVideoStillLoads() {
        val loaded = CountDownLatch(1)
        // Each AsyncTask now runs on its own thread only once the latch opens or ten seconds pass,
        // so the screen below is set up while its video load is held back and the null URI shows
        // setup did not wait.
        ShadowPausedAsyncTask.overrideExecutor { load -> Thread { loaded.await(10, TimeUnit.SECONDS); load.run() }.start() }
        val slow = Robolectric.buildActivity(PreviewActivity::class.java, Intent().putExtra("PREVIEW_PATH", video.path)).setup().get()
        val view = slow.findViewById<VideoView>(R.id.videoView)!!
        assertNull(shadowOf(view).videoURIString)
        loaded.countDown()
        TestMedia.waitFor { shadowOf(view).videoURIString == Uri.fromFile(video).toString() }
    }

    @Test
    fun theVideoPlaysAndATapPausesOrResumesIt() {
        assertEquals(Uri.fromFile(video).toString(), shadowOf(videoView).videoURIString)
        assertEquals(listOf(true, View.GONE), listOf(videoView.isPlaying, indicator.visibility))
        videoView.performClick()
        // A tap on the video pauses it and shows the indicator; a tap on the indicator resumes it
        // and hides the indicator.
        assertEquals(listOf(false, View.VISIBLE), listOf(videoView.isPlaying, indicator.visibility))
        indicator.performClick()
        assertEquals(listOf(true, View.GONE), listOf(videoView.isPlaying, indicator.visibility))

        videoView.seekTo(1200)
        // Pausing the activity shows the indicator; resuming plays again from the 1200 ms seek
        // position.
        controller.pause()
        assertEquals(View.VISIBLE, indicator.visibility)
        controller.resume()
        assertEquals(listOf(true, View.GONE, 1200), listOf(videoView.isPlaying, indicator.visibility, videoView.currentPosition))
    }

    private fun share(button: Int): Intent {
        preview.findViewById<View>(button)!!.performClick()
        return shadowOf(preview).nextStartedActivity
    }

    private fun install(packageName: String) =
        TestMedia.installHandler(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), packageName)

    @Test
    fun eachAppGetsTheVideoWhereInstalledElseItsStorePage() {
        for ((button, app) in listOf(R.id.imgWhatsApp to "com.whatsapp", R.id.imgFacebook to "com.facebook.katana", R.id.imgInstagram to "com.instagram.android")) {
            // Before install each button opens the store page for its package id; after install it
            // sends the video straight to that package.
            assertEquals(Uri.parse("market://details?id=$app"), share(button).data)
            install(app)
            val sent = share(button)
            assertEquals(listOf(Intent.ACTION_SEND, app, "video/mp4"), listOf(sent.action, sent.`package`, sent.type))
            // The stream goes through the app's file provider authority rather than as a file URI.
            assertEquals("com.lorraria.video.editor.provider", sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.lorraria.video.editor"))
        }
        install("com.whatsapp.w4b")
        // With a second package also installed for the first button, the send still targets the
        // package installed in the loop.
        assertEquals("com.whatsapp", share(R.id.imgWhatsApp).`package`)

        val chooser = share(R.id.imgShare)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("video/mp4", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }
}
