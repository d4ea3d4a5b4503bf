/*
 * Lets the user preview a video at one of five speeds and save a sped-up or slowed-down copy. A
 * speed button changes the preview's playback rate and builds an FFmpeg command aimed at a fresh
 * output path; Save either runs that command or, when no command is set, copies the source into
 * the gallery. Both save routes end by media-scanning the output, deleting the source file and
 * opening PreviewActivity with the output path. The engine binary is loaded in onCreate before any
 * command can run, and isSaving keeps onResume from restarting playback while a save is underway.
 */
package com.lorraria.activity

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import android.support.v7.app.AlertDialog
import android.support.v4.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.videoengine.ffmpeg.core.ExecuteCallback
import com.videoengine.ffmpeg.core.FFmpegEngine
import com.videoengine.ffmpeg.core.LoadBinaryCallback
import com.videoengine.ffmpeg.core.exceptions.CommandExecutionException
import com.videoengine.ffmpeg.core.exceptions.EngineNotSupportedException
import com.lorraria.AdManager
import com.lorraria.bassclass.BaseActivity
import com.lorraria.binding.EffectActivityBinding
import com.lorraria.media.MediaPlayerFactory
import com.lorraria.media.VideoStorage
import com.lorraria.video.editor.R
import com.lorraria.widget.DTextView
import java.io.File
import net.protyposis.android.mediaplayer.MediaPlayer
import net.protyposis.android.mediaplayer.MediaSource
import net.protyposis.android.mediaplayer.VideoView
import org.greenrobot.eventbus.EventBus

class EffectActivity : BaseActivity() {

