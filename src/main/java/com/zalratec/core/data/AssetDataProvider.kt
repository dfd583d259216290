/*
 * Serves books from JSON assets, which Gson parses into the private BookFile and ChapterFile
 * shapes and caches per book id. getBookInfo, getChapterList and getChapterContent all go through
 * loadBook on the IO dispatcher, so a parsed file is reused for the life of the provider. Chapter
 * ids are derived from the book id and the chapter's 1-based position. Reading records are stored
 * as JSON strings in one MMKV store, one key per book id.
 */
package com.zalratec.core.data

import android.content.Context
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * 内置书籍数据提供者
 * 读取随应用附带的 assets/books/<bookId>.json（书籍信息与各章正文，段落以空行分隔），
 * 阅读记录按书籍ID保存在 MMKV 中；未附带的书籍ID返回 null
 */
class AssetDataProvider(context: Context) : DataProvider {

    private class BookFile(
        val id: String,
        val title: String,
        val author: String,
        val description: String,
        val coverUrl: String,
        val wordCount: String,
        val chapters: List<ChapterFile>
    )

    private class ChapterFile(val title: String, val content: String)

    private val assets = context.applicationContext.assets
    private val gson = Gson()
    private val books = mutableMapOf<String, BookFile>()
    private val mmkv: MMKV

    init {
        // MMKV must be initialised before mmkvWithID can open the store.
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID("reading_records")
    }

    @Synchronized
    private fun loadBook(bookId: String): BookFile? = books[bookId] ?: try {
        assets.open("books/$bookId.json").reader().use { gson.fromJson(it, BookFile::class.java) }
            ?.also { books[bookId] = it }
    } catch (e: IOException) {
        null
    }

    /**
     * For example, book "b1" at index 0 gives "b1_1".
     */
    private fun chapterId(bookId: String, index: Int) = "${bookId}_${index + 1}"

    override suspend fun getBookInfo(bookId: String): BookInfo? = withContext(Dispatchers.IO) {
        loadBook(bookId)?.let {
            BookInfo(it.id, it.title, it.author, it.description, it.coverUrl, it.chapters.size, it.wordCount)
        }
    }

    override suspend fun getChapterList(bookId: String): List<ChapterInfo> = withContext(Dispatchers.IO) {
        loadBook(bookId)?.chapters?.mapIndexed { index, chapter ->
            ChapterInfo(chapterId(bookId, index), bookId, chapter.title, index, chapter.content.length)
        } ?: emptyList()
    }

    override suspend fun getChapterContent(bookId: String, chapterId: String): String? =
        withContext(Dispatchers.IO) {
            // Rebuilds each chapter's id and compares it with the one given. An id that matches no
            // chapter gives null.
            loadBook(bookId)?.chapters?.withIndex()?.find { chapterId(bookId, it.index) == chapterId }?.value?.content
        }

    override suspend fun saveReadingRecord(record: ReadingRecord): Boolean {
        // One key per book, so a new record replaces the previous one. The method always reports
        // true.
        mmkv.encode(record.bookId, gson.toJson(record))
        return true
    }

    override suspend fun getReadingRecord(bookId: String): ReadingRecord? =
        mmkv.decodeString(bookId, null)?.let { gson.fromJson(it, ReadingRecord::class.java) }
}
