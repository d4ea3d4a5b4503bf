/*
 * Starts the Mobile Ads SDK when the process starts and exposes the application object through
 * instance.
 */
package com.lorraria.bassclass

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, MobileAdsInitListener)
    }

    companion object {
        lateinit var instance: MyApplication
            private set
    }

    init {
        // Assigned at construction, so instance is already set before onCreate runs.
        instance = this
    }

    private object MobileAdsInitListener : OnInitializationCompleteListener {
        /**
         * The initialization status is ignored.
         */
        override fun onInitializationComplete(status: InitializationStatus) {}
    }
}
