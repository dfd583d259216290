package com.zalratec.core.data

/**
 * 阅读记录数据类
 */
data class ReadingRecord(
    val bookId: String,
    val chapterId: String,
    val chapterIndex: Int,
    val pageIndex: Int,
    val progress: Float,
    val lastReadTime: Long = System.currentTimeMillis()
)
