/*
 * Drives ReaderActivity under Robolectric from start to finish. Each test starts the reader
 * through open() or the launch screen, then waits in opened() until the pager's adapter list holds
 * pages. It then acts through real clicks, fake drags and the back dispatcher, and reads results
 * from the binding, the pager adapter's current list and pageManager. Within a test, later steps
 * see what earlier ones saved through DefaultConfigProvider, AssetDataProvider and
 * BookshelfManager. setUp calls ReaderActivity.clearDataProvider before each test, because one
 * test installs a TestBook through setDataProvider.
 */
package com.zalratec.core.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalreto.reader.ReaderLaunchActivity
import com.dalreto.reader.main.MainActivity
import com.zalratec.core.R
import com.zalratec.core.TestBook
import com.zalratec.core.adapter.ReaderPagerAdapter
import com.zalratec.core.config.DefaultConfigProvider
import com.zalratec.core.config.PageDirection
import com.zalratec.core.config.ReadTheme
import com.zalratec.core.data.AssetDataProvider
import com.zalratec.core.data.BookshelfManager
import com.zalratec.core.data.ReadingRecord
import com.zalratec.core.page.PageData
import com.zalratec.core.settle
import com.zalratec.core.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {
    /**
     * Default book id for open(); it is also the book the launch screen's test-features button
     * opens, whose title 斗破苍穹 the first test asserts.
     */
    private val demo = "demo_book_doupo"
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ReaderActivity.clearDataProvider()
    }

    /** Starts the reader the way the app's screens do: ReaderActivity.start from an activity. */
    private fun open(bookId: String = demo, title: String = "斗破苍穹"): ActivityController<ReaderActivity> {
        // A plain host activity is needed because start takes an activity; the shadow records the
        // intent it fires, so the reader is built from exactly what start put in it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReaderActivity.start(host, bookId, title)
        return Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * Pages appear only after the book is loaded and split away from the call, so a test must wait
     * here before reading page. The receiver is returned so this chains after get().
     */
    private fun ReaderActivity.opened() = apply { waitFor("book open") { pages.isNotEmpty() } }

    /**
     * The reader's pager view wraps a ViewPager2, which is found by its id.
     */
    private val ReaderActivity.pager: ViewPager2 get() = binding.readerViewpager.findViewById(R.id.view_pager)
    /**
     * currentList is the list the adapter last applied; it changes only after diffing finishes,
     * which is why tests poll it with waitFor.
     */
    private val ReaderActivity.pages: List<PageData> get() = (pager.adapter as ReaderPagerAdapter).currentList
    private val ReaderActivity.page: PageData get() = pages[pager.currentItem]
    /**
     * Progress line, e.g. "Chapter 3  1/…": chapter title, two spaces, then page number and count.
     */
    private val ReaderActivity.info get() = binding.tvChapterInfo.text.toString()

    /**
     * A ViewPager2's first child is its inner RecyclerView; the holder at currentItem is the page
     * on screen, and !! fails if that page is not laid out yet.
     */
    private fun ReaderActivity.pageView(): View =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView

    /** A finger drag across most of the page, along the pager's direction. */
    private fun ReaderActivity.swipe(forward: Boolean = true) {
        // Ten steps of 8% each move the pager 80% of its size; a 480-pixel-wide pager is dragged
        // 38.4 px a step, which is past half, so the drag settles on the neighbour. A negative
        // delta moves forward.
        val target = pager.currentItem + if (forward) 1 else -1
        val size = if (pager.orientation == ViewPager2.ORIENTATION_VERTICAL) pager.height else pager.width
        pager.beginFakeDrag()
        repeat(10) {
            pager.fakeDragBy((if (forward) -size else size) * 0.08f)
            // Each step advances the main clock by one 16 ms frame, so the drag is seen as a
            // gesture.
            shadowOf(mainLooper).idleFor(Duration.ofMillis(16))
        }
        pager.endFakeDrag()
        // Both conditions are needed: currentItem can change before the settle animation ends.
        waitFor("page $target") { pager.currentItem == target && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
    }

    private fun ReaderActivity.showMenu() {
        // A tap on the page toggles the menu; the assert makes sure that later clicks on menu
        // buttons act on a shown panel.
        pageView().performClick()
        assertEquals(View.VISIBLE, binding.readerSettings.visibility)
    }

    @Test
    fun demoBookOpensFromLaunchScreen_unknownBookShowsError() {
        val launch = Robolectric.buildActivity(ReaderLaunchActivity::class.java).setup().get()
        launch.findViewById<View>(com.dalreto.reader.R.id.btn_test_features).performClick()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(launch).nextStartedActivity)
            .setup().get().opened()
        assertEquals("斗破苍穹", reader.binding.tvBookTitle.text.toString())
        // The demo book has five chapters, and the first page shows the first chapter's opening
        // text.
        assertEquals(5, reader.chapterAdapter.itemCount)
        assertTrue(reader.page.content, reader.page.content.contains("青石镇的雨下了整整三天"))
        assertTrue(reader.info, reader.info.startsWith("第一章 雨夜来客"))

        // An unknown id reports the error twice, as a toast and in the progress line, and leaves
        // the toolbar shown so that its back button still works.
        val unknown = open("no_such_book", "?").get()
        waitFor("error") { ShadowToast.getTextOfLatestToast() == unknown.getString(R.string.error_book_not_found) }
        assertEquals(unknown.getString(R.string.error_book_not_found), unknown.info)
        assertEquals(View.VISIBLE, unknown.binding.readerToolbar.visibility)
        unknown.binding.btnBack.performClick()
        assertTrue(unknown.isFinishing)
    }

    @Test
    fun swipesTurnPages_nextAndPreviousChaptersLoadOn() {
        val reader = open().get().opened()
        // The page count before the turn, so the wait below sees the next chapter's pages
        // appended.
        val loaded = reader.pages.size
        reader.swipe()
        assertEquals(reader.page.chapterInfo.index, reader.pageManager.getCurrentChapterIndex())
        waitFor("next chapter loaded") { reader.pages.size > loaded }

        // Vertical, in a book of several pages a chapter, reopened at its last chapter's start.
        DefaultConfigProvider(app).savePageDirection(PageDirection.VERTICAL)
        // Four chapters of 150 paragraphs each, which is several pages each, with a record at
        // chapter 3, page 0.
        val book = TestBook(intArrayOf(150, 150, 150, 150), ReadingRecord("b", "c3", 3, 0, 0f))
        ReaderActivity.setDataProvider(book)
        val tall = open("b").get().opened()
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, tall.pager.orientation)
        assertEquals(3, tall.page.chapterInfo.index)
        assertEquals(0, tall.page.pageIndex)
        // The page number shown is one-based: saved page 0 displays as "1/".
        assertTrue(tall.info, tall.info.startsWith("Chapter 3  1/"))
        // Swipes backward into earlier chapters until item 3; the wait after it passes only once
        // chapter 0's pages head the list.
        while (tall.pager.currentItem > 3) tall.swipe(forward = false)
        waitFor("previous chapter loaded") { tall.pages.first().chapterInfo.index == 0 }
        assertEquals(tall.page.chapterInfo.index, tall.pageManager.getCurrentChapterIndex())
    }

    @Test
    fun tapTogglesMenu_noSwipingWhileShown_backCloses() {
        val reader = open().get().opened()
        // The toolbar, the settings panel and the overlay show and hide together as one menu.
        val menu = with(reader.binding) { listOf(readerToolbar, readerSettings, overlay) }
        assertTrue(menu.all { it.visibility == View.GONE } && reader.pager.isUserInputEnabled)
        reader.showMenu()
        assertTrue(menu.all { it.visibility == View.VISIBLE })
        // While the menu is shown, the pager takes no drags.
        assertFalse(reader.pager.isUserInputEnabled)
        // Back first closes the menu and keeps the activity open; only a back press with the menu
        // closed finishes it.
        reader.onBackPressedDispatcher.onBackPressed()
        assertTrue(menu.all { it.visibility == View.GONE } && reader.pager.isUserInputEnabled)
        assertFalse(reader.isFinishing)
        reader.showMenu()
        // A tap on the overlay also closes the menu.
        reader.binding.overlay.performClick()
        assertTrue(menu.all { it.visibility == View.GONE })
        reader.onBackPressedDispatcher.onBackPressed()
        assertTrue(reader.isFinishing)
    }

    @Test
    fun chapterDrawerListsChapters_marksCurrent_tapJumps() {
        val reader = open().get().opened()
        val drawer = reader.binding.drawerLayout
        val list = reader.binding.chapterDrawer
        reader.showMenu()
        reader.binding.btnChapterMenu.performClick()
        // Robolectric draws no frames, so the drawer's slide is moved on here, as a frame would.
        waitFor("drawer open") { drawer.computeScroll(); drawer.isDrawerOpen(list) }
        assertEquals(5, list.adapter!!.itemCount)
        fun titleColor(row: Int) =
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_chapter_title).currentTextColor
        val accent = reader.getColor(R.color.accent_color)
        // The current chapter's row is drawn in the accent colour; the book opens at chapter 0.
        assertEquals(accent, titleColor(0))
        // Row 3 is the fourth chapter; the wait also needs the drawer's close slide driven by
        // computeScroll.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitFor("chapter 4 shown") {
            drawer.computeScroll()
            reader.page.chapterInfo.index == 3 && !drawer.isDrawerVisible(list)
        }
        assertEquals(3, reader.pageManager.getCurrentChapterIndex())
        assertTrue(reader.info, reader.info.startsWith("第四章 山外来信"))
        // After the jump only the new current row keeps the accent.
        assertEquals(accent, titleColor(3))
        assertTrue(titleColor(0) != accent)
    }

    @Test
    fun previousAndNextChapterButtons() {
        val reader = open().get().opened()
        reader.showMenu()
        reader.binding.btnNextChapter.performClick()
        // Chapter loads run off the main thread, so each button press is waited for by both the
        // page's chapter and the progress line.
        waitFor("chapter 2") { reader.page.chapterInfo.index == 1 && reader.info.startsWith("第二章") }
        reader.binding.btnNextChapter.performClick()
        waitFor("chapter 3") { reader.page.chapterInfo.index == 2 && reader.info.startsWith("第三章") }
        reader.binding.btnPrevChapter.performClick()
        waitFor("chapter 2 again") { reader.page.chapterInfo.index == 1 && reader.info.startsWith("第二章") }
        assertEquals(1, reader.pageManager.getCurrentChapterIndex())
    }

    @Test
    fun settingsApplyAtOnceAndPersist() {
        val reader = open().get().opened()
        // One swipe lands on the second chapter's first page, where the settings are then changed.
        reader.swipe()
        reader.showMenu()
        with(reader.binding) { listOf(btnFontXlarge, btnThemeDark, btnDirectionVertical) }.forEach {
            // settle() lets pending work from each click finish before the next click, since
            // nothing on screen marks the end.
            it.performClick()
            settle()
        }
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, reader.pager.orientation)
        // Re-laid in place: still the second chapter's first page, and the progress says so.
        assertEquals(1, reader.page.chapterInfo.index)
        assertEquals(0, reader.page.pageIndex)
        assertTrue(reader.info, reader.info.startsWith("第二章 木匣里的火  1/"))
        assertTrue(reader.binding.btnFontXlarge.isSelected && !reader.binding.btnFontSmall.isSelected)
        assertTrue(reader.binding.btnThemeDark.isSelected && !reader.binding.btnThemeLight.isSelected)

        val saved = DefaultConfigProvider(app).getReaderConfig()
        // The extra-large font button stores a font size of 68.
        assertEquals(68, saved.fontSize)
        assertEquals(ReadTheme.DARK, saved.theme)
        assertEquals(PageDirection.VERTICAL, saved.pageDirection)
        // A new reader reads the saved config, so it shows the direction, the selected buttons and
        // the theme background without any clicks.
        val again = open().get().opened()
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, again.pager.orientation)
        assertTrue(again.binding.btnFontXlarge.isSelected && again.binding.btnDirectionVertical.isSelected)
        assertEquals(ReadTheme.DARK.backgroundColor, (again.binding.readerViewpager.background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun progressShown_savedAsReadingRecordAndShelfProgress() {
        val first = open()
        val reader = first.get().opened()
        // The book is put on the shelf first, so BookshelfManager holds an entry whose chapter and
        // progress the reader updates.
        reader.binding.btnBookmark.performClick()
        while (reader.page.chapterInfo.index < 2) reader.swipe()
        assertTrue(reader.info, reader.info.startsWith("第三章 掌心火纹  1/"))
        val percent = reader.pageManager.getCurrentProgress().bookProgress
        assertTrue(percent > 40f && percent <= 60f)
        // The percent is shown with one decimal, and the bar takes its integer part: 52.5 would
        // show as "52.5%" and a bar at 52.
        assertEquals("%.1f%%".format(percent), reader.binding.tvProgressPercent.text.toString())
        assertEquals(percent.toInt(), reader.binding.progressBar.progress)
        assertEquals(2, BookshelfManager.getBook(demo)!!.currentChapterIndex)
        // The shelf progress is 60 here, while the shown book percent is above 40 and at most 60.
        assertEquals(60, BookshelfManager.getBook(demo)!!.progress)
        // Closing the reader is what starts the record save.
        first.pause().stop().destroy()
        // The record is written on a background thread.
        waitFor("record saved") { runBlocking { AssetDataProvider(app).getReadingRecord(demo) }?.chapterIndex == 2 }

        // A fresh reader resumes from the saved record on the third chapter's first page.
        val reopened = open().get().opened()
        assertEquals(2, reopened.page.chapterInfo.index)
        assertTrue(reopened.info, reopened.info.startsWith("第三章 掌心火纹  1/"))
    }

    @Test
    fun bookmarkAddsToAndRemovesFromShelf() {
        val reader = open().get().opened()
        // The shadow gives the resource the button's drawable was made from, so the add and added
        // icons can be told apart.
        val icon = { shadowOf(reader.binding.btnBookmark.drawable).createdFromResId }
        assertEquals(R.drawable.ic_bookmark_add, icon())
        reader.showMenu()
        reader.binding.btnBookmark.performClick()
        assertTrue(BookshelfManager.isBookInShelf(demo))
        assertEquals(R.drawable.ic_bookmark_added, icon())

        // The main screen's shelf list is filled from BookshelfManager, so the bookmarked book
        // shows there as one item.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shelf = main.findViewById<RecyclerView>(com.dalreto.reader.R.id.recycler_view_books)
        waitFor("book on the shelf") { shelf.adapter?.itemCount == 1 }

        // A second press toggles the book off the shelf and restores the add icon.
        reader.binding.btnBookmark.performClick()
        assertFalse(BookshelfManager.isBookInShelf(demo))
        assertEquals(R.drawable.ic_bookmark_add, icon())
    }
}
