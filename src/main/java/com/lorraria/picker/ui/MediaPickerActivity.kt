/*
 * Lets the user pick videos album by album and hands their file paths back to the caller. onCreate
 * reads the limit, builds a three-column grid and loads every album once from MediaStore into
 * videos. The one MediaAdapter then shows either the album keys or one album's list, switched by
 * showAlbums and onAlbum. openAlbum is null while the album list is shown, and that decides both
 * what back does and which list onVideo indexes. Selection lives in the selected flags of the
 * GalleryImageModel objects in videos, so choices survive moving between albums and count together
 * against the limit.
 */
package com.lorraria.picker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorraria.MediaPicker
import com.lorraria.RequestManagers
import com.lorraria.bassclass.BaseActivity
import com.lorraria.picker.callback.IntCallback
import com.lorraria.picker.callback.StringCallback
import com.lorraria.picker.model.GalleryImageModel
import com.lorraria.picker.model.GalleryMediaBucketModel
import com.lorraria.picker.model.MediaItem
import com.lorraria.video.editor.R
import com.lorraria.widget.DTextView
import java.io.File

/**
 * The picker screen: the device's video albums, then an album's videos, of which up to the limit
 * can be chosen; done returns their paths.
 */
class MediaPickerActivity : BaseActivity() {
    /**
     * A LinkedHashMap keeps insertion order, so albums stay in query order: the album with the
     * newest video comes first.
     */
    private val videos = LinkedHashMap<GalleryMediaBucketModel, List<GalleryImageModel>>()
    private val adapter = MediaAdapter()
    /**
     * onVideo indexes this list by adapter position.
     */
    private var openAlbum: List<GalleryImageModel>? = null
    /**
     * onCreate replaces this with the caller's EXTRA_LIMIT, and falls back to 1 when that extra is
     * missing.
     */
    private var limit = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_picker)
        setupToolbar(getString(R.string.picker_title))
        limit = intent.getIntExtra(EXTRA_LIMIT, 1)
        val grid = findViewById<RecyclerView>(R.id.pickerGrid)!!
        grid.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        grid.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.picker_spacing), SPAN_COUNT))
        grid.adapter = adapter
        // Albums must be loaded before showAlbums runs, because showAlbums takes its list from the
        // keys of videos; the query runs on the main thread.
        loadAlbums()
        showAlbums()
    }

    /** Reads MediaStore's video table once and groups it by album (bucket), newest first. */
    private fun loadAlbums() {
        val projection = arrayOf(
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA)
        // Maps a bucket id to its album name and paths; because rows come newest first, an album's
        // first path is its newest video and becomes its cover.
        val byBucket = LinkedHashMap<String, Pair<String?, MutableList<String>>>()
        contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Video.Media.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped, and rows with a null bucket id are grouped
                // under the empty key.
                val path = cursor.getString(2) ?: continue
                // getOrPut takes the album name from the album's first row only; later rows just
                // add their path.
                byBucket.getOrPut(cursor.getString(0) ?: "") { Pair(cursor.getString(1), ArrayList()) }.second.add(path)
            }
        }
        for ((id, album) in byBucket) {
            // An entry is created together with its first path, so second is never empty and
            // first() has a value; for example, three rows of one bucket give a count of 3, with
            // the newest video as cover.
            val bucket = GalleryMediaBucketModel(id, album.first, album.second.first(), album.second.size)
            videos[bucket] = album.second.map { GalleryImageModel(it, false) }
        }
    }

    private fun showAlbums() {
        // Clearing openAlbum makes back close the screen and keeps onVideo off a list that is no
        // longer shown.
        openAlbum = null
        titleView.text = getString(R.string.picker_title)
        adapter.items = videos.keys.toList()
    }

    private val onAlbum = object : StringCallback {
        override fun onResult(value: String) {
            // Takes the first album whose id matches the one the clicked cell passed.
            val (bucket, album) = videos.entries.first { it.key.id == value }
            openAlbum = album
            titleView.text = bucket.name
            adapter.items = album
        }
    }

    /** Toggles a video's selection; no more than the limit can be chosen. */
    private val onVideo = object : IntCallback {
        override fun onResult(value: Int) {
            // The adapter shows exactly this list, so the adapter position indexes it directly.
            val video = openAlbum!![value]
            // A new pick is refused once the count across all albums reaches the limit, but
            // deselecting always works; with limit 2 and two videos chosen, a third tap does
            // nothing.
            if (!video.selected && selected().size >= limit) return
            video.selected = !video.selected
            adapter.notifyItemChanged(value)
        }
    }

    /**
     * Returns chosen videos in album order, not in the order they were tapped.
     */
    private fun selected() = videos.values.flatten().filter { it.selected }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_picker, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.actionDone) return super.onOptionsItemSelected(item)
        // Null paths are dropped, so the array can be shorter than the selection.
        val paths = selected().mapNotNull { it.mediaPath }.toTypedArray()
        setResult(Activity.RESULT_OK, Intent().putExtra(MediaPicker.RESULT_KEY, paths))
        finish()
        return true
    }

    override fun onBackPressed() {
        // With no setResult call on this path, the screen closes without a result.
        if (openAlbum != null) showAlbums() else super.onBackPressed()
    }

    private inner class MediaAdapter : RecyclerView.Adapter<MediaHolder>() {
        /**
         * Assigning a new list redraws the whole grid; this is how both showAlbums and onAlbum
         * switch what is shown.
         */
        var items: List<MediaItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * Albums and videos get separate holder pools even though onCreateViewHolder inflates one
         * layout for both.
         */
        override fun getItemViewType(position: Int) = items[position].itemType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MediaHolder(LayoutInflater.from(parent.context).inflate(R.layout.picker_item, parent, false))

        override fun onBindViewHolder(holder: MediaHolder, position: Int) {
            val item = items[position]
            // Any MediaItem that is not an album is cast to a video.
            val path = if (item is GalleryMediaBucketModel) item.coverImagePath else (item as GalleryImageModel).mediaPath
            path?.let { RequestManagers.get(this@MediaPickerActivity).asDrawable(File(it)).into(holder.thumbnail) }
            if (item is GalleryMediaBucketModel) {
                holder.label.visibility = View.VISIBLE
                holder.label.text = getString(R.string.picker_album, item.name, item.mediaCount)
                holder.check.visibility = View.GONE
                // A null id is passed as the empty string, the same key that loadAlbums uses for
                // rows without a bucket id.
                holder.itemView.setOnClickListener { onAlbum.onResult(item.id ?: "") }
            } else {
                holder.label.visibility = View.GONE
                holder.check.visibility = if ((item as GalleryImageModel).selected) View.VISIBLE else View.GONE
                // adapterPosition is read when the click happens, not when the cell is bound, so
                // the index matches the list at that moment.
                holder.itemView.setOnClickListener { onVideo.onResult(holder.adapterPosition) }
            }
        }
    }

    private class MediaHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.pickerThumbnail)!!
        val label: DTextView = view.findViewById(R.id.pickerLabel)!!
        val check: View = view.findViewById(R.id.pickerCheck)!!
    }

    companion object {
        const val EXTRA_LIMIT = "limit"
        /**
         * The layout manager and the spacing decoration both use this value, so they agree on the
         * column count.
         */
        private const val SPAN_COUNT = 3
    }
}
