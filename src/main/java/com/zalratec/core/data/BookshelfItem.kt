/*
 * Holds one bookshelf entry whose Gson field names are fixed by SerializedName. updateProgress
 * derives a whole-number percentage from a chapter index and returns a changed copy instead of
 * mutating the entry.
 */
package com.zalratec.core.data

import com.google.gson.annotations.SerializedName

/**
 * 书架条目，包含书籍信息及阅读进度
 */
data class BookshelfItem(
    /** 书籍ID */
    @SerializedName("bookId")
    val bookId: String,

    /** 书名 */
    @SerializedName("title")
    val title: String,

    /** 作者 */
    @SerializedName("author")
    val author: String,

    /** 封面URL */
    @SerializedName("coverUrl")
    val coverUrl: String,

    /** 简介 */
    @SerializedName("description")
    val description: String,

    /** 总章节数 */
    @SerializedName("totalChapters")
    val totalChapters: Int,

    /** 当前阅读章节索引 */
    @SerializedName("currentChapterIndex")
    val currentChapterIndex: Int = 0,

    /** 阅读进度百分比 0-100 */
    @SerializedName("progress")
    val progress: Int = 0,

    /** 加入书架时间（时间戳） */
    @SerializedName("addTime")
    val addTime: Long = System.currentTimeMillis(),

    /** 最后阅读时间（时间戳） */
    @SerializedName("lastReadTime")
    val lastReadTime: Long = System.currentTimeMillis()
) {
    /**
     * 根据当前章节索引更新进度百分比
     */
    fun updateProgress(chapterIndex: Int, totalChapters: Int): BookshelfItem {
        // Integer division counts the current chapter as read, so index 0 of 3 gives 33 and index
        // 2 of 3 gives 100. A zero or negative total gives 0.
        val newProgress = if (totalChapters > 0) {
            ((chapterIndex + 1) * 100 / totalChapters)
        } else 0
        // An index past the end, such as 5 of 3, would give 200, which is stored as 100, while the
        // index itself is stored unclamped.
        return copy(
            currentChapterIndex = chapterIndex,
            progress = newProgress.coerceIn(0, 100),
            lastReadTime = System.currentTimeMillis()
        )
    }
}
