package com.zalratec.core.data

/**
 * 书架统计信息
 */
data class BookshelfStats(
    val totalBooks: Int,        // 总书籍数
    val readingBooks: Int,      // 正在阅读的书
    val finishedBooks: Int      // 已读完的书
)
