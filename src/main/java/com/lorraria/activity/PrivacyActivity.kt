/*
 * Shows a privacy page bundled in the app's assets in a WebView, then calls
 * AdManager.showInterstitialIfDue once the load has been started.
 */
package com.lorraria.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.lorraria.AdManager
import com.lorraria.bassclass.BaseActivity
import com.lorraria.binding.WebViewBindingBase
import com.lorraria.video.editor.R

class PrivacyActivity : BaseActivity() {
    private lateinit var binding: WebViewBindingBase

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy)
        // Overview mode and a wide viewport fit the page to the screen width, built-in zoom is on,
        // and JavaScript may run and open windows on its own.
        binding.webview.settings.setLoadWithOverviewMode(true)
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.builtInZoomControls = true

        // Setting a WebViewClient keeps link loads inside this WebView rather than handing them to
        // another app.
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Nothing to do once the page has loaded
            }
        }

        binding.webview.loadUrl("file:///android_asset/privacy.html")
        AdManager.showInterstitialIfDue(this)
    }
}
