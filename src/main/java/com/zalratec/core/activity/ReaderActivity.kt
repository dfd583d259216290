/*
 * Opens one book and shows it page by page in a ReaderViewPager. onCreate builds a PageManager
 * from the companion's dataProvider, or an AssetDataProvider, plus the saved reader config, wires
 * the pager and menu callbacks, and then openBook loads the book in lifecycleScope. Pager page
 * changes are written back into PageManager, and updateProgress then refreshes the labels, the
 * chapter-list highlight and the shelf progress. Setting changes go through changeConfig, which
 * raises repaginating so that page events fired while the pager is rebuilt are ignored.
 * dataProvider lives in the companion, so every instance shares it, and it must be set before an
 * activity's onCreate runs.
 */
package com.zalratec.core.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranor.library.utils.StatusBarUtil
import com.zalratec.core.R
import com.zalratec.core.adapter.ChapterAdapter
import com.zalratec.core.config.DefaultConfigProvider
import com.zalratec.core.config.PageDirection
import com.zalratec.core.config.ReadTheme
import com.zalratec.core.data.AssetDataProvider
import com.zalratec.core.data.BookshelfManager
import com.zalratec.core.data.DataProvider
import com.zalratec.core.databinding.ActivityReaderBinding
import com.zalratec.core.manager.PageManager
import com.zalratec.core.widget.ReaderViewPager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 阅读页：打开书籍并分页显示，菜单中提供目录、上下章、字号、主题、翻页方向与书签
 */
class ReaderActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_BOOK_ID = "book_id"
        private const val EXTRA_BOOK_TITLE = "book_title"

        /** 小、中、大、特大四档字号 */
        private val FONT_SIZES = intArrayOf(26, 40, 54, 68)

        /** 未设置时使用随应用附带的书籍 */
        private var dataProvider: DataProvider? = null

        /**
         * A missing book id extra becomes an empty id in onCreate, not a crash.
         */
        fun start(context: Context, bookId: String, bookTitle: String) {
            context.startActivity(
                Intent(context, ReaderActivity::class.java)
                    .putExtra(EXTRA_BOOK_ID, bookId)
                    .putExtra(EXTRA_BOOK_TITLE, bookTitle)
            )
        }

        fun setDataProvider(provider: DataProvider) {
            dataProvider = provider
        }

        fun clearDataProvider() {
            dataProvider = null
        }
    }

    /**
     * These three are not private so that extension functions in this package, such as
     * goToChapter, can reach them. All are assigned in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityReaderBinding
    lateinit var pageManager: PageManager
    lateinit var chapterAdapter: ChapterAdapter

    private lateinit var configProvider: DefaultConfigProvider
    private lateinit var bookId: String
    /**
     * Mirrors the last setMenuVisible argument. onToggleMenu and the back callback read it to
     * decide what to do.
     */
    private var menuVisible = false
    /**
     * True from the start of changeConfig until its coroutine has set the new pages and waited 50
     * ms. While it is true, the pager's page-change and load-more callbacks are dropped.
     */
    private var repaginating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setFullScreen(this)
        StatusBarUtil.setStatusBarHeight(this, binding.statusBarGuide)

        // The Elvis fallback keeps the lateinit bookId assigned even without the extra.
        bookId = intent.getStringExtra(EXTRA_BOOK_ID) ?: ""
        binding.tvBookTitle.text = intent.getStringExtra(EXTRA_BOOK_TITLE)
        configProvider = DefaultConfigProvider(this)
        pageManager = PageManager(dataProvider ?: AssetDataProvider(this), configProvider)
        // Drawer clicks run chapterDrawerLoad in lifecycleScope, so a load still running is
        // cancelled when the activity is destroyed.
        chapterAdapter = ChapterAdapter { index, chapter ->
            lifecycleScope.launch { chapterDrawerLoad(index, chapter) }
        }
        binding.chapterDrawer.layoutManager = LinearLayoutManager(this)
        binding.chapterDrawer.adapter = chapterAdapter

        // The pager listener and config are in place before openBook, so the first pages arrive at
        // a configured pager. updateBookmark uses the intent's id because the book has not loaded
        // yet.
        setupPager()
        binding.setupMenu()
        applyConfig()
        setMenuVisible(false)
        updateBookmark()
        openBook()
    }

    private fun openBook() {
        lifecycleScope.launch {
            try {
                pageManager.openBook(bookId)
                val pages = pageManager.getAllChapterPages()
                // An empty page list is reported like a chapter failure. showError returns Unit,
                // which is what return@launch needs.
                if (pages.isEmpty()) return@launch showError(R.string.error_chapter_load_failed)
                // The chapter list goes to the adapter before the pages, so the drawer already
                // knows the current chapter when the first progress update runs.
                chapterAdapter.updateChapters(pageManager.getChapterList(), pageManager.getCurrentChapterIndex())
                binding.readerViewpager.setPages(pages, pageManager.getCurrentPageIndex())
                updateProgress()
            } catch (e: CancellationException) {
                throw e
            } catch (e: IllegalArgumentException) {
                showError(R.string.error_book_not_found)
            } catch (e: IllegalStateException) {
                showError(R.string.error_chapter_load_failed)
            } catch (e: Exception) {
                showError(R.string.error_network)
            }
        }
    }

    /** 显示错误，并打开菜单以便返回 */
    private fun showError(messageId: Int) {
        // The chapter-info label keeps the message after the toast disappears.
        binding.tvChapterInfo.setText(messageId)
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
        setMenuVisible(true)
    }

    private fun setupPager() {
        binding.readerViewpager.setPageChangeListener(object : ReaderViewPager.PageChangeListener {
            override fun onPageChanged(isNext: Boolean) {
                // Skipping here keeps PageManager's index untouched, so changeConfig can restore
                // the reader to the page they were on.
                if (repaginating) return
                // The pager's position is taken as the truth and stored before updateProgress
                // reads it back through getCurrentProgress.
                pageManager.setCurrentPageIndex(binding.readerViewpager.getCurrentPageIndex())
                updateProgress()
            }

            override fun onRequestNextPages() {
                // Pages are re-sent only when loadMoreNextPages reports that something was added.
                // The whole list is replaced, positioned at PageManager's current index.
                if (!repaginating) lifecycleScope.launch { if (pageManager.loadMoreNextPages()) showPages() }
            }

            override fun onRequestPrevPages() {
                if (!repaginating) lifecycleScope.launch { if (pageManager.loadMorePrevPages()) showPages() }
            }

            override fun onToggleMenu() = setMenuVisible(!menuVisible)
        })
    }

    private suspend fun showPages() {
        binding.readerViewpager.setPages(pageManager.getAllChapterPages(), pageManager.getCurrentPageIndex())
    }

    /**
     * Written as an extension on the binding so its views can be named without a binding prefix.
     */
    private fun ActivityReaderBinding.setupMenu() {
        btnBack.setOnClickListener { finish() }
        overlay.setOnClickListener { setMenuVisible(false) }
        btnChapterMenu.setOnClickListener {
            // The menu is hidden before the drawer opens, so the two never show at once.
            setMenuVisible(false)
            drawerLayout.openDrawer(chapterDrawer)
        }
        btnPrevChapter.setOnClickListener { prevChapterClick(binding) }
        btnNextChapter.setOnClickListener { nextChapterClick(binding) }
        // Button i saves FONT_SIZES[i]. For example, btnFontLarge at index 2 saves 54.
        listOf(btnFontSmall, btnFontMedium, btnFontLarge, btnFontXlarge).forEachIndexed { i, button ->
            button.setOnClickListener { changeConfig { configProvider.saveFontSize(FONT_SIZES[i]) } }
        }
        btnThemeLight.setOnClickListener { changeConfig { configProvider.saveTheme(ReadTheme.LIGHT) } }
        btnThemeDark.setOnClickListener { changeConfig { configProvider.saveTheme(ReadTheme.DARK) } }
        btnDirectionHorizontal.setOnClickListener {
            changeConfig { configProvider.savePageDirection(PageDirection.HORIZONTAL) }
        }
        btnDirectionVertical.setOnClickListener {
            changeConfig { configProvider.savePageDirection(PageDirection.VERTICAL) }
        }
        btnBookmark.setOnClickListener { toggleBookmark() }
        // Back presses are handled in this order: an open drawer closes first, then a visible menu
        // hides, and only then does the activity finish. Passing the activity as owner ties the
        // callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this@ReaderActivity) {
            when {
                drawerLayout.isDrawerOpen(chapterDrawer) -> drawerLayout.closeDrawer(chapterDrawer)
                menuVisible -> setMenuVisible(false)
                else -> finish()
            }
        }
    }

    private fun setMenuVisible(visible: Boolean) {
        menuVisible = visible
        // GONE rather than INVISIBLE, so the hidden menu views take no layout space.
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.readerToolbar.visibility = visibility
        binding.readerSettings.visibility = visibility
        binding.overlay.visibility = visibility
        binding.readerViewpager.setMenuVisible(visible)
    }

    /** 保存设置后立即应用，并按新设置重新分页，停在原来的页 */
    private fun changeConfig(save: () -> Unit) {
        // The value is saved first so that applyConfig, which reads from configProvider, sees the
        // new setting.
        save()
        // 切换方向时 ViewPager2 会先选中第一页，重新分页完成前不把这类翻页当作阅读位置
        repaginating = true
        applyConfig()
        lifecycleScope.launch {
            // After refreshPages, PageManager's current index is the page to return to. It is
            // captured as target before the list is handed over.
            pageManager.refreshPages()
            val pages = pageManager.getAllChapterPages()
            val target = pageManager.getCurrentPageIndex()
            binding.readerViewpager.setPages(pages, target)
            // A fixed 50 ms wait, not a completion signal, gives the pager time to apply the new
            // list. The flag is cleared before forceGoToPosition, so the jump's own page-change
            // event is recorded normally.
            delay(50L)
            repaginating = false
            binding.readerViewpager.forceGoToPosition(target, false)
            updateProgress()
        }
    }

    /**
     * Pushes the stored config into the pager and background, then marks each option button whose
     * value equals the stored one.
     */
    private fun applyConfig() {
        val config = configProvider.getReaderConfig()
        binding.readerViewpager.setConfig(config)
        binding.readerViewpager.setBackgroundColor(config.theme.backgroundColor)
        listOf(binding.btnFontSmall, binding.btnFontMedium, binding.btnFontLarge, binding.btnFontXlarge)
            .forEachIndexed { i, button ->
                button.mark(config.fontSize == FONT_SIZES[i], R.drawable.font_size_btn_bg, R.drawable.font_size_btn_selected_bg)
            }
        binding.btnThemeLight.mark(config.theme == ReadTheme.LIGHT, R.drawable.theme_btn_bg, R.drawable.theme_btn_selected_bg)
        binding.btnThemeDark.mark(config.theme == ReadTheme.DARK, R.drawable.theme_btn_bg, R.drawable.theme_btn_selected_bg)
        binding.btnDirectionHorizontal.mark(
            config.pageDirection == PageDirection.HORIZONTAL, R.drawable.animation_btn_bg, R.drawable.animation_btn_selected_bg
        )
        binding.btnDirectionVertical.mark(
            config.pageDirection == PageDirection.VERTICAL, R.drawable.animation_btn_bg, R.drawable.animation_btn_selected_bg
        )
    }

    /**
     * Sets both isSelected and the background, so state-based drawables and the explicit
     * background agree.
     */
    private fun View.mark(selected: Boolean, background: Int, selectedBackground: Int) {
        isSelected = selected
        setBackgroundResource(if (selected) selectedBackground else background)
    }

    private fun toggleBookmark() {
        // Does nothing until a book has loaded.
        val book = pageManager.getCurrentBook() ?: return
        if (BookshelfManager.isBookInShelf(book.id)) {
            BookshelfManager.removeBook(book.id)
            Toast.makeText(this, "已移出书架", Toast.LENGTH_SHORT).show()
        } else {
            BookshelfManager.addBook(book)
            // A newly shelved book starts with the current chapter as its progress.
            BookshelfManager.updateBookProgress(book.id, pageManager.getCurrentChapterIndex())
            Toast.makeText(this, "已加入书架", Toast.LENGTH_SHORT).show()
        }
        updateBookmark()
    }

    private fun updateBookmark() {
        // Keyed by the intent's id, so it also works before the book loads. toggleBookmark uses
        // the loaded book's id instead.
        val inShelf = BookshelfManager.isBookInShelf(bookId)
        binding.btnBookmark.setImageResource(if (inShelf) R.drawable.ic_bookmark_added else R.drawable.ic_bookmark_add)
        binding.btnBookmark.setColorFilter(getColor(if (inShelf) R.color.bookmark_added else R.color.bookmark_normal))
    }

    /** 刷新章节、页码与进度显示，并记入书架进度 */
    fun updateProgress() {
        val progress = pageManager.getCurrentProgress()
        // For example, chapter title "C3", pageIndex 4 and totalPages 12 give "C3  5/12", because
        // pageIndex is zero-based.
        binding.tvChapterInfo.text = "${progress.chapterTitle}  ${progress.pageIndex + 1}/${progress.totalPages}"
        // A bookProgress of 37.46 shows as "37.5%", while the bar gets 37 because toInt truncates.
        binding.tvProgressPercent.text = "%.1f%%".format(progress.bookProgress)
        binding.progressBar.progress = progress.bookProgress.toInt()
        chapterAdapter.updateCurrentChapter(progress.chapterIndex)
        // Runs on every progress refresh, including each page turn.
        BookshelfManager.updateBookProgress(bookId, progress.chapterIndex)
    }

    /** 跳到上一章或下一章并显示其首页 */
    fun smoothChapterTransition(targetChapterIndex: Int, isNext: Boolean) {
        lifecycleScope.launch {
            // The move itself comes from goToAdjacentChapter. targetChapterIndex is used only to
            // find the first page afterwards, and a false return leaves the view unchanged. Unlike
            // changeConfig, repaginating is not raised here.
            if (!goToAdjacentChapter(isNext)) return@launch
            val target = pageManager.getChapterStartIndex(targetChapterIndex)
            binding.readerViewpager.setPages(pageManager.getAllChapterPages(), target)
            // 与目录跳转相同：等列表更新完成后再定位
            delay(50L)
            binding.readerViewpager.forceGoToPosition(target, false)
            updateProgress()
        }
    }
}
