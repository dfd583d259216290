/*
 * Shows the load-state pages from IBase's load service over an activity and over a fragment. The
 * service replaces the load target with a page inside the target's parent and puts the target back
 * on showSuccess. Clicks on the error page go to onLoadRetryClick, while the loading page ignores
 * them. The fragment case checks that the pages stay inside the fragment's own root view.
 */
package com.dalreto.common.base.loadsir

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalreto.base.ui.base.activity.BaseBindingActivity
import com.dalreto.base.ui.base.fragment.BaseBindingFragment
import com.dalreto.base.ui.loadsir.EmptyCallback
import com.dalreto.base.ui.loadsir.LoadingCallback
import com.dalreto.base.ui.start
import com.dalreto.reader.databinding.ActivityReaderLaunchBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * IBase's load service over an activity and a fragment, with the state pages that init()
 * registers when the app (ReaderApplication) starts.
 */
@RunWith(RobolectricTestRunner::class)
class LoadsirManagerTest {
    /**
     * Reuses the reader launch binding as content and counts retry clicks.
     */
    class PageActivity : BaseBindingActivity<ActivityReaderLaunchBinding>(ActivityReaderLaunchBinding::inflate) {
        var retries = 0
        override fun initForSave(savedInstanceState: Bundle?) {}
        override fun onLoadRetryClick() { retries++ }
    }

    class PageFragment : BaseBindingFragment<ActivityReaderLaunchBinding>(ActivityReaderLaunchBinding::inflate) {
        override fun initForSave(savedInstanceState: Bundle?) {}
    }

    class Host : AppCompatActivity()

    /**
     * Last child of a ViewGroup, which is where a shown state page is placed.
     */
    private fun ViewGroup.last() = getChildAt(childCount - 1)

    @Test
    fun activityPagesCoverTheContentAndSuccessBringsContentBack() {
        val a = start(PageActivity::class.java)
        val frame = a.findViewById<ViewGroup>(android.R.id.content)
        /**
         * Baseline child count of the content frame, used to check that each page adds exactly one
         * child and that success removes it.
         */
        val children = frame.childCount
        assertTrue(a.binding.root.isShown)
        assertTrue(a.getLoadSirTarget().parent is ViewGroup) // the load service swaps the target within its parent

        val service = a.loadSirService // registering shows the default page, ErrorCallback's
        assertFalse(a.binding.root.isShown)
        val error = frame.last() as ViewGroup
        assertEquals("加载失败，点击重试", (error.getChildAt(0) as TextView).text)
        /**
         * A click on the error page calls onLoadRetryClick once.
         */
        error.performClick()
        assertEquals(1, a.retries)

        service.showCallback(LoadingCallback::class.java)
        /**
         * Switching pages still leaves exactly one extra child, so the error page was replaced and
         * not stacked.
         */
        assertEquals(children + 1, frame.childCount)
        val loading = frame.last() as ViewGroup
        assertTrue(loading.getChildAt(0) is ProgressBar)
        /**
         * A click on the loading page leaves retries at 1.
         */
        loading.performClick()
        assertEquals(1, a.retries)

        service.showSuccess()
        assertEquals(children, frame.childCount)
        assertTrue(a.binding.root.isShown)
    }

    @Test
    fun fragmentPagesShowInsideItsView() {
        val host = start(Host::class.java)
        val f = PageFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val root = f.binding.root
        // Baseline for the fragment root, which holds the pages instead of the activity's content
        // frame.
        val children = root.childCount
        f.loadSirService.showCallback(EmptyCallback::class.java)
        // While a page is shown, the binding's button is GONE; showSuccess makes it VISIBLE again.
        assertEquals(View.GONE, f.binding.btnStartReader.visibility)
        assertEquals("暂无数据", ((root.last() as ViewGroup).getChildAt(0) as TextView).text)
        f.loadSirService.showSuccess()
        assertEquals(View.VISIBLE, f.binding.btnStartReader.visibility)
        assertEquals(children, root.childCount)
    }
}
