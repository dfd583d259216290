package com.zalratec.core.activity

// ==================== 平滑过渡 ====================

/**
 * 根据方向跳转到下一章或上一章，返回是否成功
 */
internal suspend fun ReaderActivity.goToAdjacentChapter(isNext: Boolean): Boolean =
    if (isNext) pageManager.goToNextChapter() else pageManager.goToPrevChapter()
