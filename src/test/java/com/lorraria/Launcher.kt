/*
 * Boots the app under Robolectric at a fixed phone size and reports what its first screen shows.
 * start resolves the launcher activity through the package manager, runs it through setup and
 * drains the main looper. It then walks the decor view for visible texts and draws the view into a
 * PNG. main runs that one test through JUnitCore, so it works as a program that exits with 0 on
 * success and 1 on failure.
 */
package com.lorraria

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.io.File
import kotlin.system.exitProcess

/**
 * The device's part, not a test: starts the app as Android does (the application, then the
 * manifest's launcher activity), prints the texts its first screen shows and writes a picture of
 * it to target/home.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest's launcher entry, and the !! fails when there
        // is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        // setup takes the activity through create, start, post-create, resume and visible, as a
        // real launch does.
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        // Draining the main looper runs whatever the screen posted while starting, so the texts
        // and the picture show its settled state.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("Started ${screen.name}; the screen shows:")
        texts(root).forEach { println("  $it") }
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The relative path is resolved against the working directory.
        val file = File("target/home.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: ${file.absolutePath}")
    }

    /**
     * Walks depth first in child order; a view that is not visible drops its whole subtree, and
     * blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Launcher::class.java)
            // Prints each failure's stack trace before the exit code reports the overall result.
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
