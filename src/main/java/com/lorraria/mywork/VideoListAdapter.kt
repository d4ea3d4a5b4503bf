/*
 * Shows the saved MP4 videos as a list of thumbnails, where tapping a thumbnail opens a preview
 * screen and a delete button removes the file after the user confirms. The adapter keeps an array
 * of files, and assigning that array refreshes the list. listVideoFiles scans the directory that
 * contains VideoStorage.newVideoPath(), keeping only names accepted by Mp4Filter. After a delete,
 * the adapter assigns the result of a fresh scan back to files, so the list matches the folder
 * again.
 */
package com.lorraria.mywork

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import android.support.v7.app.AlertDialog

import com.makeramen.roundedimageview.RoundedImageView
import com.lorraria.RequestManagers
import com.lorraria.activity.PreviewActivity
import com.lorraria.media.VideoStorage
import com.lorraria.video.editor.R

import java.io.File
import java.io.FileFilter

class VideoListAdapter
(
    var context: Context
) : BaseAdapter() {
    private val inflater: LayoutInflater

    // Assigning this, even null, calls notifyDataSetChanged, so the list redraws; null or an empty
    // array gives a count of zero.
    var files: Array<File>? = null
        set(files) {
            field = files
            notifyDataSetChanged()
        }

    init {
        inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
    }

    /**
     * get the mp4 files in the folder new videos are saved to
     *
     * @return the files, or null if there are none
     */
    fun listVideoFiles(): Array<File>? {

        // Only the parent directory of the new-video path is scanned, and the !! throws if that
        // path has no parent.
        val parent = File(VideoStorage.newVideoPath()).parent
        val dir = File(parent!!)
        if (!dir.exists()) {
            return null
        }

        val files = dir.listFiles(Mp4Filter())
        // An empty listing is returned as null, the same as a missing directory, so callers handle
        // a single empty case.
        return if (files == null || files.size <= 0) {
            null
        } else files

    }

    override fun getCount(): Int {
        return if (files == null || files!!.size <= 0) {
            0
        } else files!!.size
    }

    override fun getItem(position: Int): Any? {
        return if (files == null || files!!.size <= 0) {
            0
        } else files!![position]

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            // A recycled row is reused as it is; a new row is inflated only when none is passed
            // in.
            convertView = inflater.inflate(R.layout.mywork_list, null)
        }

        val imgThumbnail = convertView!!.findViewById<RoundedImageView>(R.id.imgThumbnail)!!
        val btnDelete = convertView.findViewById<ImageView>(R.id.btnDelete)!!

        // the model is the video file, so the thumbnail is loaded from the video
        RequestManagers.get(context).asDrawable(files!![position]).into(imgThumbnail)

        // Each bind sets new listeners, so a recycled row acts on its current position.
        imgThumbnail.setOnClickListener {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("PREVIEW_PATH", files!![position].path)
            context.startActivity(intent)
        }

        btnDelete.setOnClickListener { showDeleteDialog(File(files!![position].path)) }

        return convertView
    }

    private fun showDeleteDialog(file: File): AlertDialog {
        val dialog = AlertDialog.Builder(context).setMessage("Are you sure you want to delete this video?")
                .setPositiveButton("Delete") { dialog, which ->
                    if (file.exists()) {
                        file.delete()
                    }

                    // Rescanning the folder and assigning the result to files triggers
                    // notifyDataSetChanged, which drops the deleted entry from the list.
                    files = listVideoFiles()
                    dialog.dismiss()
                }.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }.create()
        dialog.show()

        return dialog
    }

    inner class Mp4Filter : FileFilter {
        private val extensions = arrayOf("mp4")

        override fun accept(file: File): Boolean {
            extensions.forEach { extension: String ->

                val name: String = file.name.toLowerCase()

                // The check uses the lowercased name, so a file named CLIP.MP4 is accepted too.
                if (name.endsWith(extension)) {
                    return true
                }


            }
            return false
        }
    }
}
