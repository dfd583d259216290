package com.zalratec.core.data

/**
 * 章节信息数据类
 */
data class ChapterInfo(
    val id: String,
    val bookId: String,
    val title: String,
    val index: Int,
    val wordCount: Int,
    val isVip: Boolean = false
)
