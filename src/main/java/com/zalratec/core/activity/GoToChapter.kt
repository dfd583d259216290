package com.zalratec.core.activity

/**
 * 目录抽屉中跳转到指定章节，返回是否成功
 */
internal suspend fun ReaderActivity.goToChapter(chapterIndex: Int): Boolean = pageManager.goToChapter(chapterIndex)
