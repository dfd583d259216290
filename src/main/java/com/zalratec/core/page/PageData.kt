/*
 * One laid-out page of chapter text, with index, start flag and in-chapter progress.
 */
package com.zalratec.core.page

import com.zalratec.core.data.ChapterInfo

data class PageData(
    val pageIndex: Int,
    val chapterInfo: ChapterInfo,
    val content: String,
    val isChapterStart: Boolean = false,
    val progress: Float = 0f // 章节内进度百分比 (0-100)
)
