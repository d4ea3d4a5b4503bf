/*
 * Shows interstitial and banner ads from AdMob, Facebook and StartApp, trying them in a fixed
 * fallback order. Interstitials and banners both follow that order: AdMob first, Facebook if AdMob
 * fails, then StartApp. If the installer check fails, StartApp is used directly. The singleton
 * fields hold the current ad objects and are replaced on each load. Callers should run
 * loadInterstitial before showInterstitialIfDue so an AdMob ad can already be loaded. Closing an
 * interstitial starts the AdMob load again, and an AdMob load failure quietly preloads a Facebook
 * interstitial.
 */
package com.lorraria

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.lorraria.media.PrefsHelper
import com.startapp.android.publish.ads.banner.Banner
import com.startapp.android.publish.adsCommon.StartAppAd

object AdManager {

    /**
     * Reassigned from the passed context at the start of each interstitial method; the banner
     * methods never set it.
     */
    lateinit var prefs: PrefsHelper
    private val tag = "AdRequestHandler"
    /**
     * Preference key read as an int with a default of 1 and passed to markSeen whenever an
     * interstitial is shown.
     */
    private val countKey = "adcount"
    /**
     * Current ad objects; each load replaces the previous one, and the Facebook listeners read
     * these fields back.
     */
    private var adMobInterstitial: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitial: InterstitialAd? = null
    private var adMobBanner: AdView? = null
    private var fbBanner: com.facebook.ads.AdView? = null

    private val adMobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
    private val adMobBannerId = "YOUR_ADMOB_BANNER_UNIT_ID"
    private val testDeviceId = "YOUR_ADMOB_TEST_DEVICE_ID"


    /** Load interstitial Ad
     * @param context
     */

    fun loadInterstitial(context: Context) {
        prefs = PrefsHelper(context)
        // When the installer check fails, no AdMob ad is created and adMobInterstitial keeps
        // whatever it held before.
        if (isInstalledFromStore(context)) {
            adMobInterstitial = com.google.android.gms.ads.InterstitialAd(context)
            adMobInterstitial?.adUnitId = adMobInterstitialId
            adMobInterstitial?.loadAd(
                AdRequest.Builder().addTestDevice(testDeviceId)
                    .build()
            )
            adMobInterstitial?.adListener = object : AdListener() {

                override fun onAdClosed() {
                    super.onAdClosed()
                    // A closed ad is replaced by a freshly loaded one.
                    loadInterstitial(context)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    // Preloads a Facebook interstitial without showing it, so a later
                    // showInterstitial call finds it already loaded.
                    showInterstitial(context, false)
                }
            }
        } else return
    }

    /** Load and display interstitial Ad
     * @param context
     * @param showAdIfLoaded
     */

    fun showInterstitial(context: Context, showAdIfLoaded: Boolean) {
        prefs = PrefsHelper(context)

        // A Facebook ad preloaded earlier is used at once; if it has been invalidated, a StartApp
        // ad is shown in its place. markSeen runs once either way.
        if (fbInterstitial != null && fbInterstitial!!.isAdLoaded) {
            if (!fbInterstitial!!.isAdInvalidated) {
                fbInterstitial!!.show()
                prefs.markSeen(countKey)
                return
            }
            prefs.markSeen(countKey)
            StartAppAd.showAd(context)
            return
        }

        // No loaded Facebook ad exists yet, so a new one is created and the listener decides what
        // to show.
        fbInterstitial = InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID")
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID")
        fbInterstitial!!.setAdListener(object : InterstitialAdListener {

            override fun onInterstitialDismissed(ad: com.facebook.ads.Ad) {
                // Dismissal restarts the AdMob chain, which reaches Facebook again only if AdMob
                // fails.
                loadInterstitial(context)
            }

            override fun onError(ad: com.facebook.ads.Ad, adError: AdError) {
                // During a silent preload, errors are ignored; when a show was requested, a
                // StartApp ad fills in.
                if (showAdIfLoaded) {
                    prefs.markSeen(countKey)
                    StartAppAd.showAd(context)
                } else return
            }

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                // With showAdIfLoaded false, the loaded ad stays in fbInterstitial for the first
                // branch of the next call.
                if (showAdIfLoaded) {
                    prefs.markSeen(countKey)
                    if (!fbInterstitial!!.isAdInvalidated) fbInterstitial!!.show()
                    else StartAppAd.showAd(context)
                } else return
            }

            override fun onAdClicked(ad: com.facebook.ads.Ad) {}

            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {}

            override fun onInterstitialDisplayed(ad: com.facebook.ads.Ad) {}

        })

