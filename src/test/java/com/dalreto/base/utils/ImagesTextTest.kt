/*
 * Exercises the image loaders display and displayDirection, StringUtils and ViewUtils, and the
 * TextView, click, Bitmap and collection extensions. Each case uses the Robolectric application as
 * its Context. Loading runs off the main thread, so one test polls the main looper until the
 * ImageView gets a drawable.
 */
package com.dalreto.base.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalreto.base.utils.extension.click
import com.dalreto.base.utils.extension.scale
import com.dalreto.base.utils.extension.setColor
import com.dalreto.base.utils.extension.setDrawableLeft
import com.dalreto.base.utils.extension.setHorizontalTextViewDrawable
import com.dalreto.base.utils.extension.toNotNullList
import com.dalreto.base.utils.extension.transForm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Image loading, view and text helpers, and the extensions. */
@RunWith(RobolectricTestRunner::class)
class ImagesTextTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun displayShowsPlaceholderOnlyForAUrl() {
        // An empty path leaves the view without any drawable.
        val empty = ImageView(app)
        display(empty, "")
        assertNull(empty.drawable)
        val view = ImageView(app)
        // The address is not expected to answer; the drawable checked here is the one set before
        // any load completes.
        display(view, "http://127.0.0.1:9/cover.png", radius = 4)
        assertNotNull(view.drawable)
    }

    @Test
    fun displayDirectionCropsToTheView() {
        val file = File(app.cacheDir, "wide.png")
        // A 40x30 source is smaller than the 80x80 view in both dimensions and has a different
        // aspect ratio.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        val view = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(80, 80) }
        displayDirection(view, file.path, 4, Gravity.TOP)
        // Polls up to 200 times, idling the main looper and sleeping 10 ms each pass, which is
        // about two seconds at most.
        repeat(200) { if (view.drawable == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // The result takes the view's layout-param size, not the source's 40x30.
        assertEquals(80 to 80, bitmap.width to bitmap.height)
    }

    @Test
    fun textAndViewHelpers() {
        // 123456 becomes 12.3 in units of 万, while values up to 9999 and non-numeric strings come
        // back unchanged.
        assertEquals("12.3万", StringUtils.getCountByWan("123456"))
        assertEquals("9999", StringUtils.getCountByWan("9999"))
        assertEquals("n/a", StringUtils.getCountByWan("n/a"))
        // Ten items in chunks of 3 give sizes 3, 3, 3, 1, and an empty list gives null rather than
        // an empty list.
        assertEquals(listOf(3, 3, 3, 1), StringUtils.splitList((1..10).toList(), 3).map { it.size })
        assertNull(StringUtils.splitList(emptyList<Int>(), 3))

        val tv = TextView(app)
        // The extension takes a Long ARGB value; the check compares it with its Int form.
        tv.setColor(0xff112233)
        assertEquals(0xff112233.toInt(), tv.currentTextColor)
        tv.setDrawableLeft(android.R.drawable.ic_delete)
        assertNotNull(tv.compoundDrawables[0])
        // compoundDrawables are ordered left, top, right, bottom, so index 2 is the right
        // drawable.
        assertNull(tv.compoundDrawables[2])
        tv.setHorizontalTextViewDrawable(android.R.drawable.ic_delete, android.R.drawable.ic_input_add)
        assertNotNull(tv.compoundDrawables[2])
        val span = ViewUtils.getSpannableString("part", Color.RED)
        assertEquals(1, span.getSpans(0, 4, Any::class.java).size)

        var clicks = 0
        // Two immediate performClick calls count as one, because the click extension drops the
        // second.
        tv.click { clicks++ }
        tv.performClick()
        tv.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun collectionAndBitmapExtensions() {
        // Scaling the 200x100 bitmap yields 100x50, and a null receiver gives null.
        val small = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).scale()!!
        assertEquals(100 to 50, small.width to small.height)
        assertNull((null as Bitmap?).scale())
        assertEquals(emptyList<String>(), (null as List<String>?).toNotNullList())
        assertEquals(listOf("a0", "b1"), listOf("a", "b").transForm { s, i -> "$s$i" })
    }
}
