/*
 * Launches the app's real launcher activity in Robolectric and reports what it shows. Runner sets
 * the graphics-mode system property while the runner is being constructed. start resolves the
 * launcher from the manifest, idles the main looper so startup work can finish, then prints the
 * texts of the window and of any showing dialog. On hosts where drawing is supported, it draws the
 * window, dims it and draws the dialog centred on top, then saves the image.
 */
package com.dalreto.reader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import novelapi.StandInPlugin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (`mvn -q test -Dtest=AppStart`, not part of the normal test run): starts the
 * novel API stand-in on loopback, points the app at it, launches the manifest's launcher activity
 * with the Application class as a first launch, and prints the visible texts of the screen (and
 * the dialog over it). Where Robolectric can draw on this host (native graphics: Linux x86_64,
 * macOS), it also writes target/screen-splash.png.
 */
@RunWith(AppStart.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    /**
     * chooseGraphics runs inside the super-constructor argument, so the property is set before
     * RobolectricTestRunner starts.
     */
    class Runner(klass: Class<*>) : RobolectricTestRunner(chooseGraphics(klass)) {
        companion object {
            /**
             * && binds tighter than ||, so this is true for x86_64 Linux or for any Mac; aarch64
             * Linux gives false.
             */
            val drawable = System.getProperty("os.arch") in setOf("amd64", "x86_64") &&
                System.getProperty("os.name").startsWith("Linux") || System.getProperty("os.name").startsWith("Mac")

            fun chooseGraphics(klass: Class<*>): Class<*> {
                System.setProperty("robolectric.graphicsMode", if (drawable) "NATIVE" else "LEGACY")
                return klass
            }
        }
    }

    @Test
    fun start() {
        println("Novel API stand-in: ${StandInPlugin.baseUrl()}")
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // The !! fails when the manifest declares no launcher activity for the package.
        val info = context.packageManager.resolveActivity(launch, 0)!!.activityInfo
        launch.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launch).setup().get()
        // Ten passes of idle and a 50 ms sleep give background startup work time to post back to
        // the main thread.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        val screen = activity.window.decorView
        // A dialog that was shown and then dismissed is ignored.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        println("Application: ${context.javaClass.name}")
        println("Screen: ${info.name}")
        texts(screen).forEach { println("  $it") }
        if (dialog != null) {
            println("Dialog: ${ShadowDialog.getLatestDialog().javaClass.name}")
            texts(dialog).forEach { println("  $it") }
        }
        if (!Runner.drawable) {
            println("PNG: not drawn (Robolectric has no native graphics for ${System.getProperty("os.name")} ${System.getProperty("os.arch")})")
            return
        }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        if (dialog != null) {
            // Alpha 128 gives a half-dark layer between the screen and the dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            // A dialog window that was never laid out is measured at 90% of the screen width; at
            // 360dp on xhdpi the screen is 720px, so the dialog is 648px wide.
            if (dialog.width == 0) {
                dialog.measure(View.MeasureSpec.makeMeasureSpec(screen.width * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST))
                dialog.layout(0, 0, dialog.measuredWidth, dialog.measuredHeight)
            }
            // Translating by half the spare width and half the spare height centres the dialog on
            // the screen.
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        // The path is relative to the working directory of the test run.
        val png = File("target/screen-splash.png").absoluteFile
        png.parentFile.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: $png (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Skips any view that is not shown, drops blank texts and tags each text with its view's
     * simple class name.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { "[${view.javaClass.simpleName}] $it" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
