/*
 * Resolves a MIME type for a Uri: content-scheme Uris ask the ContentResolver, and any other
 * scheme maps the Uri's lowercased file extension through the platform MimeTypeMap.
 */
package com.lorraria.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.util.Locale

object MimeUtils {

    @JvmStatic
    fun getMimeType(context: Context, uri: Uri): String? {
        return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // Null when the content provider reports no type for this Uri.
            context.contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        }
    }
}
