/*
 * Builds the Shape* views from hand-made attribute sets and checks the GradientDrawable each one
 * produces. It also checks that ShapeRadioGroup keeps a single checked button even when buttons
 * sit inside nested LinearLayouts. The last test binds tabs in a laid-out SlideTabLayout and
 * follows the chosen flag after a tap. Every view is created against one activity started lazily
 * per test instance.
 */
package com.dalreto.base.ui.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalreto.base.R
import com.dalreto.base.ui.lay
import com.dalreto.base.ui.start
import com.dalreto.base.ui.widget.recycleview.rcy.RcyViewHolder
import com.dalreto.base.ui.widget.shape.ShapeRadioGroup
import com.dalreto.base.ui.widget.shape.ShapeTextView
import com.dalreto.base.ui.widget.tablayout.SlideTabLayout
import com.dalreto.base.ui.widget.tablayout.SlideTabLayoutAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Shape* views and SlideTabLayout. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * Empty activity used only as a themed Context and as a window for SlideTabLayout.
     */
    class Host : AppCompatActivity()

    /**
     * Lazy, so tests that never touch host do not start an activity.
     */
    private val host by lazy { start(Host::class.java) }

    /**
     * Turns (attr id, string value) pairs into an AttributeSet, so a view's constructor parses
     * them just as it would inflated XML.
     */
    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    @Test
    fun shapeViewsBuildTheirBackgroundFromXmlAttributes() {
        // A plain sp_background gives a two-entry colors array with the same color in both
        // entries, and sp_radius is read as a single corner radius in pixels.
        val solid = ShapeTextView(host, attrs(R.attr.sp_background to "#FF0000", R.attr.sp_radius to "6px",
            R.attr.sp_stroke to "2px", R.attr.sp_stroke_color to "#00FF00")).background as GradientDrawable
        assertArrayEquals(intArrayOf(Color.RED, Color.RED), solid.colors)
        assertEquals(6f, solid.cornerRadius, 0f)

        val gradient = ShapeTextView(host, attrs(R.attr.sp_background_start to "#000000", R.attr.sp_background_end to "#FFFFFF",
            R.attr.orientation to "horizontal", R.attr.sp_radius_top_left to "8px")).background as GradientDrawable
        assertArrayEquals(intArrayOf(Color.BLACK, Color.WHITE), gradient.colors)
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gradient.orientation)
        // The radii array holds x and y for each corner, starting at top-left, so only the first
        // two entries carry the 8px.
        assertArrayEquals(floatArrayOf(8f, 8f, 0f, 0f, 0f, 0f, 0f, 0f), gradient.cornerRadii, 0f)
    }

    @Test
    fun shapeRadioGroupChecksOneButtonAcrossNestedLayouts() {
        val group = ShapeRadioGroup(host, attrs(R.attr.sp_background to "#0000FF"))
        val buttons = List(3) { RadioButton(host) }
        group.addView(buttons[0])
        // buttons[1] sits one layout deep and buttons[2] sits two layouts deep, so the group has
        // to find buttons beyond its direct children.
        group.addView(LinearLayout(host).apply { addView(buttons[1]); addView(LinearLayout(host).apply { addView(buttons[2]) }) })
        val checked = mutableListOf<Int>()
        group.setOnCheckedChangeListener { _, id -> checked += id }

        buttons[2].performClick()
        assertEquals(listOf(buttons[2].id), checked)
        buttons[0].performClick()
        buttons[1].performClick()
        // Checking buttons[1] after buttons[0] must clear buttons[0], and buttons[2] must already
        // be cleared.
        assertFalse(buttons[0].isChecked || buttons[2].isChecked)
        assertEquals(buttons[1].id, group.checkedRadioButtonId)
        assertEquals(buttons[1].id, checked.last())
        assertTrue(group.background is GradientDrawable)
    }

    @Test
    fun slideTabLayoutMovesTheSelectionOnTap() {
        val tabs = SlideTabLayout(host, null)
        host.setContentView(tabs)
        val chosen = mutableListOf<Int>()
        val bound = mutableMapOf<Int, Boolean>()
        tabs.listener = { chosen += it }
        tabs.slideAdapter = object : SlideTabLayoutAdapter {
            override fun getLayoutId(position: Int) = android.R.layout.simple_list_item_1
            override fun convert(holder: RcyViewHolder, title: String, position: Int, isChoose: Boolean) {
                (holder.itemView as TextView).text = title
                // Three tabs of 300px fit in the 1080px width used below, so all three holders are
                // bound and can be found.
                holder.itemView.layoutParams.width = 300
                bound[position] = isChoose
            }
        }
        tabs.setData(listOf("A", "B", "C"))
        tabs.lay(1080, 200)
        // Before any tap, tab 0 is bound as chosen.
        assertEquals(mapOf(0 to true, 1 to false, 2 to false), bound)

        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A second layout pass rebinds the tabs, so bound reflects the new selection.
        tabs.lay(1080, 200)
        assertEquals(listOf(2), chosen)
        assertEquals(mapOf(0 to false, 1 to false, 2 to true), bound)
        // Tapping the tab that is already selected adds nothing to chosen.
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // the selected tab again
        assertEquals(listOf(2), chosen)
    }
}
