/*
 * Tests the engine parts without an activity. It uses PageManager over a TestBook for page and
 * progress bookkeeping, ReaderViewPager for prepending without turn events, PageSplitter for
 * cutting at sentence ends, and ReaderContainer, PageAdapter and PageView for showing pages and
 * reporting turns and taps. PageManager's calls suspend, so that test runs inside runBlocking, and
 * the view tests build their views on the Robolectric application.
 */
package com.zalratec.core.manager

import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.zalratec.core.R
import com.zalratec.core.TestBook
import com.zalratec.core.adapter.PageAdapter
import com.zalratec.core.config.DefaultConfigProvider
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.data.ChapterInfo
import com.zalratec.core.data.ReadingRecord
import com.zalratec.core.page.PageData
import com.zalratec.core.page.PageSplitter
import com.zalratec.core.waitFor
import com.zalratec.core.widget.PageView
import com.zalratec.core.widget.ReaderContainer
import com.zalratec.core.widget.ReaderViewPager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reader engine through its public calls. */
@RunWith(RobolectricTestRunner::class)
class EngineTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pageAndProgressCountWithinTheCurrentChapterAsPagesTurnAndPrepend() = runBlocking {
        // Opened at the last chapter, so chapters 1-3 are loaded and chapter 0 comes later.
        val manager = PageManager(TestBook(intArrayOf(1, 1, 150, 1), ReadingRecord("b", "c3", 3, 0, 0f)), DefaultConfigProvider(app))
        manager.openBook("b")
        val pages = manager.getAllChapterPages()
        // Chapter 2 has 150 paragraphs and so spans several pages, while the other chapters fit on
        // one page.
        val chapterPages = pages.count { it.chapterInfo.index == 2 }
        // Moves to chapter 2's second page; pageIndex counts from 0, so it reads 1.
        manager.setCurrentPageIndex(pages.indexOfFirst { it.chapterInfo.index == 2 } + 1)
        var progress = manager.getCurrentProgress()
        assertEquals(listOf(2, 1, chapterPages), listOf(progress.chapterIndex, progress.pageIndex, progress.totalPages))
        // chapterProgress is (pageIndex + 1) / totalPages × 100; with 8 pages that is 2 / 8 × 100
        // = 25, which is the 200f / chapterPages the assert uses.
        assertEquals(200f / chapterPages, progress.chapterProgress, 0.01f)

        // Loads chapter 0 in front of the others; the current chapter and page must not move.
        assertTrue(manager.loadMorePrevPages())
        progress = manager.getCurrentProgress()
        assertEquals(listOf(2, 1), listOf(progress.chapterIndex, progress.pageIndex))
        // The current index rises by the number of prepended pages, so it still points at chapter
        // 2's second page.
        assertEquals(manager.getAllChapterPages().indexOfFirst { it.chapterInfo.index == 2 } + 1, manager.getCurrentPageIndex())

        // A saved page past the chapter's end, as after a font change, opens on its last page.
        val reopened = PageManager(TestBook(intArrayOf(1, 1, 150, 1), ReadingRecord("b", "c2", 2, 999, 0f)), DefaultConfigProvider(app))
        reopened.openBook("b")
        progress = reopened.getCurrentProgress()
        assertEquals(listOf(chapterPages - 1, 100f), listOf(progress.pageIndex, progress.chapterProgress))
    }

    @Test
    fun pagerKeepsItsPageWithoutReportingATurnWhenPagesArePrepended() {
        // Ten pages of chapter 1, shown before chapter 0's page is put in front of them.
        val later = (0..9).map { PageData(it, ChapterInfo("c1", "b", "One", 1, 0), "page $it") }
        val pager = ReaderViewPager(app)
        val items = { pager.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount }
        val events = mutableListOf<String>()
        // Each callback is recorded, so the test can require that prepending fires none of them.
        pager.setPageChangeListener(object : ReaderViewPager.PageChangeListener {
            override fun onPageChanged(isNext: Boolean) { events += "changed $isNext" }
            override fun onRequestNextPages() { events += "request next" }
            override fun onRequestPrevPages() { events += "request prev" }
            override fun onToggleMenu() { events += "menu" }
        })
        pager.setPages(later)
        waitFor("pages") { items() == 10 }
        // The extra argument is the page to keep showing: the old page 0 is now at position 1.
        pager.setPages(listOf(PageData(0, ChapterInfo("c0", "b", "Zero", 0, 0), "page 0")) + later, 1)
        waitFor("prepended page") { items() == 11 }
        assertEquals(1, pager.getCurrentPageIndex())
        // Neither a turn nor a request for more pages may come from the prepend itself.
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun longParagraphSplitBySentencesKeepsTheirMarks() {
        val chapter = ChapterInfo("c0", "b", "Title", 0, 0)
        // Four sentences ending in 。！？。, so the paragraph can be cut in four places.
        val text = "风停了。灯还亮着！他会回来吗？门开了。"
        // A page lower than one line, so the paragraph is cut at its sentence ends.
        val pages = PageSplitter().splitChapter(chapter, text, PageSplitter.SplitConfig(1080, 100, ReaderConfig())).pages
        assertEquals(4, pages.size)
        // The title starts the first page's content; with it removed, the joined pages equal the
        // input, so no mark or character is lost or moved.
        assertEquals(text, pages.joinToString("") { it.content.removePrefix("Title").trim() })
    }

    @Test
    fun containerAndPageAdapterShowPagesAndReportTurnsAndTaps() {
        val chapter = ChapterInfo("c0", "b", "Title", 0, 0)
        val first = PageData(0, chapter, "one", isChapterStart = true)
        val second = PageData(1, chapter, "two")
        val events = mutableListOf<String>()
        val container = ReaderContainer(app)
        container.setPageChangeListener(object : ReaderContainer.PageChangeListener {
            override fun onRequestNextPage() { events += "request next" }
            override fun onRequestPrevPage() { events += "request prev" }
            override fun onPageChanged(isNext: Boolean) { events += "changed $isNext" }
            override fun onToggleMenu() { events += "menu" }
        })
        // Arguments are previous, current and next page; here there is no previous page.
        container.setPages(null, first, second)
        // The current page is drawn on top of its neighbours.
        assertEquals(first, (container.getChildAt(container.childCount - 1) as PageView).pageData)
        // With no previous page, going back reports nothing, which is why the events hold no
        // "changed false".
        container.goToPrevPage()
        container.goToNextPage()
        // A down then up at the same point 10 ms later is a tap, reported as a menu toggle.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        container.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50f, 50f, 0))
        assertEquals(listOf("changed true", "menu"), events)

        val adapter = PageAdapter()
        adapter.setPages(listOf(first, second))
        adapter.setOnPageClickListener(object : PageAdapter.OnPageClickListener {
            override fun onPageClick(view: android.view.View, position: Int, pageData: PageData?) {
                events += "clicked $position ${pageData?.content}"
            }
        })
        // The parent is only used for inflation; view type 0 is the only one used here.
        val holder = adapter.createViewHolder(FrameLayout(app), 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(second, holder.itemView.findViewById<PageView>(R.id.page_view).pageData)
        // A click on the bound item reports its position and page data.
        holder.itemView.performClick()
        assertEquals("clicked 1 two", events.last())

        // A chapter start narrower than both margins lays out no text instead of throwing.
        PageView(app).apply { pageData = first }.layout(0, 0, 40, 100)
    }
}
