/*
 * Exercises MainActivity under Robolectric: its bottom navigation, the bookshelf fragment with its
 * grid, edit mode and deletion, the profile tab, and the WebViewActivity that shows the policy
 * pages. BookshelfManager holds state shared across activities, so setUp empties it before each
 * test and shelve() adds two books and sets one book's progress. main() builds a fresh activity
 * after the shelf is prepared, so its fragment reads the current store when it is created. Tab
 * clicks are followed by idle(), so fragment transactions commit before shown() reads the
 * container.
 */
package com.dalreto.reader

import android.content.DialogInterface
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreto.reader.data.provider.NetworkDataProvider
import com.dalreto.reader.databinding.ItemBookshelfBinding
import com.dalreto.reader.main.MainActivity
import com.dalreto.reader.main.tab.BookshelfFragment
import com.dalreto.reader.main.tab.LibraryFragmentNew
import com.dalreto.reader.main.tab.ProfileFragment
import com.dalreto.reader.utils.PRIVACY_POLICY
import com.dalreto.reader.utils.USER_PRIVACY
import com.mikepenz.iconics.IconicsDrawable
import com.quaranor.library.ui.WebViewActivity
import com.zalratec.core.activity.ReaderActivity
import com.zalratec.core.data.BookInfo
import com.zalratec.core.data.BookshelfManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's tabs, the bookshelf, the profile and its web pages. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * A getter, so each access asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before any activity is built, so each test's bookshelf fragment starts from an
        // empty store.
        BookshelfManager.clearBookshelf()
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun MainActivity.tab(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun MainActivity.shelf() = (shown() as BookshelfFragment).binding

    private fun shelve() {
        BookshelfManager.addBook(BookInfo("n1001", "青灯问剑", "林间雪", "", "", 3, ""))
        BookshelfManager.addBook(BookInfo("n2001", "深夜书店", "周末", "", "", 3, ""))
        // Both books have three chapters; the grid test later expects 33 among the stored progress
        // values, and this call provides it.
        BookshelfManager.updateBookProgress("n2001", 0)
    }

    /**
     * Every bottom-navigation icon must be an IconicsDrawable; the selected item's colour list
     * must default to tab_selected, and every other item's to tab_normal.
     */
    private fun MainActivity.assertIconsColouredFor(id: Int) {
        val menu = binding.bottomNavigation.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val color = app.getColor(if (item.itemId == id) R.color.tab_selected else R.color.tab_normal)
            assertEquals(color, (item.icon as IconicsDrawable).colorList?.defaultColor)
        }
    }

    @Test
    fun bottomNavigationSwitchesTabsAndRecoloursTheirIcons() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The bookshelf is the tab shown on first start.
        assertTrue(activity.shown() is BookshelfFragment)
        val tabs = listOf(R.id.navigation_library to LibraryFragmentNew::class.java,
            R.id.navigation_profile to ProfileFragment::class.java, R.id.navigation_bookshelf to BookshelfFragment::class.java)
        // The loop ends back on the bookshelf, so recolouring is also checked when returning to a
        // tab shown earlier.
        for ((id, type) in tabs) {
            activity.tab(id)
            assertTrue(type.isInstance(activity.shown()))
            activity.assertIconsColouredFor(id)
        }

        // Recreated (e.g. rotated) on the profile tab: the restored tab keeps the selected colour.
        activity.tab(R.id.navigation_profile)
        // recreate() runs the full destroy and create cycle with saved state, so the profile tab
        // and its colour must come back from that state rather than from the default tab.
        val recreated = controller.recreate().get().also { idle() }
        assertTrue(recreated.shown() is ProfileFragment)
        recreated.assertIconsColouredFor(R.id.navigation_profile)
    }

    @Test
    fun bookshelfShowsStoredBooksInThreeColumnsOrAnEmptyStateLeadingToTheLibrary() {
        val empty = main()
        assertEquals(View.VISIBLE, empty.shelf().layoutEmpty.visibility)
        // The empty state's button must move both the selected navigation item and the shown
        // fragment to the library.
        empty.shelf().btnGoLibrary.performClick()
        idle()
        assertEquals(R.id.navigation_library, empty.binding.bottomNavigation.selectedItemId)
        assertTrue(empty.shown() is LibraryFragmentNew)

        shelve()
        // A second activity is built after shelving because the first one's fragment already
        // loaded the empty shelf.
        val grid = main().shelf().recyclerViewBooks
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // Rows are compared with getAllBooks in its own order, so the test holds whatever order
        // the manager returns.
        val rows = (0..1).map { ItemBookshelfBinding.bind(grid.row(it)) }
        val books = BookshelfManager.getAllBooks()
        assertEquals(books.map { it.title }, rows.map { it.tvBookTitle.text.toString() })
        assertEquals(books.map { "${it.progress}%" }, rows.map { it.tvProgress.text.toString() })
        assertEquals(books.map { it.progress }, rows.map { it.progressBar.progress })
        // Guards against every progress value being zero, which would let the percent and bar
        // checks pass trivially.
        assertTrue(33 in books.map { it.progress })
    }

    @Test
    fun editModeSelectsCountsCancelsAndDeletesAfterConfirmation() {
        shelve()
        with(main().shelf()) {
            btnEdit.performClick()
            assertEquals(View.VISIBLE, layoutEditActions.visibility)
            recyclerViewBooks.row(0).performClick()
            recyclerViewBooks.row(1).performClick()
            // Row 1 is clicked twice, which toggles its selection off again, so only row 0 counts.
            recyclerViewBooks.row(1).performClick()
            assertEquals("已选择 1 本书", tvSelectedCount.text.toString())
            btnCancel.performClick()
            assertEquals(View.GONE, layoutEditActions.visibility)
            assertEquals("编辑", btnEdit.text.toString())

            btnEdit.performClick()
            // Re-entering edit mode starts with no selection, because cancel cleared it.
            assertEquals("已选择 0 本书", tvSelectedCount.text.toString())
            // The book at index 1 is the one that survives, since only row 0 is selected for
            // deletion; rows follow getAllBooks order.
            val kept = BookshelfManager.getAllBooks()[1].bookId
            recyclerViewBooks.row(0).performClick()
            btnDelete.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Nothing is deleted until the dialog's positive button is clicked; idle lets queued
            // list updates run before the store and adapter are checked.
            idle()
            assertEquals(listOf(kept), BookshelfManager.getAllBooks().map { it.bookId })
            assertEquals(1, recyclerViewBooks.adapter!!.itemCount)
            // A finished deletion also leaves edit mode.
            assertEquals(View.GONE, layoutEditActions.visibility)
        }
    }

    @Test
    fun tappingAShelfBookOpensTheReaderThroughTheNetworkProvider() {
        shelve()
        // The row is found by book id, so the test does not depend on the manager's ordering.
        val row = BookshelfManager.getAllBooks().indexOfFirst { it.bookId == "n2001" }
        main().shelf().recyclerViewBooks.row(row).performClick()
        val intent = nextStarted()!!
        assertEquals(ReaderActivity::class.java.name, intent.component?.className)
        assertTrue("n2001" in intent.extraValues())
        val provider = readerProvider() as NetworkDataProvider
        val book = runBlocking { provider.getBookInfo("n2001") }!!
        assertEquals(listOf("深夜书店", "3"), listOf(book.title, book.totalChapters.toString()))
    }

    @Test
    fun profileShowsTheVersionAndOpensThePolicyPages() {
        val activity = main()
        activity.tab(R.id.navigation_profile)
        val profile = (activity.shown() as ProfileFragment).binding
        assertEquals("v1.0", profile.tvVersionName.text.toString())
        // Each policy row must start WebViewActivity with the model's value as the url extra and
        // its keyword as the title extra.
        for ((row, model) in listOf(profile.layoutPrivacyPolicy to PRIVACY_POLICY, profile.layoutUserAgreement to USER_PRIVACY)) {
            row.performClick()
            val intent = nextStarted()!!
            assertEquals(WebViewActivity::class.java.name, intent.component?.className)
            assertEquals(listOf(model.value, model.keyword), listOf(intent.getStringExtra("url"), intent.getStringExtra("title")))
        }
    }

    @Test
    fun webPageShowsTitleProgressAndAnErrorPageWithReload() {
        // startMethod starts the activity through the application; nextStarted returns that
        // intent, so the activity is built from exactly what the app produced.
        WebViewActivity.startMethod(app, PRIVACY_POLICY.value, PRIVACY_POLICY.keyword)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, nextStarted()).setup().get()
        with(activity.binding) {
            val web = shadowOf(webView)
            assertEquals(PRIVACY_POLICY.keyword, tvTitle.text.toString())
            assertEquals(PRIVACY_POLICY.value, web.lastLoadedUrl)
            // Progress below 100 shows the bar with that value; reaching 100 hides it.
            web.webChromeClient.onProgressChanged(webView, 40)
            assertEquals(listOf(40, View.VISIBLE), listOf(progressBar.progress, progressBar.visibility))
            web.webChromeClient.onProgressChanged(webView, 100)
            assertEquals(View.GONE, progressBar.visibility)

            @Suppress("DEPRECATION")
            web.webViewClient.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", PRIVACY_POLICY.value)
            // A failed load reports both the error and the page finish, so the error page is
            // checked only after both calls; it must then be visible with the WebView hidden.
            web.webViewClient.onPageFinished(webView, PRIVACY_POLICY.value)
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(rlDefaultPage.visibility, webView.visibility))
            tvDefaultPageReloading.performClick()
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(rlDefaultPage.visibility, webView.visibility))
            // Tapping reload must hide the error page, show the WebView and call reload exactly
            // once.
            assertEquals(1, web.reloadInvocations)
            ivBack.performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
