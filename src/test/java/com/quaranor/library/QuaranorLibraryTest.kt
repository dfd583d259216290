/*
 * Checks utilities of the quaranor library under Robolectric: status bar setup, a navigation host
 * that reuses fragments, the UMeng OAID callback, reading the channel from the installed APK, and
 * size formatting. Each test builds its own activity or input and shares no state with the others.
 * getWalleChannel reads the file at applicationInfo.sourceDir, so the channel test writes a
 * hand-built APK file and points sourceDir at it.
 */
package com.quaranor.library

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import com.quaranor.library.ui.navigation.ReuseFragmentNavigator
import com.quaranor.library.ui.navigation.ReuseNavHostFragment
import com.quaranor.library.utils.StatusBarUtil
import com.quaranor.library.utils.UMengManager
import com.quaranor.library.utils.getFormatSize
import com.quaranor.library.utils.getWalleChannel
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Empty fragments used as navigation destinations; the checks tell instances apart by type.
 */
class PageA : Fragment()
class PageB : Fragment()

/** Status bar, reusing navigator, UMeng, channel and size formatting. */
@RunWith(RobolectricTestRunner::class)
class QuaranorLibraryTest {

    @Test
    fun statusBarSetUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The height starts at 0, so a positive height afterwards shows that setStatusBarHeight
        // wrote it.
        val guide = View(activity).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0) }
        StatusBarUtil.setFullScreen(activity)
        StatusBarUtil.setLightStatusBar(activity)
        // Light-bar appearance is read back through WindowCompat's controller for the same window
        // and decor view.
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertTrue(controller.isAppearanceLightStatusBars)
        StatusBarUtil.setDarkStatusBar(activity)
        assertFalse(controller.isAppearanceLightStatusBars)
        StatusBarUtil.setStatusBarHeight(activity, guide)
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The expected height is the platform's status_bar_height dimension.
        assertEquals(activity.resources.getDimensionPixelSize(id), guide.layoutParams.height)
        assertTrue(guide.layoutParams.height > 0)
    }

    @Test
    fun navigatorReusesFragmentsAndHidesTheOthers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val host = ReuseNavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, host).commitNow()
        val nav = host.navController
        val navigator = nav.navigatorProvider.getNavigator(ReuseFragmentNavigator::class.java)
        // The graph is built in code: destinations 1 and 2 come from the reuse navigator, and the
        // graph starts at 1.
        val graph = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        listOf(1 to PageA::class, 2 to PageB::class).forEach { (destId, page) ->
            graph.addDestination(navigator.createDestination().apply { id = destId; setClassName(page.java.name) })
        }
        graph.setStartDestination(1)
        nav.graph = graph
        // The looper is idled after each navigate call before the child fragment manager is read,
        // so pending fragment work has run.
        shadowOf(Looper.getMainLooper()).idle()
        val fm = host.childFragmentManager
        val a = fm.fragments.single { it is PageA }
        nav.navigate(2)
        shadowOf(Looper.getMainLooper()).idle()
        val b = fm.fragments.single { it is PageB }
        // Navigating to B hides A rather than removing it.
        assertTrue(a.isHidden && !b.isHidden)
        nav.navigate(1)
        shadowOf(Looper.getMainLooper()).idle()
        // Returning to 1 must reuse the same A instance, show it, hide B and make A the primary
        // navigation fragment.
        assertSame(a, fm.fragments.single { it is PageA })
        assertTrue(!a.isHidden && b.isHidden)
        assertSame(a, fm.primaryNavigationFragment)
        // The back stack is 1, 2, 1, so popping returns to B: A is hidden again and B shown.
        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isHidden && !b.isHidden)
    }

    @Test
    fun oaidReachesTheCallback() {
        // Starts from a sentinel, so the loop can tell the callback ran even when it delivers an
        // empty string.
        var oaid: String? = "unset"
        UMengManager.init("app-key", "store_a")
        UMengManager.getOaidByUMeng { oaid = it }
        // Polls up to 400 rounds of 5 ms, about two seconds, idling the main looper each round in
        // case the callback is posted there.
        var tries = 400
        while (oaid == "unset" && tries-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The callback is expected to deliver an empty string in this environment.
        assertEquals("", oaid)
    }

    /** An APK-shaped file: data, an APK Signing Block holding the channel, an empty central directory. */
    private fun apkWithChannel(json: String): File {
        fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        val value = json.toByteArray()
        // The block holds two ID-value pairs, each prefixed by an 8-byte length covering its
        // 4-byte ID and its value. The first pair's length is 12 (ID plus an 8-byte zero), the
        // second's is 4 plus the JSON length. For the 33-byte JSON used below the buffer is 12 + 8
        // + 12 + 33 = 65 bytes.
        val pairs = le(12 + 8 + 12 + value.size)
            .putLong(12).putInt(0x7109871a).putLong(0)
            .putLong(4L + value.size).putInt(0x71777777).put(value).array()
        // The size field counts the pairs plus the trailing 8-byte size and 16-byte magic but not
        // the leading size itself; for 65 bytes of pairs that is 89.
        val size = pairs.size + 24L
        val out = ByteArrayOutputStream()
        // Sixteen zero bytes of file data come before the block.
        out.write(ByteArray(16))
        out.write(le(8).putLong(size).array())
        out.write(pairs)
        out.write(le(8).putLong(size).array())
        out.write("APK Sig Block 42".toByteArray())
        // The central directory starts right after the block's magic. The end record points at
        // this offset, so a reader can step back from it to find the block.
        val centralDir = out.size()
        // A 22-byte end record whose counts and sizes are all zero and whose offset field is
        // centralDir.
        out.write(le(22).putInt(0x06054b50).putInt(0).putShort(0).putShort(0).putInt(0).putInt(centralDir).putShort(0).array())
        return File.createTempFile("app", ".apk").apply { writeBytes(out.toByteArray()); deleteOnExit() }
    }

    @Test
    fun channelIsReadFromTheInstalledPackage() {
        val app = RuntimeEnvironment.getApplication()
        // The app's own package path now leads to the written file, which getWalleChannel reads.
        app.applicationInfo.sourceDir = apkWithChannel("""{"channel":"store_a","extra":"x"}""").path
        assertEquals("store_a", getWalleChannel())
    }

    @Test
    fun formatSizeSteps() {
        // Zero gives "0MB" instead of a byte count. Other values step up by 1024: 512 stays in
        // bytes with one decimal, 1536 / 1024 = 1.50 KB, and larger units use two decimals.
        assertEquals("0MB", getFormatSize(0.0))
        assertEquals("512.0Byte", getFormatSize(512.0))
        assertEquals("1.50KB", getFormatSize(1536.0))
        assertEquals("2.25MB", getFormatSize(2.25 * 1024 * 1024))
        assertEquals("1.50GB", getFormatSize(1.5 * 1024 * 1024 * 1024))
        assertEquals("3.00TB", getFormatSize(3.0 * 1024 * 1024 * 1024 * 1024))
    }
}
