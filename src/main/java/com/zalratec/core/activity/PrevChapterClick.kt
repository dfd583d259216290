/*
 * Handles the bottom previous-chapter button by asking smoothChapterTransition for the current
 * chapter index minus one, with the backward direction.
 */
package com.zalratec.core.activity

import android.widget.Toast
import com.zalratec.core.databinding.ActivityReaderBinding

/**
 * 底部「上一章」按钮点击处理
 */
fun ReaderActivity.prevChapterClick(
    binding: ActivityReaderBinding,
) {
    try {
        binding.btnPrevChapter.isEnabled = false
        smoothChapterTransition(pageManager.getCurrentChapterIndex() - 1, isNext = false)
        // This toast follows any transition call that returns without throwing, since its result
        // is not checked; the finally block re-enables the button when this call ends.
        Toast.makeText(this, "已切换到上一章", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(this, "加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // 恢复按钮
        binding.btnPrevChapter.isEnabled = true
    }
}
