/*
 * Drives the home screen under Robolectric: each test clicks a view, pops the intent the activity
 * started from the shadow's queue and checks its action, data, extras or target class, or reads
 * the latest toast when nothing started. Some tests feed the started intent into a second built
 * activity to check what that screen shows. What counts as installed, set through TestMedia
 * handlers or the installer name, is arranged before the click and decides the outcome. The banner
 * tests load ads into a fresh container and drive the ad listener by hand.
 */
package com.lorraria.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.webkit.WebView
import com.lorraria.AdManager
import com.lorraria.TestMedia
import com.lorraria.media.FileUriUtils
import com.lorraria.video.editor.R
import com.lorraria.widget.DTextView
import com.google.android.gms.ads.AdView
import com.startapp.android.publish.ads.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Property initializers and init blocks run in text order, so this activity is built and set
     * up before TestMedia.newDevice() runs; JUnit makes a new instance, and so a new activity, for
     * each test.
     */
    private val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        TestMedia.newDevice()
    }

    /**
     * Pops the next started intent from the shadow's queue, which gives null when the click
     * started nothing; the rate and camera tests rely on that null.
     */
    private fun click(id: Int): Intent? {
        home.findViewById<View>(id)!!.performClick()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun textsAreInTheAppsFonts() {
        val label = home.findViewById<DTextView>(R.id.btnCamera)!!
        // The shadow typeface records the asset path it was loaded from, which tells the Regular
        // button font apart from the SemiBold title font.
        assertEquals("fonts/JosefinSans-Regular.ttf", shadowOf(label.typeface).fontDescription.familyName)
        val screen = Robolectric.buildActivity(MyWorkVideoActivity::class.java).setup().get()
        val title = screen.findViewById<DTextView>(R.id.txtTitle)!!
        assertEquals("fonts/JosefinSans-SemiBold.ttf", shadowOf(title.typeface).fontDescription.familyName)
    }

    @Test
    fun shareOpensAChooserWithTheShareText() {
        val chooser = click(R.id.imgShare)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        // The shared text must carry the app's own store listing id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.lorraria.video.editor"))
    }

    @Test
    fun rateOpensTheStoreElseTheBrowserElseTellsSo() {
        // Handlers added below stay for later clicks: the first click sees no handler and only
        // toasts, the second sees just a browser, the third sees both, and the market URI must win
        // over the web one.
        assertEquals(null, click(R.id.imgRate))
        assertEquals("No play store or browser app", ShadowToast.getTextOfLatestToast())

        val web = Uri.parse("http://play.google.com/store/apps/details?id=com.lorraria.video.editor")
        TestMedia.installHandler(Intent(Intent.ACTION_VIEW, web), "com.android.browser")
        assertEquals(web, click(R.id.imgRate)!!.data)

        val store = Uri.parse("market://details?id=com.lorraria.video.editor")
        TestMedia.installHandler(Intent(Intent.ACTION_VIEW, store), "com.android.vending")
        assertEquals(store, click(R.id.imgRate)!!.data)
    }

    @Test
    fun privacyShowsTheBundledPage() {
        val intent = click(R.id.llPrivacy)!!
        assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        val webView = privacy.findViewById<WebView>(R.id.webview)!!
        // The page comes from the APK's assets, and that asset itself must hold the policy
        // heading.
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(privacy.assets.open("privacy.html").reader().readText().contains("<h1>Privacy Policy</h1>"))
    }

    @Test
    fun toolbarShowsTheTitleAndGoesBack() {
        val screen = Robolectric.buildActivity(MyWorkVideoActivity::class.java, click(R.id.llMyCollection)).setup().get()
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("My Videos", toolbar.findViewById<DTextView>(R.id.txtTitle)!!.text.toString())
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRecordedVideoGoesToTheTrimmerAndAnythingElseToTheToast() {
        val camera = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        click(R.id.llCamera)
        // The camera tile asks for camera and audio together; granting them in the shadow and
        // feeding the result back makes the home screen fire the capture intent.
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(camera.toList(), asked.requestedPermissions.toList())
        shadowOf(home.application).grantPermissions(*camera)
        home.onRequestPermissionsResult(asked.requestCode, camera, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val capture = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)

        val recorded = FileUriUtils.getShareUri(home, TestMedia.video(File(Environment.getExternalStorageDirectory(), "DCIM/rec.mp4"), 2), null)
        // A for-result start also sits in the plain started queue; clearing it makes the next read
        // return what the result caused, not the capture intent.
        shadowOf(home).clearNextStartedActivities()
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, Intent().setData(recorded))
        val trimmer = shadowOf(home).nextStartedActivity
        assertEquals(TrimmerActivity::class.java.name, trimmer.component!!.className)
        assertEquals(recorded, trimmer.getParcelableExtra<Uri>(MainActivity.extraInputUri))
        // A .mov source must reach the trimmer too, so acceptance does not rest on the .mp4
        // extension alone.
        val quickTime = FileUriUtils.getShareUri(home, TestMedia.video(File(Environment.getExternalStorageDirectory(), "DCIM/rec.mov"), 2), null)
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, Intent().setData(quickTime))
        assertEquals(quickTime, shadowOf(home).nextStartedActivity.getParcelableExtra<Uri>(MainActivity.extraInputUri))

        // A text file returned as the capture result starts nothing and shows the retrieval toast.
        val note = File(Environment.getExternalStorageDirectory(), "DCIM/note.txt").apply { writeText("not a video") }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, Intent().setData(FileUriUtils.getShareUri(home, note, null)))
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertEquals("Cannot retrieve the selected video", ShadowToast.getTextOfLatestToast())
    }

    /** Loads a banner as the app does when the store installed it, into a new container. */
    private fun storeBanner(): RelativeLayout {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        return RelativeLayout(home).also { AdManager.loadBanner(home, it) }
    }

    @Test
    fun bannersFallBackToTheLastNetwork() {
        val container = storeBanner()
        AdManager.showInterstitialIfDue(home)
        shadowOf(Looper.getMainLooper()).idle()
        // No AdView load is reported in this test; once the main looper has run its queued work,
        // the container's first child must be a Banner.
        assertTrue(container.getChildAt(0) is Banner)
    }

    @Test
    fun aStoreBannerThatRefreshesIsShownOnce() {
        val container = storeBanner()
        // The ad network plays its part: an ad comes, then a refreshed one.
        val banner = AdManager::class.java.getDeclaredField("adMobBanner").apply { isAccessible = true }.get(null) as AdView
        banner.adListener.onAdLoaded()
        banner.adListener.onAdLoaded()
        // Two loads must leave exactly one child, that same AdView, so a refresh does not add it
        // twice.
        assertEquals(listOf<View>(banner), (0 until container.childCount).map { container.getChildAt(it) })
    }
}
