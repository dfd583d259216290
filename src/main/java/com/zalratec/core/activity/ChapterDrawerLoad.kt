/*
 * Opens a chapter picked from the drawer. goToChapter runs on the IO dispatcher, and only a true
 * result rebuilds the pager with every loaded chapter page, moves it to that chapter's first page,
 * and refreshes progress and the adapter's current chapter.
 */
package com.zalratec.core.activity

import android.widget.Toast
import com.zalratec.core.data.ChapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 目录抽屉中点击章节：在 IO 线程跳转章节，成功后刷新页面与进度，最后关闭抽屉
 */
internal suspend fun ReaderActivity.chapterDrawerLoad(
    chapterIndex: Int,
    chapter: ChapterInfo,
) {
    try {
        val success = withContext(Dispatchers.IO) {
            goToChapter(chapterIndex)
        }

        if (success) {
            val pages = pageManager.getAllChapterPages()
            // The target is the chapter's start position within the combined page list, not a page
            // number inside the chapter.
            val targetIndex = pageManager.getChapterStartIndex(chapterIndex)

            // 设置页面
            binding.readerViewpager.setPages(pages, targetIndex)

            // 跳转定位（短暂延迟确保渲染完成）
            delay(50L)
            binding.readerViewpager.forceGoToPosition(targetIndex, false)

            updateProgress()
            chapterAdapter.updateCurrentChapter(chapterIndex)
            Toast.makeText(this, "已切换到: ${chapter.title}", Toast.LENGTH_SHORT).show()
        }

        // The drawer closes on a false result too; only an exception skips this, leaving the
        // drawer open beside the error toast.
        binding.drawerLayout.closeDrawer(binding.chapterDrawer)
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(this, "加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
