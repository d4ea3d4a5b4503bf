package com.lorraria.media

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.lorraria.bassclass.MyApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Manages where slow-motion clips are stored.
 */
object VideoStorage {

    /**
     * The directory for saved clips: a SlowMotion folder inside the app's
     * external Movies files directory.
     */
    @JvmStatic
    val videoDir: String = File(
        MyApplication.instance!!.applicationContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES).toString() +
            File.separator + "SlowMotion"
    ).absoluteFile.toString()

    /**
     * Generate a new file path for an output clip.
     * Creates the directory if it does not exist.
     */
    @JvmStatic
    fun newVideoPath(): String {
        val dir = File(videoDir)
        if (!dir.exists()) dir.mkdirs()
        // The name is a millisecond timestamp, so two calls in the same millisecond return the
        // same path.
        val name = "SlowMotion_" + System.currentTimeMillis() + ".mp4"
        return File(videoDir, name).absolutePath
    }

    /**
     * Copy a file to the clip directory.
     *
     * @param path        Absolute path of the file to copy.
     * @return             The destination File, or null on error.
     */
    @JvmStatic
    fun copyToGallery(context: Context, path: String): File? {
        // The copy gets a fresh timestamped name, so the source file name is not kept.
        val dest = File(newVideoPath())
        try {
            val input = File(path)
            if (!dest.parentFile!!.exists()) {
                dest.parentFile!!.mkdirs()
            }
            if (!dest.exists()) dest.createNewFile()

            // use closes both channels even if the copy throws. transferFrom writes
            // inChannel.size() bytes at position 0 of dest.
            FileInputStream(input).channel.use { inChannel ->
                FileOutputStream(dest).channel.use { outChannel ->
                    outChannel.transferFrom(inChannel, 0, inChannel.size())
                }
            }

            // Let the media scanner pick up the new file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A scan failure is only logged; the copied file is still returned.
                try {
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(dest.absolutePath),
                        null,
                        MediaScanListener,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    // Below KitKat, the ACTION_MEDIA_MOUNTED broadcast on the external files
                    // directory triggers the rescan.
                    context.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + context.getExternalFilesDir("")),
                        ),
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return dest
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }
}
