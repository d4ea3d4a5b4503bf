/*
 * Wraps the app's default SharedPreferences; markSeen stores 1 under a key, so repeated calls for
 * the same key leave the same value.
 */
package com.lorraria.media

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PrefsHelper(appContext: Context) {
    private var text: String = ""

    @JvmField
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    fun markSeen(key: String) {
        // apply updates the in-memory prefs at once and writes to disk without blocking.
        prefs.edit().putInt(key, 1).apply()
    }

    companion object

}
