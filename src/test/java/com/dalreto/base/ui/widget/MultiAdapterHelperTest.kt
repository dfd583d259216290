/*
 * Drives a MultiAdapterHelper attached to a RefreshRecycleView through one full paging cycle under
 * Robolectric. Data enters through updateNotifyFirstPage and updateNotify, and the helper routes
 * each item to the binder registered for its class. The helper keeps a load-more footer after the
 * items and fires the load-more listener when that footer comes into view. While a page is
 * loading, pull-to-refresh reaches only onFreshPre. The order of steps matters: the refresh is
 * only accepted once updateNotify has ended the pending load.
 */
package com.dalreto.base.ui.widget

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalreto.base.ui.lay
import com.dalreto.base.ui.start
import com.dalreto.base.ui.widget.recycleview.RefreshRecycleView
import com.dalreto.base.ui.widget.recycleview.multitype.MultiAdapterHelper
import com.dalreto.base.ui.widget.recycleview.multitype.apapter.BaseBindingBinder
import com.dalreto.base.ui.widget.recycleview.multitype.apapter.BaseItemBinder
import com.dalreto.base.ui.widget.recycleview.multitype.apapter.BaseViewHolder
import com.zalratec.core.databinding.ItemChapterBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** MultiAdapterHelper on a RefreshRecycleView with item binders, load-more and empty item. */
@RunWith(RobolectricTestRunner::class)
class MultiAdapterHelperTest {
    /**
     * Bare host whose whole content is the RefreshRecycleView, so the test can reach its inner
     * recyclerView through list.
     */
    class ListActivity : AppCompatActivity() {
        lateinit var list: RefreshRecycleView
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            list = RefreshRecycleView(this)
            setContentView(list)
        }
    }

    /**
     * Handles String items with the platform single-line layout, whose root view is itself a
     * TextView, which is why convert can cast itemView directly.
     */
    class TextBinder : BaseItemBinder<String>() {
        override fun getViewLayoutId() = android.R.layout.simple_list_item_1
        override fun convert(holder: BaseViewHolder, item: String, position: Int, payloads: List<Any>) {
            (holder.itemView as TextView).text = item
        }
    }

    /**
     * Handles Int items through view binding; the item is written into the chapter title, so
     * position 1 shows "chapter 2" for the item 2.
     */
    class NumberBinder : BaseBindingBinder<Int, ItemChapterBinding>(ItemChapterBinding::inflate) {
        override fun coverBinding(binding: ItemChapterBinding, item: Int, position: Int, payloads: List<Any>) {
            binding.tvChapterTitle.text = "chapter $item"
        }
    }

    /**
     * Lays out first so the holder exists, then reads either the single TextView or the joined
     * visible texts of a compound item; it fails with a null assertion if the position is not
     * bound.
     */
    private fun RecyclerView.text(position: Int): String {
        lay()
        val view = findViewHolderForAdapterPosition(position)!!.itemView
        return if (view is TextView) view.text.toString() else texts(view).joinToString()
    }

    /**
     * Walks the view tree depth-first and skips any subtree that is not VISIBLE, so hidden parts
     * of the binding layout add no text.
     */
    private fun texts(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList() else when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pagesLoadMoreRefreshAndEmptyItem() {
        val a = start(ListActivity::class.java)
        val rv = a.list.recyclerView
        val clicks = mutableListOf<Pair<Int, Any>>()
        val longClicks = mutableListOf<Any>()
        // The cast is needed because the click setter's return type is not TextBinder itself; the
        // listener records position and item together.
        val texts = TextBinder().setOnItemClickListener { _, position, item -> clicks += position to item } as TextBinder
        texts.setOnItemLongClickListener { _, _, item -> longClicks += item }
        var loads = 0
        val pulls = mutableListOf<Boolean>()
        var refreshes = 0
        // Registration is keyed by Java class, so Int must be registered as its boxed class; the 2
        // in a List<Any> is a java.lang.Integer.
        val helper = MultiAdapterHelper.create(a.list).setLayoutSpan(1)
            .register(String::class.java, texts)
            .register(Int::class.javaObjectType, NumberBinder())
            .buildAdapter()
        helper.setOnLoadMoreListener { loads++ }
        helper.setOnFreshListener(object : MultiAdapterHelper.OnFreshListener {
            override fun onFresh() { refreshes++ }
            override fun onFreshPre(isLoading: Boolean) { pulls += isLoading }
        })

        helper.updateNotifyFirstPage(listOf("a", 2, "c"), false)
        assertEquals(4, rv.adapter!!.itemCount) // the items and the load-more footer
        assertEquals("a", rv.text(0))
        assertTrue(rv.text(1).contains("chapter 2"))
        // Clicking position 2 should record exactly (2, "c"), which shows that the position handed
        // to the listener is the adapter position.
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf(2 to "c"), clicks)
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView // held down, then released
        // A down event, then one second of main-looper time, then an up event, makes the view's
        // own long-press timeout fire.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        first.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("a"), longClicks)
        // The long press must not also count as a click, so clicks still holds only the earlier
        // entry.
        assertEquals(listOf(2 to "c"), clicks)
        assertEquals(1, loads) // the footer came into view
        assertEquals("加载中", rv.text(3))

        a.list.autoRefresh() // refused while a page loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The pull reaches onFreshPre with true because a load is pending, and onFresh is never
        // called.
        assertEquals(listOf(true), pulls)
        assertEquals(0, refreshes)

        // After this second page the footer moves to position 4 and shows the end text instead of
        // the loading text.
        helper.updateNotify(listOf("d"), false, true)
        assertEquals(listOf("a", 2, "c", "d"), helper.getItemsByType<Any>().take(4))
        assertEquals("到底了", rv.text(4))

        // With no load pending, the same autoRefresh now reaches onFresh.
        a.list.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, refreshes)
        // An empty first page leaves exactly one row: the empty item, with no footer.
        helper.updateNotifyFirstPage(emptyList<Any>(), false)
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("空空如也～", rv.text(0))
    }
}
