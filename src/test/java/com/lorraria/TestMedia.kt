package com.lorraria

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.support.v4.content.FileProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's part in the tests: media made with Debian's ffmpeg, other apps, the main loop. */
object TestMedia {
    /** A clip of a test picture and a tone, with a key frame every second. */
    fun video(file: File, seconds: Int): File {
        file.parentFile?.mkdirs()
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=$seconds",
            "-f", "lavfi", "-i", "sine=duration=$seconds", "-c:v", "libx264", "-g", "10", "-c:a", "aac", "-shortest", file.path)
        return file
    }

    /** The length that ffprobe reads from the file, in ms. */
    fun durationMs(file: File): Long =
        (run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path).trim().toDouble() * 1000).toLong()

    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { output }
        return output
    }

    /** Runs the main loop until the condition holds, as work off the main thread posts to it. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Each test is a new device: FileProvider forgets the storage roots it kept from the last one. */
    fun newDevice() {
        val roots = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (roots.get(null) as MutableMap<*, *>).clear()
    }

    /** Installs an app of the package that handles the intent. */
    fun installHandler(intent: Intent, packageName: String) {
        val info = ResolveInfo()
        info.activityInfo = ActivityInfo().apply {
            this.packageName = packageName
            name = "$packageName.Main"
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(intent, info)
    }
}
