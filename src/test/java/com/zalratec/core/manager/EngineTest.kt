package com.zalratec.core.manager

import android.view.MotionEvent
import android.widget.FrameLayout
import com.zalratec.core.R
import com.zalratec.core.TestBook
import com.zalratec.core.adapter.PageAdapter
import com.zalratec.core.config.DefaultConfigProvider
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.data.ChapterInfo
import com.zalratec.core.data.ReadingRecord
import com.zalratec.core.page.PageData
import com.zalratec.core.page.PageSplitter
import com.zalratec.core.widget.PageView
import com.zalratec.core.widget.ReaderContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** R9: the reader engine through its public calls. */
@RunWith(RobolectricTestRunner::class)
class EngineTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pageAndProgressCountWithinTheCurrentChapterAsPagesTurnAndPrepend() = runBlocking {
        // Opened at the last chapter, so chapters 1-3 are loaded and chapter 0 comes later.
        val manager = PageManager(TestBook(intArrayOf(1, 1, 150, 1), ReadingRecord("b", "c3", 3, 0, 0f)), DefaultConfigProvider(app))
        manager.openBook("b")
        val pages = manager.getAllChapterPages()
        val chapterPages = pages.count { it.chapterInfo.index == 2 }
        manager.setCurrentPageIndex(pages.indexOfFirst { it.chapterInfo.index == 2 } + 1)
        var progress = manager.getCurrentProgress()
        assertEquals(listOf(2, 1, chapterPages), listOf(progress.chapterIndex, progress.pageIndex, progress.totalPages))
        assertEquals(200f / chapterPages, progress.chapterProgress, 0.01f)

        assertTrue(manager.loadMorePrevPages())
        progress = manager.getCurrentProgress()
        assertEquals(listOf(2, 1), listOf(progress.chapterIndex, progress.pageIndex))
        assertEquals(manager.getAllChapterPages().indexOfFirst { it.chapterInfo.index == 2 } + 1, manager.getCurrentPageIndex())
    }

    @Test
    fun longParagraphSplitBySentencesKeepsTheirMarks() {
        val chapter = ChapterInfo("c0", "b", "Title", 0, 0)
        val text = "风停了。灯还亮着！他会回来吗？门开了。"
        // A page lower than one line, so the paragraph is cut at its sentence ends.
        val pages = PageSplitter().splitChapter(chapter, text, PageSplitter.SplitConfig(1080, 100, ReaderConfig())).pages
        assertEquals(4, pages.size)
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
        container.setPages(null, first, second)
        container.goToPrevPage()
        container.goToNextPage()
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
        val holder = adapter.createViewHolder(FrameLayout(app), 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(second, holder.itemView.findViewById<PageView>(R.id.page_view).pageData)
        holder.itemView.performClick()
        assertEquals("clicked 1 two", events.last())
    }
}
