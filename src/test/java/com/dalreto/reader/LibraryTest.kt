/*
 * Drives the Library tab of MainActivity under Robolectric against the local novel server,
 * checking category tabs, novel rows, the empty and error states, both refresh paths, view
 * recreation and opening the reader. Each test starts with openLibrary, which builds MainActivity,
 * clicks the library navigation item and waits until the list holds two rows. The binding
 * extensions then read the fragment's views. Server answers arrive on real threads, so after each
 * click the tests poll with waitUntil, which idles the main looper between checks, instead of
 * asserting at once.
 */
package com.dalreto.reader

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalreto.reader.data.provider.NetworkDataProvider
import com.dalreto.reader.databinding.FragmentLibraryBinding
import com.dalreto.reader.databinding.ItemLibraryBookBinding
import com.dalreto.reader.main.MainActivity
import com.dalreto.reader.main.tab.LibraryFragmentNew
import com.dalreto.reader.viewmodel.LibraryViewModel
import com.zalratec.core.activity.ReaderActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The Library tab against the novel API stand-in (started for the run by novelapi.StandInPlugin). */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    /**
     * The helper waits for two rows, the first category's novel count. Only then have both the
     * categories and that category's novels loaded, so callers never see the empty adapter that
     * exists before the network answers.
     */
    private fun openLibrary(): LibraryFragmentNew {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.navigation_library).performClick()
        idle()
        // The fragment is read from the container only after idle(), so the tab click's fragment
        // transaction has committed.
        val library = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as LibraryFragmentNew
        waitUntil("categories and novels") { library.binding.rows() == 2 }
        return library
    }

    /**
     * Returns 0 while no adapter is set, so polling rows() before anything has loaded does not
     * throw.
     */
    private fun FragmentLibraryBinding.rows() = recyclerViewBooks.adapter?.itemCount ?: 0

    /**
     * Each row is measured and laid out through RecyclerView.row before binding, because view
     * holders exist only for laid-out positions; row asserts non-null, so a position that was not
     * laid out fails the test.
     */
    private fun FragmentLibraryBinding.titles() =
        (0 until rows()).map { ItemLibraryBookBinding.bind(recyclerViewBooks.row(it)).tvBookTitle.text.toString() }

    /**
     * Clicking the tab's view goes through TabLayout's own selection handling, so the fragment
     * reacts as it would to a user tap.
     */
    private fun FragmentLibraryBinding.selectTab(position: Int) = tabLayout.getTabAt(position)!!.view.performClick()

    @Test
    fun listsTheServersCategoriesAndNovelsWithTabsRefreshAndEmptyState() {
        val library = openLibrary()
        // The local server may answer before a click returns, so the spinner is read as loading
        // starts (the screen's observer came first).
        val refreshing = mutableListOf<Boolean>()
        // This observer is added after the screen's own, so when loading turns true the screen has
        // already updated the spinner; recording isRefreshing at that moment shows the spinner
        // started even if the load ends before the click returns.
        ViewModelProvider(library)[LibraryViewModel::class.java].loading.observeForever {
            if (it) refreshing += library.binding.swipeRefresh.isRefreshing
        }
        with(library.binding) {
            assertEquals(listOf("玄幻", "都市", "科幻", "悬疑"), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text })
            assertEquals(listOf("青灯问剑", "云海拾星"), titles())
            val row = ItemLibraryBookBinding.bind(recyclerViewBooks.row(0))
            assertEquals("林间雪", row.tvAuthor.text.toString())
            assertTrue(row.tvBookDescription.text.startsWith("山寺守灯的少年"))
            assertTrue(row.tvWordCount.text.toString(), Regex("\\d+字").matches(row.tvWordCount.text))
            assertEquals("1.3万人", row.tvHeat.text.toString())

            // In the server's data tab 1 lists a single novel and tab 3 none; tab 3 drives the
            // empty-state branch.
            selectTab(1)
            waitUntil("city novels") { titles() == listOf("深夜书店") }

            selectTab(3)
            waitUntil("empty state") { layoutEmptyState.visibility == View.VISIBLE }
            assertEquals("暂无书籍", tvEmptyTitle.text.toString())
            // Clearing first means that exactly one recorded true proves the button started one
            // load with the spinner on.
            refreshing.clear()
            btnRefresh.performClick()
            assertEquals(listOf(true), refreshing)
            waitUntil("refreshed") { !swipeRefresh.isRefreshing }
            // The category is still empty after the refresh, so the empty state stays.
            assertEquals(View.VISIBLE, layoutEmptyState.visibility)

            selectTab(0)
            // swipeRefresh must also be visible again after the empty state before its pull
            // listener is driven.
            waitUntil("fantasy novels") { rows() == 2 && swipeRefresh.visibility == View.VISIBLE }
            // A pull is simulated by reading SwipeRefreshLayout's private listener field by
            // reflection and calling it, which reaches the same callback a swipe gesture would.
            val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            refreshing.clear()
            (pull.get(swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            assertEquals(listOf(true), refreshing)
            waitUntil("pulled") { !swipeRefresh.isRefreshing }
            assertEquals(listOf("青灯问剑", "云海拾星"), titles())
        }
    }

    @Test
    fun anUnknownCategoryShowsTheServersErrorWhenNothingIsListed() {
        val library = openLibrary()
        with(library.binding) {
            selectTab(3)
            waitUntil("empty state") { layoutEmptyState.visibility == View.VISIBLE }
            // Asks the ViewModel for a category id the server does not know; the server's message
            // must reach both the empty-state description and a toast.
            ViewModelProvider(library)[LibraryViewModel::class.java].loadNovels("c_gone")
            waitUntil("error") { tvEmptyTitle.text.toString() == "加载失败" }
            assertEquals("分类不存在：c_gone", tvEmptyDescription.text.toString())
            assertEquals("分类不存在：c_gone", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aRecreatedViewLoadsAgainAndObservesOnce() {
        val library = openLibrary()
        val fragments = library.parentFragmentManager
        // Detach then attach destroys and recreates the fragment's view while keeping the fragment
        // and its ViewModel, so observers set up with the view are registered again.
        fragments.beginTransaction().detach(library).commitNow()
        fragments.beginTransaction().attach(library).commitNow()
        with(library.binding) {
            // Categories load again with the first one still current: the spinner stops.
            waitUntil("reloaded") { !swipeRefresh.isRefreshing && rows() == 2 }
            val toasts = ShadowToast.shownToastCount()
            ViewModelProvider(library)[LibraryViewModel::class.java].loadNovels("c_gone")
            waitUntil("error") { ShadowToast.shownToastCount() > toasts }
            // Exactly one new toast means the error reached a single observer; an observer left
            // over from the destroyed view would show a second toast.
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
        }
    }

    @Test
    fun tappingANovelOpensTheReaderThroughTheNetworkProvider() {
        openLibrary().binding.recyclerViewBooks.row(0).performClick()
        val intent = nextStarted()!!
        assertEquals(ReaderActivity::class.java.name, intent.component?.className)
        assertTrue(intent.extraValues().containsAll(listOf("n1001", "青灯问剑")))
        // ReaderActivity keeps its provider in a static field, which readerProvider reads; the
        // tests then call the network provider directly.
        val provider = readerProvider() as NetworkDataProvider
        runBlocking {
            assertEquals(3, provider.getBookInfo("n1001")!!.totalChapters)
            val chapters = provider.getChapterList("n1001")
            assertEquals(listOf("第一章 雪夜", "第二章 老魂", "第三章 下山"), chapters.map { it.title })
            // Chapter indices are zero-based, while the titles count from one.
            assertEquals(listOf(0, 1, 2), chapters.map { it.index })
            assertEquals(listOf(false, false, true), chapters.map { it.isVip })
            val text = provider.getChapterContent("n1001", "n1001-1")!!
            // Besides the opening words, the check on "<p>" requires the chapter text to come back
            // without paragraph markup.
            assertTrue(text, text.startsWith("那一夜的雪下得很急") && "<p>" !in text)
            // An unknown chapter id yields null rather than throwing.
            assertNull(provider.getChapterContent("n1001", "n1001-9"))
        }
    }
}
