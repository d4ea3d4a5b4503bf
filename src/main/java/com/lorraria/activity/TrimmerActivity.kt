/*
 * Lets the user cut a section of at most 30 seconds from a video passed in by intent and save it
 * as a new MP4. The toolbar trim action starts the VideoTrimmerView. The view's listener callbacks
 * here show the progress overlay, then hide it and either report failure or open EffectActivity
 * with the result. Any VideoStorage event on the default EventBus closes the screen.
 */
package com.lorraria.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.lorraria.AdManager
import com.lorraria.bassclass.BaseActivity
import com.lorraria.media.VideoStorage
import com.lorraria.trimmer.listener.VideoTrimListener
import com.lorraria.video.editor.R
import com.lorraria.widget.VideoTrimmerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class TrimmerActivity : BaseActivity(), VideoTrimListener {
    /**
     * Each of these getters looks the view up again on every access and throws a
     * NullPointerException if the view is absent, so they are only usable after setContentView.
     */
    private val videoTrimmerView: VideoTrimmerView get() = findViewById(R.id.videoTrimmerView)!!
    private val trimmingProgressView: View get() = findViewById(R.id.trimmingProgressView)!!
    private val bannerContainer: RelativeLayout get() = findViewById(R.id.bannerContainer)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trimmer)
        setupToolbar("Trim Video")

        val inputUri = intent?.getParcelableExtra<Uri>(MainActivity.extraInputUri)
        // Without a source video there is nothing to trim, so the screen closes before the
        // trimmer, the destination file or the EventBus registration are set up.
        if (inputUri == null) {
            finish()
            return
        }

        videoTrimmerView.setMaxDurationInMs(MAX_DURATION)
        videoTrimmerView.setOnK4LVideoListener(this)

        val destDir = File(VideoStorage.videoDir + File.separator + "TrimVideo")
        destDir.mkdirs()
        // The millisecond timestamp gives every trim its own file name instead of overwriting the
        // previous one.
        val destFile = File(destDir, "trimmedVideo_${System.currentTimeMillis()}.mp4")

        videoTrimmerView.apply {
            setDestinationFile(destFile)
            setVideoURI(inputUri)
            setVideoInformationVisibility(true)
        }

        EventBus.getDefault().register(this)

        AdManager.loadBanner(this, bannerContainer)
        AdManager.showInterstitialIfDue(this)
    }

    override fun showTrimmingProgress() {
        trimmingProgressView.visibility = View.VISIBLE
    }

    override fun onVideoTrimmed(uri: Uri?) {
        trimmingProgressView.visibility = View.GONE
        // A null Uri is treated as a failed trim, so nothing is forwarded.
        if (uri == null) {
            Toast.makeText(this, "failed trimming", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(
            Intent(this, EffectActivity::class.java)
                .putExtra("EXTRA_TRIM_URI", uri)
        )
    }

    /**
     * Finishes on the main thread whenever any VideoStorage object is posted, whatever its
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeActivity(event: VideoStorage) {
        finish()
    }

    override fun onPreviewError() {
        trimmingProgressView.visibility = View.GONE
        Toast.makeText(this, "error while previewing video", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_trim, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionTrim) {
            videoTrimmerView.trimVideo()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * 30 * 1000 = 30000 ms, so a trimmed clip is limited to 30 seconds.
         */
        private const val MAX_DURATION = 30 * 1000
    }
}
