/*
 * Snapshot of reading position: chapter, page within it, and progress values.
 */
package com.zalratec.core.manager

data class ReadingProgress(
    val chapterIndex: Int,
    val chapterTitle: String,
    val chapterProgress: Float,
    val pageIndex: Int,
    val totalPages: Int,
    val bookProgress: Float
)
