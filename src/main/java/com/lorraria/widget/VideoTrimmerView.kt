package com.lorraria.widget

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.VideoView
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack
import com.lorraria.trimmer.listener.VideoTrimListener
import com.lorraria.video.editor.R
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Locale

/**
 * Shows a video with two bars that choose the span to keep, never longer than the max duration,
 * and cuts that span into the destination file.
 */
class VideoTrimmerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val videoView: VideoView
    private val startBar: SeekBar
    private val endBar: SeekBar
    private val spanText: DTextView

    private var listener: VideoTrimListener? = null
    private var destination: File? = null
    private var source: Uri? = null
    private var maxDurationMs = Int.MAX_VALUE
    private var durationMs = 0
    private var startMs = 0
    private var endMs = 0

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true)
        videoView = findViewById(R.id.trimmerVideo)!!
        startBar = findViewById(R.id.trimStart)!!
        endBar = findViewById(R.id.trimEnd)!!
        spanText = findViewById(R.id.trimSpan)!!
        videoView.setOnPreparedListener { player ->
            player.seekTo(startMs)
            player.start()
        }
        videoView.setOnErrorListener { _, _, _ ->
            listener?.onPreviewError()
            true
        }
        startBar.setOnSeekBarChangeListener(SpanListener(true))
        endBar.setOnSeekBarChangeListener(SpanListener(false))
    }

    fun setMaxDurationInMs(maxDuration: Int) {
        maxDurationMs = maxDuration
        setSpan(startMs, endMs, true)
    }

    fun setOnK4LVideoListener(listener: VideoTrimListener) {
        this.listener = listener
    }

    fun setDestinationFile(destination: File) {
        this.destination = destination
    }

    /** Reads the video's length; a video that cannot be read is a preview error. */
    fun setVideoURI(uri: Uri) {
        source = uri
        durationMs = try {
            openMovie(uri) { movie -> movie.tracks.maxOf { it.duration * 1000 / it.trackMetaData.timescale }.toInt() }
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onPreviewError()
            0
        }
        startBar.max = durationMs
        endBar.max = durationMs
        setSpan(0, durationMs, true)
        videoView.setVideoURI(uri)
    }

    fun setVideoInformationVisibility(visible: Boolean) {
        spanText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Cuts the chosen span off the main thread; the listener hears of it on the main thread. */
    fun trimVideo() {
        val uri = source ?: return
        val dest = destination ?: return
        val from = startMs
        val to = endMs
        listener?.showTrimmingProgress()
        videoView.pause()
        Thread {
            val result = try {
                cut(uri, dest, from, to)
                Uri.fromFile(dest)
            } catch (e: Exception) {
                e.printStackTrace()
                dest.delete()
                null
            }
            Handler(Looper.getMainLooper()).post { listener?.onVideoTrimmed(result) }
        }.start()
    }

    /**
     * Keeps 0 <= start <= end <= duration and end - start <= the max duration; the bar that moved
     * keeps its value and the other one follows it.
     */
    private fun setSpan(start: Int, end: Int, startMoved: Boolean) {
        startMs = start.coerceIn(0, durationMs)
        endMs = end.coerceIn(0, durationMs)
        if (startMoved) {
            if (endMs < startMs) endMs = startMs
            if (endMs - startMs > maxDurationMs) endMs = startMs + maxDurationMs
        } else {
            if (startMs > endMs) startMs = endMs
            if (endMs - startMs > maxDurationMs) startMs = endMs - maxDurationMs
        }
        startBar.progress = startMs
        endBar.progress = endMs
        spanText.text = String.format(Locale.US, "%s - %s (%s)", time(startMs), time(endMs), time(endMs - startMs))
    }

    private fun time(ms: Int) = String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10)

    private inner class SpanListener(private val isStart: Boolean) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (progress == (if (isStart) startMs else endMs)) return
            if (isStart) setSpan(progress, endMs, true) else setSpan(startMs, progress, false)
            if (isStart) videoView.seekTo(startMs)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    private fun <T> openMovie(uri: Uri, use: (Movie) -> T): T =
        context.contentResolver.openFileDescriptor(uri, "r")!!.use { descriptor ->
            FileInputStream(descriptor.fileDescriptor).channel.use { use(MovieCreator.build(Mp4Source(it))) }
        }

    /**
     * The file as mp4parser reads it: one that does not start with an ftyp box, or whose boxes run
     * past its end, fails instead of being read on for ever.
     */
    private class Mp4Source(channel: FileChannel) : FileDataSourceImpl(channel) {
        init {
            val header = ByteBuffer.allocate(8)
            channel.read(header, 0)
            if (String(header.array(), 4, 4, Charsets.ISO_8859_1) != "ftyp") throw IOException("not an mp4 file")
        }

        override fun read(byteBuffer: ByteBuffer) = super.read(byteBuffer).also { if (it < 0) throw EOFException() }
    }

    /**
     * Writes the samples from start to end (ms) of every track into dest. The cut begins at the
     * first key frame at or after start, so the result is never longer than the span.
     */
    private fun cut(uri: Uri, dest: File, start: Int, end: Int) = openMovie(uri) { movie ->
        require(end > start) { "empty span" }
        val tracks = movie.tracks
        var startTime = start / 1000.0
        tracks.firstOrNull { it.syncSamples?.isNotEmpty() == true }?.let { video ->
            val times = sampleTimes(video)
            startTime = video.syncSamples.map { times[(it - 1).toInt()] }.firstOrNull { it >= startTime }
                ?: throw IllegalArgumentException("no key frame in the span")
        }
        val endTime = end / 1000.0
        require(endTime > startTime) { "no key frame in the span" }
        movie.tracks = tracks.map { track ->
            val times = sampleTimes(track)
            val first = times.indexOfFirst { it >= startTime }
            val last = times.indexOfFirst { it >= endTime }.let { if (it < 0) times.size else it }
            CroppedTrack(track, first.toLong(), last.toLong())
        }
        FileOutputStream(dest).channel.use { DefaultMp4Builder().build(movie).writeContainer(it) }
    }

    /** The start time in seconds of each sample of the track. */
    private fun sampleTimes(track: Track): DoubleArray {
        val times = DoubleArray(track.sampleDurations.size)
        var time = 0L
        track.sampleDurations.forEachIndexed { i, delta ->
            times[i] = time.toDouble() / track.trackMetaData.timescale
            time += delta
        }
        return times
    }
}
