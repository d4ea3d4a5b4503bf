/*
 * Plays one local video file, whose path arrives as an intent extra, in a looping view and lets
 * the user share that file. onCreate binds the layout, reads the path and runs setupVideo.
 * setupVideo loads a MediaSource once through MediaPlayerFactory and caches it, so later calls
 * replay the video without reloading it. onPause and onResume save and restore the playback
 * position and toggle the play indicator, and onClick either toggles playback or calls shareTo
 * with a numeric target code.
 */
package com.lorraria.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.lorraria.AdManager
import com.lorraria.bassclass.BaseActivity
import com.lorraria.binding.ActivityPreviewBindingBase
import com.lorraria.media.FileUriUtils
import com.lorraria.media.MediaPlayerFactory
import com.lorraria.video.editor.R
import net.protyposis.android.mediaplayer.MediaPlayer
import net.protyposis.android.mediaplayer.MediaSource
import java.io.File

/**
 * Plays a saved video and lets the user share it.
 */
class PreviewActivity : BaseActivity() {

    lateinit var binding: ActivityPreviewBindingBase
    private var videoPath: String? = null
    /**
     * Playback position captured in onPause and sought to in onResume; it starts at 0, so the
     * first resume after onCreate seeks to the beginning.
     */
    private var savedPosition = 0

    // Reused when the video is set up again
    private var mediaSource: MediaSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview)
        binding.setActivity(this)

        setupToolbar("Preview")

        videoPath = intent.getStringExtra("PREVIEW_PATH")

        setupVideo()
        AdManager.loadBanner(this, findViewById(R.id.bannerContainer)!!)
        AdManager.showInterstitialIfDue(this)
    }

    /**
     * Installs the prepared and completion listeners, then gives the view a MediaSource: the first
     * call loads one asynchronously, and any later call reuses the cached one and runs the same
     * callback at once.
     */
    private fun setupVideo() {
        binding.videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {
                try {
                    mediaPlayer.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        binding.videoView.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                // Calling setupVideo again finds mediaSource already set, so the cached source is
                // put on the view and started again, which makes the video loop.
                if (!binding.videoView.isPlaying()) {
                    setupVideo()
                }
            }
        })

        val callback = object : MediaPlayerFactory.PlayerCallback {
            override fun onPrepared(mediaSource: MediaSource) {
                this@PreviewActivity.mediaSource = mediaSource
                binding.videoView.setVideoSource(mediaSource)
                binding.videoView.start()
            }

            override fun onError(exc: Exception) {
                Toast.makeText(this@PreviewActivity, "Video Error", Toast.LENGTH_SHORT).show()
            }
        }

        // Copied to a local so the null check holds for the smart cast; when nothing is cached the
        // load finishes later through callback, otherwise the cached source is applied directly.
        val source = mediaSource
        if (source == null) {
            MediaPlayerFactory.loadPlayerAsync(this, Uri.fromFile(File(videoPath!!)), callback)
            return
        }
        callback.onPrepared(source)
    }

    override fun onPause() {
        super.onPause()
        // The position is read before pausing so that onResume can seek back to the same spot.
        savedPosition = binding.videoView.getCurrentPosition()
        binding.videoView.pause()
        binding.playIndicatorView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.seekTo(savedPosition)
        binding.videoView.start()
        binding.playIndicatorView.visibility = View.GONE
    }


    /**
     * Dispatches by view id; codes 1 to 3 each target one fixed app package and 4 opens a system
     * chooser.
     */
    fun onClick(v: View) {
        when (v.id) {
            // Tap toggles playback
            R.id.videoView, R.id.playIndicatorView -> {
                if (binding.videoView.isPlaying) {
                    binding.videoView.pause()
                    binding.playIndicatorView.visibility = View.VISIBLE
                } else {
                    binding.videoView.start()
                    binding.playIndicatorView.visibility = View.GONE
                }
            }

            // Sharing
            R.id.imgWhatsApp -> shareTo(1)
            R.id.imgFacebook -> shareTo(2)
            R.id.imgInstagram -> shareTo(3)
            R.id.imgShare -> shareTo(4)
        }
    }

    /**
     * Builds an ACTION_SEND intent carrying the video as a video/mp4 stream plus a promotional
     * text, then routes it by type. For 1 to 3 the intent is pinned to the target app only if the
     * package manager returns a launch intent for it; otherwise it is replaced by an ACTION_VIEW
     * store intent, so no video is shared. Any type outside 1 to 4 starts the unpinned send
     * intent.
     */
    private fun shareTo(type: Int) {
        var message = ""
        message = message + " Hi, Try This Amazing App" + "\n\n"
        message = message + " Download Slow Motion Video Maker: Fast & Slow Motion editor! \uD83D\uDE0D\uD83C\uDFB6 " + "\n\nfor\nInstagram\nFacebook\nWhatsApp Status More \u2764\uD83E\uDD29" + "\n\n App Link : \n  " + "\n\n"
        message = message + "https://play.google.com/store/apps/details?id=com.lorraria.video.editor\n\n"
        var intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "video/mp4"
        intent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.getShareUri(this, File(videoPath!!), intent))
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        when (type) {
            1 -> if (applicationContext.packageManager.getLaunchIntentForPackage("com.whatsapp") != null) {
                intent.setPackage("com.whatsapp")
            } else if (applicationContext.packageManager.getLaunchIntentForPackage("com.whatsapp.w4b") != null) {
                intent.setPackage("com.whatsapp.w4b")
            } else {
                intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setData(Uri.parse("market://details?id=com.whatsapp"))
            }
            2 -> if (applicationContext.packageManager.getLaunchIntentForPackage("com.facebook.katana") != null) {
                intent.setPackage("com.facebook.katana")
            } else {
                intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setData(Uri.parse("market://details?id=com.facebook.katana"))
            }
            3 -> if (applicationContext.packageManager.getLaunchIntentForPackage("com.instagram.android") != null) {
                intent.setPackage("com.instagram.android")
            } else {
                intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setData(Uri.parse("market://details?id=com.instagram.android"))
            }
            4 -> intent = Intent.createChooser(intent, "Where you want to share?")
        }
        startActivity(intent)
    }
}
