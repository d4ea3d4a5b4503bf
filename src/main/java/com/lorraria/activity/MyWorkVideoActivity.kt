/*
 * Shows saved videos in a grid backed by VideoListAdapter, swapping in an empty-state text view
 * when the adapter lists no files. It then shows an interstitial if one is due and loads a banner
 * into its container.
 */
package com.lorraria.activity

import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.RelativeLayout

import com.lorraria.AdManager
import com.lorraria.ResourceIds.IdConstants
import com.lorraria.bassclass.BaseActivity
import com.lorraria.mywork.VideoListAdapter
import com.lorraria.video.editor.R
import com.lorraria.widget.DTextView

class MyWorkVideoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myvideo_activity)
        setupToolbar("My Videos")
        val adapter = VideoListAdapter(this)
        findViewById<GridView>(IdConstants.gridview)!!.adapter = adapter
        // listVideoFiles is called here and again below, so the visibility choice and the
        // adapter's files come from two separate listings. A null result counts as empty.
        if (adapter.listVideoFiles().isNullOrEmpty()) {
            findViewById<DTextView>(IdConstants.txtEmptyView)!!.visibility = View.VISIBLE
            findViewById<GridView>(IdConstants.gridview)!!.visibility = View.GONE
        } else {
            findViewById<GridView>(IdConstants.gridview)!!.visibility = View.VISIBLE
            findViewById<DTextView>(IdConstants.txtEmptyView)!!.visibility = View.GONE
        }
        // The files are assigned after the adapter is already attached to the grid.
        adapter.files = adapter.listVideoFiles()

        AdManager.showInterstitialIfDue(this)
        val bannerContainer: RelativeLayout = findViewById(IdConstants.bannerContainer)!!
        AdManager.loadFbBanner(this, bannerContainer)
    }
}
