/*
 * Shared base for screens with a custom toolbar title and one reusable toast. onCreate must run
 * before ToastRunnable, because the runnable only changes and reshows the toast created there. A
 * new message therefore replaces the text of that single toast rather than stacking another one.
 */
package com.lorraria.bassclass

import android.os.Bundle
import android.widget.Toast
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import com.lorraria.media.PrefsHelper
import com.lorraria.video.editor.R
import com.lorraria.widget.DTextView

open class BaseActivity : AppCompatActivity() {
    lateinit var titleView: DTextView
    /**
     * These two views and progressdialog are not assigned in this class, and reading them before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var txtProgressTitle: DTextView
    lateinit var txtProgressPer: DTextView
    lateinit var toolbar: android.support.v7.widget.Toolbar

    private var toast: Toast? = null
    lateinit var prefs: PrefsHelper
    lateinit var progressdialog: AlertDialog

    // Shows the given message through the activity's shared toast.
    class ToastRunnable(
        val activity: BaseActivity,
        val message: String,
    ) : Runnable {
        /**
         * This value never changes, so run always uses LENGTH_SHORT.
         */
        private val isShort = true
        override fun run() {
            activity.toast!!.setText(message)
            activity.toast!!.duration =
                if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            activity.toast!!.show()
        }
    }

    companion object {
        init {
            // Runs once when the class is loaded, before any activity instance exists.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG)
        prefs = PrefsHelper(this)
    }

    fun setupToolbar(title: String) {
        toolbar = findViewById(R.id.toolbar)!!
        // A missing title view is only logged, but the toolbar itself is required and its absence
        // throws.
        try {
            titleView = toolbar.findViewById(R.id.txtTitle)!!
            titleView.text = title
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // This is set after setSupportActionBar, so the icon replaces the default up arrow.
        val upArrow = resources.getDrawable(R.drawable.ic_arrow_back)
        toolbar.navigationIcon = upArrow
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
