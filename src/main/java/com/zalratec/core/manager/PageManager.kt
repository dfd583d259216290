/*
 * Tracks the reader's place in a book as a chapter index plus a page index inside that chapter,
 * splitting chapter text into pages on demand and caching the results. openBook loads the chapter
 * list and the saved reading record, then pages the current chapter and its neighbours. Page
 * flipping works on currentChapterPages. Continuous scrolling works on allPages, a flat list
 * spanning several consecutive chapters; it grows at either end through loadMoreNextPages and
 * loadMorePrevPages and is rebuilt on chapter jumps. Every page list comes from pageCache, and
 * each move writes a reading record through the data provider. Until openBook has run, chapters is
 * empty, so the navigation calls return false.
 */
package com.zalratec.core.manager

import com.zalratec.core.config.ConfigProvider
import com.zalratec.core.data.BookInfo
import com.zalratec.core.data.ChapterInfo
import com.zalratec.core.data.DataProvider
import com.zalratec.core.data.ReadingRecord
import com.zalratec.core.page.PageData
import com.zalratec.core.page.PageSplitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PageManager(
    private val dataProvider: DataProvider,
    private val configProvider: ConfigProvider
) {
    
    /**
     * Set only by openBook; its id is the book id passed to every content request.
     */
    private var currentBook: BookInfo? = null
    private var chapters: List<ChapterInfo> = emptyList()
    /**
     * Zero-based index into chapters; paired with currentPageIndex, which counts pages inside this
     * chapter only, not positions in allPages.
     */
    private var currentChapterIndex = 0
    private var currentPageIndex = 0
    
    private val pageSplitter = PageSplitter()
    
    /**
     * Pages of the chapter at currentChapterIndex. loadChapterPages and the chapter-jump methods
     * replace it, while loadChapterPagesForIndex leaves it untouched.
     */
    private var currentChapterPages: List<PageData> = emptyList()
    
    /**
     * 所有可见页面列表（包括相邻章节的页面，用于支持连续滚动）
     */
    private val allPages = mutableListOf<PageData>()
    
    /**
     * 是否正在加载页面
     */
    private var isLoading = false
    
    /**
     * Keys join the chapter id with the hash of the current reader config. A config change
     * therefore produces new keys instead of reusing pages split under the old settings.
     * mutableMapOf keeps insertion order, which loadChapterPages relies on when it trims the map.
     */
    private val pageCache = mutableMapOf<String, List<PageData>>()
    
    /**
     * Number of chapters on each side of the current one that are paged ahead of time and included
     * in allPages.
     */
    private val preloadChapterCount = 2
    
    /**
     * Runs on the IO dispatcher. It throws if the book is unknown or has no chapters; in that case
     * currentBook may already be set while chapters is empty.
     */
    suspend fun openBook(bookId: String) = withContext(Dispatchers.IO) {
        val book = dataProvider.getBookInfo(bookId)
            ?: throw IllegalArgumentException("Book not found: $bookId")
        
        currentBook = book
        chapters = dataProvider.getChapterList(bookId)
        
        if (chapters.isEmpty()) {
            throw IllegalStateException("No chapters found for book: $bookId")
        }
        
        // Without a saved record, reading starts at chapter 0, page 0.
        val lastRecord = dataProvider.getReadingRecord(bookId)
        if (lastRecord != null) {
            // The stored page index is clamped to the chapter's pages once they are loaded below.
            currentChapterIndex = lastRecord.chapterIndex.coerceIn(0, chapters.size - 1)
            currentPageIndex = lastRecord.pageIndex
        } else {
            currentChapterIndex = 0
            currentPageIndex = 0
        }
        
        loadChapterPages(currentChapterIndex)
        // If the chapter produced no pages, the range collapses to 0..0 and the page index becomes
        // 0.
        currentPageIndex = currentPageIndex.coerceIn(0, (currentChapterPages.size - 1).coerceAtLeast(0))
        preloadAdjacentChapters(currentChapterIndex)
    }
    
    /**
     * Only fills pageCache for up to two chapters after and two before the centre, skipping
     * indices off either end. It changes neither the current chapter nor allPages.
     */
    private suspend fun preloadAdjacentChapters(centerChapterIndex: Int) {
        // 预加载后续章节
        for (i in 1..preloadChapterCount) {
            val nextIndex = centerChapterIndex + i
            if (nextIndex < chapters.size) {
                loadChapterPagesForIndex(nextIndex)
            }
        }
        
        // 预加载前面的章节
        for (i in 1..preloadChapterCount) {
            val prevIndex = centerChapterIndex - i
            if (prevIndex >= 0) {
                loadChapterPagesForIndex(prevIndex)
            }
        }
    }
    
    fun getCurrentPages(): PageGroup {
        val prev = getPrevPageData()
        val current = getCurrentPageData()
        val next = getNextPageData()
        return PageGroup(prev, current, next)
    }
    
    /**
     * 获取所有可见页面（用于连续滚动列表）
     * 包括当前章节及相邻若干章节的页面
     */
    suspend fun getAllChapterPages(): List<PageData> = withContext(Dispatchers.IO) {
        // Builds allPages only on first use or after it has been cleared. Otherwise the existing
        // list, including pages added by loadMore calls, is returned as a copy.
        if (allPages.isEmpty()) {
            loadAllVisiblePages()
        }
        allPages.toList()
    }
    
    /**
     * 加载当前及相邻章节的所有页面到 allPages
     * 用于连续滚动列表展示，支持跨章节滚动
     */
    private suspend fun loadAllVisiblePages() {
        // A second call made while a build is running returns at once, leaving allPages as the
        // first call leaves it.
        if (isLoading) return
        isLoading = true
        
        try {
            allPages.clear()
            
            // 加载当前章节
            loadChapterPages(currentChapterIndex)
            val currentChapterPages = pageCache[getCacheKey(currentChapterIndex)] ?: emptyList()
            allPages.addAll(currentChapterPages)
            
            // 加载后续章节
            for (i in 1..preloadChapterCount) {
                val nextIndex = currentChapterIndex + i
                if (nextIndex < chapters.size) {
                    val nextPages = loadChapterPagesForIndex(nextIndex)
                    if (nextPages.isNotEmpty()) {
                        allPages.addAll(nextPages)
                    }
                }
            }
            
            // 加载前面的章节
            for (i in 1..preloadChapterCount) {
                val prevIndex = currentChapterIndex - i
                if (prevIndex >= 0) {
                    val prevPages = loadChapterPagesForIndex(prevIndex)
                    if (prevPages.isNotEmpty()) {
                        allPages.addAll(0, prevPages)
                    }
                }
            }
        } finally {
            isLoading = false
        }
    }
    
    /**
     * 获取缓存键
     */
    private fun getCacheKey(chapterIndex: Int): String {
        val chapter = chapters.getOrNull(chapterIndex) ?: return ""
        return "${chapter.id}_${configProvider.getReaderConfig().hashCode()}"
    }
    
    /**
     * 加载更多下一章页面到列表末尾
     */
    suspend fun loadMoreNextPages(): Boolean = withContext(Dispatchers.IO) {
        // The chapter of the last page in allPages decides what comes next. If allPages is empty
        // this gives -1, so chapter 0 is loaded.
        val lastChapterIndex = allPages.lastOrNull()?.chapterInfo?.index ?: -1
        if (lastChapterIndex >= chapters.size - 1) {
            return@withContext false // 已经到最后一章
        }
        
        val nextChapterPages = loadChapterPagesForIndex(lastChapterIndex + 1)
        if (nextChapterPages.isNotEmpty()) {
            allPages.addAll(nextChapterPages)
            true
        } else {
            false
        }
    }
    
    /**
     * 加载更多上一章页面到列表开头
     */
    suspend fun loadMorePrevPages(): Boolean = withContext(Dispatchers.IO) {
        // Mirror of loadMoreNextPages. If allPages is empty this gives chapters.size, so the last
        // chapter is loaded.
        val firstChapterIndex = allPages.firstOrNull()?.chapterInfo?.index ?: chapters.size
        if (firstChapterIndex <= 0) {
            return@withContext false // 已经到第一章
        }
        
        val prevChapterPages = loadChapterPagesForIndex(firstChapterIndex - 1)
        if (prevChapterPages.isNotEmpty()) {
            allPages.addAll(0, prevChapterPages)
            true
        } else {
            false
        }
    }
    
    /**
     * 设置当前页面索引（用于滚动同步）
     */
    fun setCurrentPageIndex(pageIndex: Int) {
        // Maps a position in allPages back to a chapter plus an in-chapter page. Out-of-range
        // positions are ignored. The chapter's page list is rebuilt from allPages, and indexOf
        // finds the page by equality.
        if (pageIndex >= 0 && pageIndex < allPages.size) {
            val pageData = allPages[pageIndex]
            currentChapterIndex = pageData.chapterInfo.index
            val chapterPages = allPages.filter { it.chapterInfo.index == currentChapterIndex }
            val chapterPageIndex = chapterPages.indexOf(pageData)
            if (chapterPageIndex != -1) {
                currentPageIndex = chapterPageIndex
                currentChapterPages = chapterPages
                // 异步保存阅读记录
                GlobalScope.launch {
                    saveReadingRecord()
                }
            }
        }
    }
    
    /**
     * 获取全局页面索引
     */
    fun getCurrentPageIndex(): Int {
        // Inverse of setCurrentPageIndex. Example: if the current chapter's first page sits at
        // position 12 in allPages and currentPageIndex is 3, the result is 15. A chapter absent
        // from allPages counts as starting at 0.
        if (allPages.isEmpty()) return 0
        
        val chapterStartIndex = allPages.indexOfFirst { it.chapterInfo.index == currentChapterIndex }.coerceAtLeast(0)
        return chapterStartIndex + currentPageIndex.coerceIn(0, (currentChapterPages.size - 1).coerceAtLeast(0))
    }
    
    /**
     * 获取章节起始页面索引
     */
    fun getChapterStartIndex(chapterIndex: Int): Int {
        if (allPages.isEmpty()) return 0
        // Returns 0 both when the chapter starts the list and when it is not in allPages at all.
        return allPages.indexOfFirst { it.chapterInfo.index == chapterIndex }.coerceAtLeast(0)
    }
    
    /**
     * Both figures are percentages. Example: page index 4 of 10 pages gives chapter progress 50.
     * In chapter index 2 of 8 chapters the book progress is (2 + 0.5) * 100 / 8 = 31.25.
     */
    fun getCurrentProgress(): ReadingProgress {
        val currentChapter = chapters.getOrNull(currentChapterIndex)
        val chapterProgress = if (currentChapterPages.isNotEmpty()) {
            (currentPageIndex + 1) * 100f / currentChapterPages.size
        } else 0f
        val totalProgress = if (chapters.isNotEmpty()) {
            (currentChapterIndex + (chapterProgress / 100f)) * 100f / chapters.size
        } else 0f
        
        return ReadingProgress(
            chapterIndex = currentChapterIndex,
            chapterTitle = currentChapter?.title ?: "",
            chapterProgress = chapterProgress,
            pageIndex = currentPageIndex,
            totalPages = currentChapterPages.size,
            bookProgress = totalProgress
        )
    }
    
    /**
     * Steps back within the chapter first. At page 0 it moves to the previous chapter and lands on
     * its last page, or on 0 if that chapter has no pages.
     */
    suspend fun goToPrevPage(): Boolean = withContext(Dispatchers.IO) {
        if (currentPageIndex > 0) {
            currentPageIndex--
            saveReadingRecord()
            return@withContext true
        }
        
        if (currentChapterIndex > 0) {
            currentChapterIndex--
            loadChapterPages(currentChapterIndex)
            // Read after loadChapterPages, because that call replaces currentChapterPages with the
            // previous chapter's pages.
            currentPageIndex = (currentChapterPages.size - 1).coerceAtLeast(0)
            saveReadingRecord()
            return@withContext true
        }
        
        false
    }
    
    /**
     * Steps forward within the chapter, else opens the next chapter at its first page. It returns
     * false only at the last page of the last chapter.
     */
    suspend fun goToNextPage(): Boolean = withContext(Dispatchers.IO) {
        if (currentPageIndex < currentChapterPages.size - 1) {
            currentPageIndex++
            saveReadingRecord()
            return@withContext true
        }
        
        if (currentChapterIndex < chapters.size - 1) {
            currentChapterIndex++
            loadChapterPages(currentChapterIndex)
            currentPageIndex = 0
            saveReadingRecord()
            return@withContext true
        }
        
        false
    }
    
    suspend fun goToPrevChapter(): Boolean = withContext(Dispatchers.IO) {
        // Unlike goToPrevPage, this opens the previous chapter at its first page and refuses to
        // move if that chapter produced no pages.
        if (currentChapterIndex <= 0) return@withContext false
        
        val targetIndex = currentChapterIndex - 1
        
        // 先检查缓存，如果没有则加载
        val cacheKey = "${chapters[targetIndex].id}_${configProvider.getReaderConfig().hashCode()}"
        if (!pageCache.containsKey(cacheKey)) {
            loadChapterPagesForIndex(targetIndex)
        }
        
        val targetPages = pageCache[cacheKey] ?: emptyList()
        // On failure, the current chapter and page are left as they were.
        if (targetPages.isEmpty()) return@withContext false
        
        // 更新章节索引和页面
        currentChapterIndex = targetIndex
        currentChapterPages = targetPages
        currentPageIndex = 0
        
        // 保存阅读记录并更新页面列表
        saveReadingRecord()
        // Rebuilds allPages around the new chapter, so any scroll positions held against the old
        // list no longer line up.
        updatePagesForChapterChange(targetIndex, isPrevious = true)
        
        // 预加载相邻章节
        preloadAdjacentChapters(currentChapterIndex)
        
        true
    }
    
    suspend fun goToNextChapter(): Boolean = withContext(Dispatchers.IO) {
        // Same sequence as goToPrevChapter, moving one chapter forward.
        if (currentChapterIndex >= chapters.size - 1) return@withContext false
        
        val targetIndex = currentChapterIndex + 1
        
        // 先检查缓存，如果没有则加载
        val cacheKey = "${chapters[targetIndex].id}_${configProvider.getReaderConfig().hashCode()}"
        if (!pageCache.containsKey(cacheKey)) {
            loadChapterPagesForIndex(targetIndex)
        }
        
        val targetPages = pageCache[cacheKey] ?: emptyList()
        if (targetPages.isEmpty()) return@withContext false
        
        // 更新章节索引和页面
        currentChapterIndex = targetIndex
        currentChapterPages = targetPages
        currentPageIndex = 0
        
        // 保存阅读记录并更新页面列表
        saveReadingRecord()
        updatePagesForChapterChange(targetIndex, isPrevious = false)
        
        // 预加载相邻章节
        preloadAdjacentChapters(currentChapterIndex)
        
        true
    }
    
    /**
     * Jumps to any chapter. The requested page is clamped into the chapter's range, so 99 in a
     * 10-page chapter becomes 9 and a negative value becomes 0.
     */
    suspend fun goToChapter(chapterIndex: Int, pageIndex: Int = 0): Boolean = withContext(Dispatchers.IO) {
        if (chapterIndex !in chapters.indices) return@withContext false
        
        val cacheKey = "${chapters[chapterIndex].id}_${configProvider.getReaderConfig().hashCode()}"
        if (!pageCache.containsKey(cacheKey)) {
            loadChapterPagesForIndex(chapterIndex)
        }
        
        val targetPages = pageCache[cacheKey] ?: emptyList()
        if (targetPages.isEmpty()) return@withContext false
        
        // Compared before currentChapterIndex is overwritten, as the change of direction depends
        // on the old value.
        val wasForward = chapterIndex > currentChapterIndex
        
        currentChapterIndex = chapterIndex
        currentChapterPages = targetPages
        currentPageIndex = pageIndex.coerceIn(0, (currentChapterPages.size - 1).coerceAtLeast(0))
        
        // 保存阅读记录并更新页面列表
        saveReadingRecord()
        updatePagesForChapterChange(chapterIndex, isPrevious = !wasForward)
        
        // 预加载相邻章节
        preloadAdjacentChapters(currentChapterIndex)
        
        true
    }
    
    /**
     * 更新页面列表（在章节切换时）
     * 确保目标章节及其前后预加载章节的页面都被包含在 allPages 中
     */
    private suspend fun updatePagesForChapterChange(targetChapterIndex: Int, isPrevious: Boolean) {
        val newPages = mutableListOf<PageData>()
        
        // 加载目标章节及其前后预加载的章节
        val startIndex = (targetChapterIndex - preloadChapterCount).coerceAtLeast(0)
        val endIndex = (targetChapterIndex + preloadChapterCount).coerceAtMost(chapters.size - 1)
        
        for (i in startIndex..endIndex) {
            val chapterPages = loadChapterPagesForIndex(i)
            if (chapterPages.isNotEmpty()) {
                newPages.addAll(chapterPages)
            }
        }
        
        allPages.clear()
        allPages.addAll(newPages)
    }
    
    /**
     * Discards every cached split and the scroll list, then re-splits only the current chapter.
     * The page index is clamped because the new split may have fewer pages. Neighbouring chapters
     * and allPages are rebuilt later, on demand.
     */
    suspend fun refreshPages() = withContext(Dispatchers.IO) {
        pageCache.clear()
        allPages.clear()
        
        if (currentChapterIndex in chapters.indices) {
            loadChapterPages(currentChapterIndex, forceReload = true)
            currentPageIndex = currentPageIndex.coerceIn(0, (currentChapterPages.size - 1).coerceAtLeast(0))
        }
    }
    
    /**
     * 获取目录列表
     */
    fun getChapterList(): List<ChapterInfo> = chapters
    
    /**
     * Loads the chapter and makes it current by setting currentChapterPages. A cache hit skips
     * fetching and splitting unless forceReload is set. Blank or missing content leaves the
     * chapter with no pages and caches nothing, so the next call fetches it again.
     */
    private suspend fun loadChapterPages(chapterIndex: Int, forceReload: Boolean = false) {
        val chapter = chapters.getOrNull(chapterIndex) ?: return
        val cacheKey = "${chapter.id}_${configProvider.getReaderConfig().hashCode()}"
        
        if (!forceReload && pageCache.containsKey(cacheKey)) {
            currentChapterPages = pageCache[cacheKey] ?: emptyList()
            return
        }
        
        val content = dataProvider.getChapterContent(currentBook?.id ?: "", chapter.id)
        
        if (content.isNullOrBlank()) {
            currentChapterPages = emptyList()
            return
        }
        
        // Pages are always split for a fixed 1080 by 1920 size, plus the current reader config.
        val splitConfig = PageSplitter.SplitConfig(
            screenWidth = 1080,
            screenHeight = 1920,
            config = configProvider.getReaderConfig()
        )
        
        val pages = pageSplitter.splitChapter(chapter, content, splitConfig).pages
        currentChapterPages = pages
        pageCache[cacheKey] = pages
        
        // Once the cache holds more than 10 chapters, the entry inserted earliest is removed. Only
        // this path trims the cache.
        if (pageCache.size > 10) {
            val oldestKey = pageCache.keys.first()
            pageCache.remove(oldestKey)
        }
    }
    
    /**
     * 加载指定章节的页面（不修改当前章节状态）
     */
    private suspend fun loadChapterPagesForIndex(chapterIndex: Int): List<PageData> {
        val chapter = chapters.getOrNull(chapterIndex) ?: return emptyList()
        val cacheKey = "${chapter.id}_${configProvider.getReaderConfig().hashCode()}"
        
        if (pageCache.containsKey(cacheKey)) {
            return pageCache[cacheKey] ?: emptyList()
        }
        
        val content = dataProvider.getChapterContent(currentBook?.id ?: "", chapter.id)
        
        if (content.isNullOrBlank()) {
            return emptyList()
        }
        
        val splitConfig = PageSplitter.SplitConfig(
            screenWidth = 1080,
            screenHeight = 1920,
            config = configProvider.getReaderConfig()
        )
        
        val pages = pageSplitter.splitChapter(chapter, content, splitConfig).pages
        pageCache[cacheKey] = pages
        
        return pages
    }
    
    /**
     * At a chapter's first page, it only looks in the cache for the previous chapter's last page.
     * It returns null when that chapter has not been paged yet.
     */
    private fun getPrevPageData(): PageData? {
        return if (currentPageIndex > 0) {
            currentChapterPages.getOrNull(currentPageIndex - 1)
        } else if (currentChapterIndex > 0) {
            val prevChapterKey = "${chapters[currentChapterIndex - 1].id}_${configProvider.getReaderConfig().hashCode()}"
            pageCache[prevChapterKey]?.lastOrNull()
        } else null
    }
    
    private fun getCurrentPageData(): PageData? {
        return currentChapterPages.getOrNull(currentPageIndex)
    }
    
    /**
     * Mirror of getPrevPageData: it returns the next chapter's first page only if that chapter is
     * already cached.
     */
    private fun getNextPageData(): PageData? {
        return if (currentPageIndex < currentChapterPages.size - 1) {
            currentChapterPages.getOrNull(currentPageIndex + 1)
        } else if (currentChapterIndex < chapters.size - 1) {
            val nextChapterKey = "${chapters[currentChapterIndex + 1].id}_${configProvider.getReaderConfig().hashCode()}"
            pageCache[nextChapterKey]?.firstOrNull()
        } else null
    }
    
    /**
     * 获取当前章节索引
     */
    fun getCurrentChapterIndex(): Int = currentChapterIndex
    
    /**
     * 获取当前书籍信息
     */
    fun getCurrentBook(): BookInfo? = currentBook
    
    /**
     * Does nothing before a book is open. The stored progress is the in-chapter percentage, not
     * the book-wide one.
     */
    private suspend fun saveReadingRecord() {
        val book = currentBook ?: return
        val chapter = chapters.getOrNull(currentChapterIndex) ?: return
        
        val record = ReadingRecord(
            bookId = book.id,
            chapterId = chapter.id,
            chapterIndex = currentChapterIndex,
            pageIndex = currentPageIndex,
            progress = getCurrentProgress().chapterProgress,
            lastReadTime = System.currentTimeMillis()
        )
        
        dataProvider.saveReadingRecord(record)
    }
}
