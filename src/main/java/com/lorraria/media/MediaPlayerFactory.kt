package com.lorraria.media

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import net.protyposis.android.mediaplayer.MediaSource
import net.protyposis.android.mediaplayer.UriSource
import net.protyposis.android.mediaplayer.dash.AdaptationLogic
import net.protyposis.android.mediaplayer.dash.AdaptationSet
import net.protyposis.android.mediaplayer.dash.DashSource
import net.protyposis.android.mediaplayer.dash.Representation
import net.protyposis.android.mediaplayer.dash.Segment

/**
 * Factory for creating media sources.
 * Handles both regular video files and DASH streams.
 */
object MediaPlayerFactory {

    /**
     * Create a media source for the given URI.
     *
     * @param context      Application or Activity context.
     * @param uri          Video source URI. URIs ending in .mpd or starting with
     *                     dash:// (the prefix is stripped) open as DASH streams,
     *                     anything else as a plain URI source.
     */
    @JvmStatic
    fun createPlayer(context: Context, uri: Uri): MediaSource {
        val isDash = uri.toString().endsWith(".mpd") || uri.toString().startsWith("dash://")

        return if (isDash) {
            val dashUri = if (uri.toString().startsWith("dash://")) {
                Uri.parse(uri.toString().substring(7))
            } else {
                uri
            }

            // Picks no preferred representation and ignores segment hints.
            DashSource(context, dashUri,
                object : AdaptationLogic {
                    override fun initialize(adaptationSet: AdaptationSet): Representation? = null
                    override fun getRepresentation(adaptationSet: AdaptationSet): Representation? = null
                    override fun reportSegmentDownload(adaptationSet: AdaptationSet, representation: Representation, segment: Segment) {}
                }
            )
        } else {
            UriSource(context, uri)
        }
    }

    /**
     * Create a media source on a background task and return at once.
     * [callback] receives the source or the error when the task posts its result.
     */
    @JvmStatic
    fun loadPlayerAsync(
        context: Context,
        uri: Uri,
        callback: PlayerCallback,
    ) {
        val task = PlayerLoadTask(context, callback)
        try {
            // Results reach callback through onPostExecute. Any exception that starting the task
            // throws is dropped here.
            task.execute(uri)
        } catch (e: Exception) {
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Internal async task
    // ──────────────────────────────────────────────────────────────────────────

    private class PlayerLoadTask(
        private val context: Context,
        private val callback: PlayerCallback,
    ) : AsyncTask<Uri, Void, MediaSource?>() {

        /**
         * Only loadPlayer sets these, and onPostExecute reads them instead of its result argument.
         */
        private var error: Exception? = null
        private var player: MediaSource? = null

        override fun doInBackground(vararg uris: Uri): MediaSource? {
            return loadPlayer(*uris)
        }

        override fun onPostExecute(result: MediaSource?) {
            // A set error takes precedence; otherwise player holds the source that createPlayer
            // returned.
            if (error != null) {
                callback.onError(error!!)
            } else {
                callback.onPrepared(player!!)
            }
        }

        private fun loadPlayer(vararg uris: Uri): MediaSource? {
            try {
                // Only the first URI is used. An empty argument list throws here and is reported
                // through onError.
                player = MediaPlayerFactory.createPlayer(context, uris[0])
                return player
            } catch (e: Exception) {
                error = e
                return null
            }
        }
    }

    interface PlayerCallback {
        fun onPrepared(player: MediaSource)
        fun onError(error: Exception)
    }
}