    lateinit var binding: EffectActivityBinding
    private var ffmpeg: FFmpegEngine? = null
    private var videoView: VideoView? = null
    /**
     * Length of the source video in milliseconds, read once in onCreate; it is 0 when the metadata
     * cannot be read.
     */
    private var sourceDuration: Long = 0
    /**
     * Expected length of the converted video: the source duration scaled by the chosen factor,
     * e.g. 10000 ms with decrease4X gives 40000 ms. It is the denominator of the progress
     * percentage.
     */
    internal var outputDuration: Long = 0
    /**
     * Cached once the player is ready, so replays after completion reuse it instead of loading the
     * Uri again.
     */
    internal var videoSource: MediaSource? = null
    private var sourceUri: Uri? = null
    /**
     * Starts as the source path, is replaced by a new storage path on every speed change, and
     * after a plain copy holds the gallery copy's path; whatever it holds last is handed to the
     * preview.
     */
    private var outputPath: String? = null
    /**
     * Null means Save copies the source unchanged instead of running FFmpeg.
     */
    private var ffmpegCommand: Array<String>? = null
    private var speedMode: Int = 0  // 0=init, 1=4x, 2=2x, 3=1x, 4=0.5x, 5=0.25x
    private var playbackSpeed = 1f
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    private var savedPosition: Int = 0
    /**
     * Set while a save runs, so resuming does not start the preview again; cleared when a save
     * fails.
     */
    private var isSaving: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_effect)
        // Hands this activity to the layout so its click bindings can reach onClick.
        binding.setEffectActivity(this)

        setupToolbar("Slow Motion")

        videoView = findViewById(R.id.videoView)

        try {
            if (ffmpeg == null) {
                ffmpeg = FFmpegEngine.getInstance(this)
            }
            // A load failure reported later goes to LoadCallback, which shows the same dialog as
            // an unsupported engine.
            ffmpeg!!.loadBinary(LoadCallback())
        } catch (e: EngineNotSupportedException) {
            showNotSupportedDialog()
        } catch (e: Exception) {
            // any other failure while loading the engine is ignored
        }

        // The Uri extra must be present, since the next lines dereference it with !!.
        sourceUri = intent.getParcelableExtra("EXTRA_TRIM_URI")
        outputPath = sourceUri!!.path
        // Read before any speed choice, because every speed branch derives outputDuration from it.
        sourceDuration = getVideoDuration(this, sourceUri!!)

        initPlayer()

        val bannerContainer = findViewById<RelativeLayout>(R.id.bannerContainer)!!
        AdManager.loadBanner(this, bannerContainer)
        AdManager.showInterstitialIfDue(this)
    }

    private fun initPlayer() {
        // PlaybackStarter starts the player as soon as the view reports it is prepared.
        videoView!!.setOnPreparedListener(PlaybackStarter)
        videoView!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                // Calling initPlayer again reuses the cached source, so a finished clip replays at
                // the current playbackSpeed.
                if (!videoView!!.isPlaying) {
                    initPlayer()
                }
            }
        })

        val onPlayerReady = object : MediaPlayerFactory.PlayerCallback {
            override fun onPrepared(source: MediaSource) {
                videoSource = source
                videoView!!.setVideoSource(source)
                videoView!!.setPlaybackSpeed(playbackSpeed)
                videoView!!.start()
            }

            override fun onError(exception: Exception) {}
        }

        // The first call loads the source asynchronously; later calls apply the cached source at
        // once.
        if (videoSource != null) {
            onPlayerReady.onPrepared(videoSource!!)
        } else {
            sourceUri?.let { MediaPlayerFactory.loadPlayerAsync(this, it, onPlayerReady) }
        }
    }

    override fun onPause() {
        super.onPause()
        savedPosition = videoView!!.currentPosition
        videoView!!.pause()
        // Shows the play overlay so the paused state is visible when the user returns.
        binding.playIndicatorView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // While saving, the preview stays paused at the position it had.
        if (isSaving) return
        videoView!!.seekTo(savedPosition)
        videoView!!.start()
        binding.playIndicatorView.visibility = View.GONE
    }

    private fun showNotSupportedDialog() {
        AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Not Supported")
            .setMessage("Device Not Supported")
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .create()
            .show()
    }

    fun onClick(v: View) {
        // Read once for every branch; a null path leaves the command null, so Save falls back to
        // copying the file.
        val sourcePath = sourceUri!!.path
        when (v.id) {
            R.id.playIndicatorView, R.id.videoView -> {
                if (videoView!!.isPlaying) {
                    videoView!!.pause()
                    binding.playIndicatorView.visibility = View.VISIBLE
                } else {
                    videoView!!.start()
                    binding.playIndicatorView.visibility = View.GONE
                }
            }
            // Normal speed clears the command, so saving just copies the source.
            R.id.normal -> {
                highlightSpeed(binding.normal, binding.txtNormal)
                speedMode = 3
                videoView!!.setPlaybackSpeed(1f)
                playbackSpeed = 1f
                ffmpegCommand = null
            }
            R.id.increase2X -> {
                // Halving the duration, e.g. 12000 ms becomes 6000 ms, matches the setpts=0.5
                // filter below.
                outputDuration = sourceDuration / 2
                highlightSpeed(binding.increase2X, binding.txtTwoXPlus)
                speedMode = 2
                playbackSpeed = 1.5f
                videoView!!.setPlaybackSpeed(1.5f)
                outputPath = VideoStorage.newVideoPath()
                // setpts=0.5*PTS halves each video timestamp and atempo=2.0 doubles the audio
                // tempo, keeping sound in step with the picture.
                ffmpegCommand = if (sourcePath != null) arrayOf(
                        "-y", "-i", sourcePath, "-strict", "experimental",
                        "-filter_complex", "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]",
                        "-map", "[v]", "-map", "[a]",
                        "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                        "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                        "-c:v", "libx264", "-preset", "superfast", outputPath!!
                    ) else null
            }
            R.id.decrease2X -> {
                outputDuration = sourceDuration * 2
                highlightSpeed(binding.decrease2X, binding.txtTwoX)
                speedMode = 4
                videoView!!.setPlaybackSpeed(0.75f)
                playbackSpeed = 0.75f
                outputPath = VideoStorage.newVideoPath()
                // setpts=2.0*PTS doubles the timestamps and atempo=0.5 halves the audio tempo,
                // giving a clip twice as long.
                ffmpegCommand = if (sourcePath != null) arrayOf(
                        "-y", "-i", sourcePath, "-strict", "experimental",
                        "-filter_complex", "[0:v]setpts=2.0*PTS[v];[0:a]atempo=0.5[a]",
                        "-map", "[v]", "-map", "[a]",
                        "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                        "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                        "-c:v", "libx264", "-preset", "superfast", outputPath!!
                    ) else null
            }
            R.id.increase4X -> {
                outputDuration = sourceDuration / 4
                highlightSpeed(binding.increase4X, binding.txtFourXPlus)
                speedMode = 1
                videoView!!.setPlaybackSpeed(2f)
                playbackSpeed = 2f
                outputPath = VideoStorage.newVideoPath()
                // atempo is chained twice, 2.0 × 2.0, to speed the audio by 4 to match
                // setpts=0.25.
                ffmpegCommand = if (sourcePath != null) arrayOf(
                        "-y", "-i", sourcePath, "-strict", "experimental",
                        "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]",
                        "-map", "[v]", "-map", "[a]",
                        "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                        "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                        "-c:v", "libx264", "-preset", "superfast", outputPath!!
                    ) else null
            }
            R.id.decrease4X -> {
                outputDuration = sourceDuration * 4
                highlightSpeed(binding.decrease4X, binding.txtFourX)
                speedMode = 5
                videoView!!.setPlaybackSpeed(0.5f)
                playbackSpeed = 0.5f
                outputPath = VideoStorage.newVideoPath()
                // Chaining atempo=0.5 twice slows the audio by 4 (0.5 × 0.5) to match setpts=4.0.
                ffmpegCommand = if (sourcePath != null) arrayOf(
                        "-y", "-i", sourcePath, "-strict", "experimental",
                        "-filter_complex", "[0:v]setpts=4.0*PTS[v];[0:a]atempo=0.5,atempo=0.5[a]",
                        "-map", "[v]", "-map", "[a]",
                        "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                        "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                        "-c:v", "libx264", "-preset", "superfast", outputPath!!
                    ) else null
            }
        }
    }

    /**
     * Resets all five speed panels and labels to the idle look, then marks only the chosen pair,
     * so exactly one option appears selected.
     */
    private fun highlightSpeed(activePanel: LinearLayout, activeLabel: DTextView) {
        binding.decrease4X.setBackgroundResource(R.drawable.ic_speed_back_white)
        binding.decrease2X.setBackgroundResource(R.drawable.ic_speed_back_white)
        binding.normal.setBackgroundResource(R.drawable.ic_speed_back_white)
        binding.increase2X.setBackgroundResource(R.drawable.ic_speed_back_white)
        binding.increase4X.setBackgroundResource(R.drawable.ic_speed_back_white)

        binding.txtFourXPlus.setTextColor(ContextCompat.getColor(this, R.color.colorBlackText))
        binding.txtTwoXPlus.setTextColor(ContextCompat.getColor(this, R.color.colorBlackText))
        binding.txtNormal.setTextColor(ContextCompat.getColor(this, R.color.colorBlackText))
        binding.txtTwoX.setTextColor(ContextCompat.getColor(this, R.color.colorBlackText))
        binding.txtFourX.setTextColor(ContextCompat.getColor(this, R.color.colorBlackText))

        activeLabel.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        activePanel.setBackgroundResource(R.drawable.ic_speed_back)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_video, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionSave) {
            if (sourceUri != null) {
                // Pauses the preview so it does not play underneath the progress dialog or the
                // preview screen.
                videoView!!.pause()
                binding.playIndicatorView.visibility = View.VISIBLE

                if (ffmpegCommand != null) {
                    // Set before execute so an onResume during conversion cannot restart playback.
                    isSaving = true
                    if (ffmpegCommand!!.isNotEmpty()) {
                        try {
                            ffmpeg!!.execute(ffmpegCommand, FfmpegResponseHandler())
                        } catch (e: CommandExecutionException) {
                            // a command that cannot be started saves nothing, so the preview may resume
                            isSaving = false
                            Toast.makeText(this, "failed saving video", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    val sourcePath = sourceUri!!.path
                    // With no command the source is copied into the gallery and that copy becomes
                    // the saved result.
                    val destFile = if (sourcePath != null) VideoStorage.copyToGallery(this, sourcePath) else null
                    val scanPaths = arrayOf(destFile!!.absolutePath)
                    MediaScannerConnection.scanFile(this, scanPaths, null) { _, uri ->
                        // a failed scan reports no Uri; the copy is saved either way
                        // The scan runs twice: once for the gallery copy here, and once more in
                        // scanOutputFile before the preview opens.
                        outputPath = destFile!!.absolutePath
                        scanOutputFile()
                    }
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Drives the progress dialog while FFmpeg runs and, on success, hands the output on to
     * scanning and the preview.
     */
    private inner class FfmpegResponseHandler : ExecuteCallback() {

        override fun onSuccess(output: String) {
            // These are the only modes whose branches build a command; 0 and 3 leave it null, so
            // they never reach this callback.
            if (speedMode == 1 || speedMode == 2 || speedMode == 4 || speedMode == 5) {
                scanOutputFile()
            }
        }

        override fun onFailure(error: String) {
            isSaving = false
            Toast.makeText(this@EffectActivity, "failed saving video", Toast.LENGTH_SHORT).show()
        }

        override fun onFinish() {
            // Dismisses the dialog that onStart shows.
            progressdialog.dismiss()
        }

        override fun onStart() {
            // Builds the progress dialog and fills the shared title and percentage views that
            // onProgress later updates.
            val dialogView = LayoutInflater.from(this@EffectActivity).inflate(R.layout.progress_dialog, null)
            txtProgressTitle = dialogView.findViewById(R.id.txtTitle)!!
            txtProgressPer = dialogView.findViewById(R.id.txtPercentage)!!

            progressdialog = AlertDialog.Builder(this@EffectActivity)
                .setView(dialogView)
                .create()

            progressdialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // Not cancelable, so the user cannot back out while the output file is being written.
            progressdialog.setCancelable(false)
            progressdialog.show()

            if (progressdialog.isShowing) {
                txtProgressTitle.text = "Processing..."
            }
        }

        override fun onProgress(message: String) {
            if (message.contains("time=")) {
                // Takes the 11 characters after "time=", e.g. "time=00:01:23.45 bitrate" gives
                // "00:01:23.45".
                val timeStr = message.substring(message.indexOf("time=") + 5, message.indexOf("time=") + 16)
                // A stamp that is no hh:mm:ss time, such as "N/A", leaves the percentage as it was.
                val elapsedMs = try { parseTimeToMillis(timeStr) } catch (e: RuntimeException) { return }
                // With outputDuration 20000 ms and elapsed time 5000 ms this gives 25; the value
                // is truncated by toInt.
                val percentage = (elapsedMs.toDouble() / outputDuration * 100).toInt()
                if (progressdialog.isShowing) {
                    txtProgressPer.text = "$percentage%             "
                }
            }
        }
    }

    private inner class LoadCallback : LoadBinaryCallback() {
        /**
         * Shows the dialog whose OK button finishes the activity.
         */
        override fun onFailure() {
            showNotSupportedDialog()
        }
    }

    /**
     * Stateless, so one shared object serves every prepare; exceptions from start are only
     * printed.
     */
    private object PlaybackStarter : MediaPlayer.OnPreparedListener {
        override fun onPrepared(player: MediaPlayer?) {
            try {
                player!!.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Scans whatever outputPath currently holds; PreviewScanListener then continues the save flow.
     */
    private fun scanOutputFile() {
        val scanPaths = arrayOf(File(outputPath!!).absolutePath)
        MediaScannerConnection.scanFile(this, scanPaths, null, PreviewScanListener())
    }

    private inner class PreviewScanListener : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
            // a failed scan reports no Uri; the output is saved either way
            // The source file is deleted only after the output has been scanned. Failures here are
            // swallowed so that the preview still opens.
            try {
                // The posted VideoStorage object lets EventBus subscribers react once the saved
                // output is in place.
                File(sourceUri!!.path!!).delete()
                EventBus.getDefault().post(VideoStorage)
            } catch (_: Exception) {}

            val intent = Intent(this@EffectActivity, PreviewActivity::class.java)
            // The preview receives the converted file, or the gallery copy when no conversion ran.
            intent.putExtra("PREVIEW_PATH", outputPath)
            startActivity(intent)
            // Finishing removes this screen, so going back from the preview does not return to it.
            finish()
        }
    }

    companion object {
        /**
         * Returns the duration metadata in milliseconds. Any failure, including a missing duration
         * key that makes !! throw, is printed and yields 0. The retriever is released in every
         * case.
         */
        fun getVideoDuration(context: Context, uri: Uri): Long {
            return try {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, uri)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                } finally {
                    retriever.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * Converts an hh:mm:ss.ff stamp to milliseconds, e.g. "00:01:23.45" gives 0 + 60000 +
         * 23450 = 83450. Fewer than three parts or a non-numeric part throws a RuntimeException,
         * which onProgress catches.
         */
        fun parseTimeToMillis(timeStr: String): Long {
            val parts = timeStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var millis = parts[0].trim { it <= ' ' }.toDouble() * 60 * 60 * 1000
            millis += parts[1].trim { it <= ' ' }.toDouble() * 60 * 1000
            millis += parts[2].trim { it <= ' ' }.toDouble() * 1000
            return millis.toLong()
        }
    }
}
