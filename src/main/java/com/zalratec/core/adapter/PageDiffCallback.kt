/*
 * Tells DiffUtil how to compare PageData lists. A page is matched by chapter id plus page index.
 * Its contents count as equal when the text, chapter title, chapter-start flag and progress all
 * match. For matched pages whose contents differ, getChangePayload returns the names of the
 * changed fields so the adapter can rebind only those.
 */
package com.zalratec.core.adapter

import androidx.recyclerview.widget.DiffUtil
import com.zalratec.core.page.PageData

/**
 * PageData DiffUtil 回调
 *
 * 使用 DiffUtil 实现高效的列表更新，避免全局刷新。
 */
internal class PageDiffCallback : DiffUtil.ItemCallback<PageData>() {

    override fun areItemsTheSame(oldItem: PageData, newItem: PageData): Boolean {
        // 通过章节 ID 和页码索引判断是否是同一页
        return oldItem.chapterInfo.id == newItem.chapterInfo.id &&
               oldItem.pageIndex == newItem.pageIndex
    }

    override fun areContentsTheSame(oldItem: PageData, newItem: PageData): Boolean {
        // 比较内容是否一致
        return oldItem.content == newItem.content &&
               oldItem.chapterInfo.title == newItem.chapterInfo.title &&
               oldItem.isChapterStart == newItem.isChapterStart &&
               oldItem.progress == newItem.progress
    }

    /**
     * 支持部分更新的 Payload
     */
    override fun getChangePayload(oldItem: PageData, newItem: PageData): Any? {
        // Example: a page whose progress alone changed yields ["progress"]; a page with no
        // differences yields null, and RecyclerView then does a full rebind.
        val changes = mutableListOf<String>()

        // 只有内容变化时，才更新内容
        if (oldItem.content != newItem.content) changes.add("content")

        // 标题变化时，更新标题
        if (oldItem.chapterInfo.title != newItem.chapterInfo.title) changes.add("title")

        // 章节开始标记变化
        if (oldItem.isChapterStart != newItem.isChapterStart) changes.add("chapter_start")

        // 阅读进度变化
        if (oldItem.progress != newItem.progress) changes.add("progress")

        return if (changes.isEmpty()) null else changes
    }
}
