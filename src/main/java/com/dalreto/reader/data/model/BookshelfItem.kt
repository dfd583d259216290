/*
 * Holds one shelved book with its reading position. It converts to the BookItem shown by the
 * interface and produces updated copies as the reader advances.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName
import com.dalreto.reader.main.model.BookItem

/**
 * 书架书籍数据模型
 * 包含了书籍的基本信息和阅读进度
 */
data class BookshelfItem(
    @SerializedName("bookId") val bookId: String,
    @SerializedName("title") val title: String,
    @SerializedName("author") val author: String,
    @SerializedName("coverUrl") val coverUrl: String,
    @SerializedName("description") val description: String,
    @SerializedName("totalChapters") val totalChapters: Int,
    @SerializedName("currentChapterIndex") val currentChapterIndex: Int = 0,
    @SerializedName("progress") val progress: Int = 0, // 0-100
    @SerializedName("addTime") val addTime: Long = System.currentTimeMillis(),
    @SerializedName("lastReadTime") val lastReadTime: Long = System.currentTimeMillis()
) {
    // 转成界面展示的 BookItem
    fun toBookItem() = BookItem(
        id = bookId,
        title = title,
        author = author,
        progress = progress,
        coverUrl = coverUrl
    )
    
    // 更新进度后的新实例
    fun updateProgress(chapterIndex: Int, totalChapters: Int): BookshelfItem {
        // Progress counts the current chapter as read, so index 4 of 10 gives (4+1)*100/10 = 50.
        // Integer division rounds down, coerceIn caps an index past the end at 100, and zero total
        // chapters gives 0.
        val newProgress = if (totalChapters > 0) {
            ((chapterIndex + 1) * 100 / totalChapters).coerceIn(0, 100)
        } else 0
        
        // Returns a new instance, leaving this one unchanged, and keeps the stored totalChapters
        // field as it was.
        return copy(
            currentChapterIndex = chapterIndex,
            progress = newProgress,
            lastReadTime = System.currentTimeMillis()
        )
    }
}
