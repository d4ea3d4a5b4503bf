/*
 * Acts as the home screen: it sets up the bound layout, starts the ad SDKs, and routes taps to
 * sharing, rating, saved videos, privacy, gallery picking or camera recording. The gallery and
 * camera paths check runtime permissions first. When a permission is missing they request it, and
 * onRequestPermissionsResult calls openGallery or openCamera again once it is granted. Picked or
 * recorded media comes back through onActivityResult, where the request code decides how the Uri
 * is obtained. openTrimmer then hands that Uri to TrimmerActivity under extraInputUri.
 */
package com.lorraria.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast

import android.support.v7.app.AlertDialog
import android.support.v4.app.ActivityCompat
import androidx.databinding.DataBindingUtil

import com.facebook.ads.AudienceNetworkAds
import com.lorraria.AdManager
import com.lorraria.MediaPicker
import com.lorraria.bassclass.BaseActivity
import com.lorraria.binding.MainActivityBinding
import com.lorraria.media.FileUriUtils
import com.lorraria.media.MimeUtils
import com.lorraria.video.editor.R
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.StartAppSDK

import java.io.File

class MainActivity: BaseActivity(){
    lateinit var binding: MainActivityBinding
    /**
     * videoRequestCode and galleryRequestCode are matched in onActivityResult, while
     * storageRequestCode and cameraRequestCode are matched in onRequestPermissionsResult.
     */
    private val videoRequestCode = 2
    private val galleryRequestCode = 11
    private val storageRequestCode = 2
    internal var cameraRequestCode = 3
    /**
     * Extensions accepted by isVideoUri, compared by exact string against the extension
     * MimeTypeMap gives for the Uri's MIME type.
     */
    private val videoExtensions = arrayOf("mkv", "mp4", "3gp", "mov", "mts")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Exposes this activity to the layout as its binding variable.
        binding.setMainActivity(this)
        AdManager.loadInterstitial(this)
        AudienceNetworkAds.initialize(this)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        StartAppAd.disableSplash()
        AdManager.loadInterstitial(this)

    }

    fun onClick(v: View) {
        when (v.id) {
            // Any failure while building or launching the share chooser is swallowed, so the tap
            // does nothing on error.
            R.id.imgShare -> try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                var shareMessage = " Hi, Try This Amazing App\n\n"
                shareMessage = "$shareMessage Download Slow Motion Video Maker: Fast & Slow Motion editor! 😍🎶 \n\nfor\nInstagram\nFacebook\nWhatsApp Status More ❤🤩\n\n App Link : \n  \n\n"
                shareMessage = "${shareMessage}https://play.google.com/store/apps/details?id=com.lorraria.video.editor\n\n"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(shareIntent, "Share app to.."))
            } catch (e: Exception) {
            }
            R.id.imgRate -> {
                // Tries the Play Store app scheme first. If no app resolves it, the web URL is
                // tried, and if neither resolves, a toast is shown instead.
                val ratingPage = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorraria.video.editor"))
                // These flags keep the store page out of this activity's history and open it as a
                // separate document task.
                ratingPage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                if (ratingPage.resolveActivity(packageManager) != null) {
                    startActivity(ratingPage)
                } else {
                    val ratingPageLegacy = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.lorraria.video.editor"))
                    if (ratingPageLegacy.resolveActivity(packageManager) != null) {
                        startActivity(ratingPageLegacy)
                    } else {
                        runOnUiThread { Toast.makeText(this@MainActivity, "No play store or browser app", Toast.LENGTH_SHORT).show() }
                    }
                }
            }
            R.id.llMyCollection -> startActivity(Intent(this@MainActivity, MyWorkVideoActivity::class.java))
            R.id.llPrivacy -> startActivity(Intent(this@MainActivity, PrivacyActivity::class.java))
            R.id.llGallery -> openGallery()
            R.id.llCamera -> openCamera()

        }
    }

    private fun openGallery() {
        // The permission request is made only when both read and write are not granted. If either
        // one is granted, the picker opens directly.
        if (
            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED&&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            requestStoragePermissions(getString(R.string.permission_read_storage_rationale), storageRequestCode)
            return
        }
        // The picker's result returns to onActivityResult under galleryRequestCode as a string
        // array of file paths under MediaPicker.RESULT_KEY.
        val picker = MediaPicker.create(this)
        picker.requestCode = galleryRequestCode
        val videoPicker = picker.setMediaType(MediaPicker.MediaType.VideoGallery)
        videoPicker.maxCount = 2
        videoPicker.setLimit(1).start()
    }

    private fun requestStoragePermissions(permissionRationale: String?, requestCode: Int) {
        // When a rationale is due, a dialog explains it first and only its OK button triggers the
        // request, while Cancel leaves permissions unchanged. Both storage permissions are
        // requested together on either path.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle(getString(R.string.permission_title_rationale))
            dialogBuilder.setMessage(permissionRationale)
            dialogBuilder.setPositiveButton(android.R.string.ok) {   dialogInterface, i ->  ActivityCompat.requestPermissions(
                    this@MainActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
            }
            dialogBuilder.setNegativeButton(android.R.string.cancel, null)
            dialogBuilder.show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
        }
    }

    private fun openCamera() {
        // Only CAMERA is checked here, although RECORD_AUDIO is requested alongside it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                val cameraBuilder = AlertDialog.Builder(this)
                cameraBuilder.setTitle(getString(R.string.permission_title_rationale))
                cameraBuilder.setMessage("Camera needed for record video")
                cameraBuilder.setPositiveButton(android.R.string.ok) {  dialog, which ->  ActivityCompat.requestPermissions(
                        this@MainActivity, arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO), cameraRequestCode)
                }
                cameraBuilder.setNegativeButton(android.R.string.cancel, null)
                cameraBuilder.show()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO), cameraRequestCode)
            }
        } else {
            // The recorded video returns to onActivityResult under videoRequestCode, with its Uri
            // in the result Intent's data.
            val intent = Intent()
            intent.action = MediaStore.ACTION_VIDEO_CAPTURE
            startActivityForResult(intent, videoRequestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored without any message.
        if (resultCode != RESULT_OK) return
        // A null Intent or a missing extra throws from !! and is caught below, showing the generic
        // Video Error toast.
        try {
            when (requestCode) {
                galleryRequestCode -> {
                    val paths = data!!.getStringArrayExtra(MediaPicker.RESULT_KEY)!!
                    // Only the first path is used, and an empty array does nothing.
                    if (paths.isNotEmpty()) {
                        val path = paths[0]
                        // Converts the picked file path into a shareable Uri. A null result means
                        // the video cannot be handed on, so a toast is shown.
                        val uri = FileUriUtils.getShareUri(this, File(path), null)
                        if (uri != null) {
                            openTrimmer(uri)
                        } else {
                            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                videoRequestCode -> {
                    val videoUri = data!!.data
                    // Camera results must pass isVideoUri before use, while gallery results are
                    // not checked that way.
                    if (videoUri != null && isVideoUri(videoUri)) {
                        openTrimmer(videoUri)
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this@MainActivity, "Video Error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The usual extension of the MIME type must appear in videoExtensions, e.g. "video/quicktime"
     * gives "mov", which matches.
     */
    private fun isVideoUri(uri: Uri): Boolean {
        val isVideo = MimeUtils.getMimeType(this, uri)?.let { mime ->
            val type = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
            videoExtensions.contains(type)
        } ?: false
        // A null MIME type rejects the Uri before any file is opened, and so does an unlisted
        // extension, e.g. "video/webm" gives "webm", which is not in videoExtensions.
        if (!isVideo) return false
        try {
            // Checks the Uri can really be opened for reading. Any failure, or a null descriptor,
            // returns false. The descriptor and stream are closed right away because only
            // readability matters.
            contentResolver.openFileDescriptor(uri, "r")!!.use { parcelFileDescriptor ->
                val stream =
                    (if (parcelFileDescriptor.fileDescriptor == null) {
                        null
                    } else contentResolver.openInputStream(uri))
                        ?: return false
                stream.close()
                return true
            }
        } catch (e: Exception) {
            return false
        }
    }

    private fun openTrimmer(mediaUri: Uri) {
        val intent = Intent(this, TrimmerActivity::class.java)
        // The Uri travels as a Parcelable extra under the companion's key.
        intent.putExtra(extraInputUri, mediaUri)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        when (requestCode) {
            // Only grantResults[0] is checked, which for the storage request is
            // READ_EXTERNAL_STORAGE. On grant, openGallery runs again and re-checks before opening
            // the picker, and a denial does nothing.
            storageRequestCode -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery()
            }
            cameraRequestCode -> {
                // Index 0 is CAMERA, so once it is granted, openCamera re-checks and starts video
                // capture.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                    return
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Intent extra key under which openTrimmer passes the chosen video Uri to TrimmerActivity.
         */
        val extraInputUri = "EXTRA_INPUT_URI"
    }
}
