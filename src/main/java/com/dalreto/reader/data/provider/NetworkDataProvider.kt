/*
 * Supplies book details, chapter lists and chapter text through the DataProvider contract,
 * fetching chapters from a remote API and holding results in per-instance memory caches.
 * getBookInfo answers only for the novel passed to the constructor, and it calls getChapterList
 * for the chapter count, so one call can fill both caches. Chapter text is converted from HTML to
 * plain text before it is cached under its chapter ID. The three fetch methods print caught
 * exceptions and return null or an empty list instead of throwing. Reading records are neither
 * stored nor returned, and clearCache empties all three caches.
 */
package com.dalreto.reader.data.provider

import com.dalreto.reader.data.api.ApiService
import com.dalreto.reader.data.api.NetworkConfig
import com.dalreto.reader.data.model.Novel
import com.dalreto.reader.utils.DataConverter
import com.zalratec.core.data.BookInfo
import com.zalratec.core.data.ChapterInfo
import com.zalratec.core.data.DataProvider
import com.zalratec.core.data.ReadingRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 网络数据提供者
 * 
 * 从API获取章节列表和内容，书籍信息来自构造时传入的小说
 */
class NetworkDataProvider(private val currentNovel: Novel? = null) : DataProvider {
    
    private val apiService: ApiService = NetworkConfig.apiService
    
    // 缓存章节列表
    private var cachedChapterList: List<ChapterInfo>? = null
    
    // 缓存章节内容
    private val chapterContentCache = mutableMapOf<String, String>()
    
    // 缓存书籍信息
    private var cachedBookInfo: BookInfo? = null
    
    override suspend fun getBookInfo(bookId: String): BookInfo? = withContext(Dispatchers.IO) {
        try {
            // 如果已缓存匹配的书籍信息，直接返回
            if (cachedBookInfo?.id == bookId) {
                return@withContext cachedBookInfo
            }
            
            // 使用构造时传入的novel参数
            val novel = currentNovel
            // Any bookId other than the constructor novel's novelId, or a missing novel, falls
            // through to null.
            if (novel != null && novel.novelId == bookId) {
                // This also fills the chapter-list cache. A failed fetch still yields a BookInfo
                // with a count of 0, which is not cached, so the next call fetches again.
                val chapters = getChapterList(bookId)
                val bookInfo = DataConverter.novelToBookInfo(novel, chapters.size)
                if (chapters.isNotEmpty()) cachedBookInfo = bookInfo
                return@withContext bookInfo
            }
            
            // 如果没有传入novel或novel.novelId不匹配，返回null
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * The cached list counts as a hit only when it is non-empty and its first entry carries the
     * requested bookId, so an empty result is fetched again on every call.
     */
    override suspend fun getChapterList(bookId: String): List<ChapterInfo> = withContext(Dispatchers.IO) {
        try {
            // 检查缓存
            if (cachedChapterList != null && cachedChapterList!!.isNotEmpty() &&
                cachedChapterList!![0].bookId == bookId) {
                return@withContext cachedChapterList!!
            }
            
            // 从API获取章节列表，这里使用bookId作为novelId
            val response = apiService.getChapterList(novelId = bookId)
            
            if (response.isSuccessful) {
                val baseResponse = response.body()
                if (baseResponse?.isSuccess() == true) {
                    val chapterPage = baseResponse.data
                    if (chapterPage != null) {
                        // Only the records of the page in the response are mapped; passing bookId
                        // stamps it on each ChapterInfo, which the cache check above depends on.
                        val chapters = chapterPage.records.map { chapterItem ->
                            DataConverter.chapterItemToChapterInfo(chapterItem, bookId)
                        }
                        cachedChapterList = chapters
                        return@withContext chapters
                    }
                }
            }
            
            // Reached on an HTTP failure, a body that is missing or reports failure, or null data;
            // nothing is cached, so the next call retries.
            emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
    
    override suspend fun getChapterContent(bookId: String, chapterId: String): String? = 
        withContext(Dispatchers.IO) {
            try {
                // 检查缓存
                if (chapterContentCache.containsKey(chapterId)) {
                    return@withContext chapterContentCache[chapterId]
                }
                
                // 从API获取章节内容
                val response = apiService.getChapterDetail(chapterId = chapterId)
                
                if (response.isSuccessful) {
                    val baseResponse = response.body()
                    if (baseResponse?.isSuccess() == true) {
                        val chapterDetail = baseResponse.data
                        if (chapterDetail != null) {
                            // 将HTML内容转换为纯文本
                            val plainContent = DataConverter.htmlToPlainText(chapterDetail.content)
                            chapterContentCache[chapterId] = plainContent
                            return@withContext plainContent
                        }
                    }
                }
                
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    
    /**
     * Returns true without storing anything.
     */
    override suspend fun saveReadingRecord(record: ReadingRecord): Boolean {
        // 这里不保存阅读记录，仅返回成功
        return true
    }
    
    override suspend fun getReadingRecord(bookId: String): ReadingRecord? {
        // 这里不提供阅读记录，返回null
        return null
    }
    
    /**
     * 清空缓存
     */
    fun clearCache() {
        // Resetting the book info along with the chapter list means the next getBookInfo refetches
        // chapters for its count.
        cachedBookInfo = null
        cachedChapterList = null
        chapterContentCache.clear()
    }
    
    /**
     * 预加载章节内容
     */
    suspend fun preloadChapterContent(bookId: String, chapterIds: List<String>) {
        withContext(Dispatchers.IO) {
            // Chapters load one after another in list order, and already cached IDs are skipped. A
            // failed fetch leaves its chapter uncached, so a later read retries it.
            chapterIds.forEach { chapterId ->
                if (!chapterContentCache.containsKey(chapterId)) {
                    try {
                        getChapterContent(bookId, chapterId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
