package com.zalratec.core.manager

import android.view.MotionEvent
import android.widget.FrameLayout
import com.zalratec.core.R
import com.zalratec.core.TestBook
import com.zalratec.core.adapter.PageAdapter
import com.zalratec.core.config.DefaultConfigProvider
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.data.ChapterInfo
import com.zalratec.core.page.PageData
import com.zalratec.core.page.PageSplitter
import com.zalratec.core.widget.PageView
import com.zalratec.core.widget.ReaderContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** R9: the reader engine through its public calls. */
@RunWith(RobolectricTestRunner::class)
class EngineTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pagingIntoTheNextChapterCountsProgressInThatChapter() = runBlocking {
        val manager = PageManager(TestBook(intArrayOf(1, 150)), DefaultConfigProvider(app))
        manager.openBook("b")
        val pages = manager.getAllChapterPages()
        val secondChapterPages = pages.count { it.chapterInfo.index == 1 }
        manager.setCurrentPageIndex(pages.indexOfFirst { it.chapterInfo.index == 1 })
        val progress = manager.getCurrentProgress()
        assertEquals(1, progress.chapterIndex)
        assertEquals(secondChapterPages, progress.totalPages)
        assertEquals(100f / secondChapterPages, progress.chapterProgress, 0.01f)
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