        fbInterstitial!!.loadAd()
    }

    /** Call from activities where you want to show interstitial Ad
     * @param context
     */

    fun showInterstitialIfDue(context: Context) {
        prefs = PrefsHelper(context)
        // With nothing stored, the default 1 is below 2, so no ad shows. With a stored 3, markSeen
        // runs and an ad is picked.
        val adCount = prefs.prefs.getInt(countKey, 1)

        if (adCount >= 2) {
            // markSeen runs here and again on the AdMob or Facebook show path, so a store install
            // calls it twice per shown ad.
            prefs.markSeen(countKey)
            if (isInstalledFromStore(context)) {

                if (adMobInterstitial != null && adMobInterstitial!!.isLoaded) {
                    adMobInterstitial!!.show()
                    prefs.markSeen(countKey)
                } else {
                    showInterstitial(context, true)
                }
            } else {
                StartAppAd.showAd(context)
            }
        } else return
    }


    /** Load and display banner Ad
     * @param activity hosting the banner ad view
     * @param bannerContainer RelativeLayout container for the banner ad view
     */
    fun loadBanner(activity: Activity, bannerContainer: RelativeLayout) =
        with(activity) {
            if (isInstalledFromStore(this)) {
                adMobBanner = AdView(activity)
                adMobBanner!!.adSize = AdSize.BANNER
                adMobBanner!!.adUnitId = adMobBannerId
                adMobBanner!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // A refreshed ad loads again into the banner that is already shown.
                        if (adMobBanner!!.parent == null) bannerContainer.addView(adMobBanner)
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        // A failed AdMob banner falls through to a new Facebook banner in the same
                        // container.
                        loadFbBanner(activity, bannerContainer)
                    }
                }
                adMobBanner!!.loadAd(AdRequest.Builder().addTestDevice(testDeviceId).build())
            } else try {
                // The StartApp banner is centered; any exception is printed and swallowed, leaving
                // the container without a banner.
                bannerContainer.addView(Banner(activity), createBannerLayoutParams())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    /** Load a Facebook banner, falling back to a StartApp banner on error */
    fun loadFbBanner(activity: Activity, bannerContainer: RelativeLayout) {
        fbBanner = com.facebook.ads.AdView(
            activity,
            "YOUR_FB_BANNER_PLACEMENT_ID",
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID")
        fbBanner!!.setAdListener(object : com.facebook.ads.AdListener {

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                val adView = getFbBanner()
                // The identity check adds only the current fbBanner, ignoring callbacks from a
                // banner that has since been replaced.
                if (adView != null && adView === ad)
                    bannerContainer.addView(adView)
                return
            }

            override fun onError(ad: com.facebook.ads.Ad, adError: AdError) {
                try {
                    // A Facebook error falls back to a centered StartApp banner.
                    bannerContainer.addView(Banner(activity), createBannerLayoutParams())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onAdClicked(ad: com.facebook.ads.Ad) {}

            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {}

        })
        fbBanner!!.loadAd()
    }

    /**
     * Wraps content in both dimensions and centers horizontally; only StartApp banners are added
     * with these params.
     */
    fun createBannerLayoutParams() = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    private fun isInstalledFromStore(context: Context): Boolean {
        val legitInstallers =
            listOf("com.android.vending", "com.google.android.feedback", "com.google.android")
        // An app with no recorded installer package counts as not store-installed.
        val ins: String =
            context.packageManager.getInstallerPackageName(context.packageName) ?: return false
        // Only an exact match with one of the three listed installer names returns true; every
        // other installer routes all ads to StartApp.
        return legitInstallers.contains(ins)
    }

    fun getTag(): String {
        return tag
    }

    fun getCountKey(): String {
        return countKey
    }

    fun getFbInterstitial(): InterstitialAd? {
        return fbInterstitial
    }

    /**
     * Read by the Facebook banner listener to check which view finished loading.
     */
    fun getFbBanner(): com.facebook.ads.AdView? {
        return fbBanner
    }

    fun getAdMobBanner(): AdView? {
        return adMobBanner
    }

}
