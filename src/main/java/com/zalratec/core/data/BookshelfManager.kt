/*
 * Keeps the bookshelf as one JSON array string under a single MMKV key. Every change loads the
 * whole list through getAllBooks, edits it in memory and writes it all back through saveBooks.
 * Reads always return books sorted by lastReadTime, newest first, so the stored order follows that
 * sort after any write.
 */
package com.zalratec.core.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * 书架管理器
 */
object BookshelfManager {
    
    /**
     * Resolved on first access, so MMKV must be initialized before any method here runs.
     */
    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }
    
    private val gson = Gson()
    private const val KEY_BOOKSHELF = "bookshelf_items"
    
    /**
     * 添加书籍到书架
     */
    fun addBook(bookInfo: BookInfo): Boolean {
        return try {
            val books = getAllBooks().toMutableList()
            
            // 检查是否已存在
            if (books.any { it.bookId == bookInfo.id }) {
                // A duplicate id returns false and nothing is written.
                return false
            }
            
            // Arguments are positional, so their order must match BookshelfItem's constructor.
            val shelfItem = BookshelfItem(
                bookInfo.id,
                bookInfo.title,
                bookInfo.author,
                bookInfo.coverUrl,
                bookInfo.description,
                bookInfo.totalChapters,
                0,
                0,
                System.currentTimeMillis(),
                System.currentTimeMillis()
            )
            
            books.add(shelfItem)
            saveBooks(books)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    
    /**
     * 从书架移除书籍
     */
    fun removeBook(bookId: String): Boolean {
        return try {
            val books = getAllBooks().toMutableList()
            // Removes every entry with that id, and writes only if at least one was removed.
            val removed = books.removeAll { it.bookId == bookId }
            if (removed) {
                saveBooks(books)
            }
            removed
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    
    /**
     * 检查书籍是否在书架中
     */
    fun isBookInShelf(bookId: String): Boolean {
        return getAllBooks().any { it.bookId == bookId }
    }
    
    /**
     * 获取书架中的书籍
     */
    fun getBook(bookId: String): BookshelfItem? {
        return getAllBooks().find { it.bookId == bookId }
    }
    
    /**
     * 更新书籍阅读进度
     */
    fun updateBookProgress(bookId: String, chapterIndex: Int): Boolean {
        return try {
            val books = getAllBooks().toMutableList()
            val index = books.indexOfFirst { it.bookId == bookId }
            if (index != -1) {
                val book = books[index]
                // The total chapter count comes from the stored item, not from fresh book info.
                books[index] = book.updateProgress(chapterIndex, book.totalChapters)
                saveBooks(books)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    
    /**
     * 获取所有书籍
     */
    fun getAllBooks(): List<BookshelfItem> {
        return try {
            // A missing key decodes as "[]", which gives an empty list.
            val json = mmkv.decodeString(KEY_BOOKSHELF, "[]")
            val type = object : TypeToken<List<BookshelfItem>>() {}.type
            val books = gson.fromJson<List<BookshelfItem>>(json, type)
            books.sortedByDescending { it.lastReadTime }
        } catch (e: Exception) {
            e.printStackTrace()
            // Unreadable JSON yields an empty list, so a later add or update would write back only
            // the new list and replace the stored data.
            emptyList()
        }
    }
    
    /**
     * 保存书籍列表
     */
    private fun saveBooks(books: List<BookshelfItem>) {
        val json = gson.toJson(books)
        mmkv.encode(KEY_BOOKSHELF, json)
    }
    
    /**
     * 清空书架
     */
    fun clearBookshelf() {
        // After removal, getAllBooks falls back to the "[]" default.
        mmkv.remove(KEY_BOOKSHELF)
    }
}
