package com.lorraria.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import java.io.File

/**
 * Utility to convert a File to a Uri that can be passed to another Activity/app.
 * Uses a FileProvider on Android 7+ and a plain file Uri below that.
 */
object FileUriUtils {

    @JvmStatic
    fun getShareUri(context: Context, file: File, intent: Intent?): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The receiver needs this grant to read the URI; a null intent gets none.
            intent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This must match the provider authority declared in the manifest.
            val authority = context.applicationContext.packageName + ".provider"
            FileProvider.getUriForFile(context, authority, file)
        } else {
            Uri.fromFile(file)
        }
    }
}
