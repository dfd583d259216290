/*
 * Bundles a chapter's pages with their count and answers index lookups; isLastPage compares
 * against totalPages, not the list size.
 */
package com.zalratec.core.page

import com.zalratec.core.data.ChapterInfo

data class PageResult(
    val chapterInfo: ChapterInfo,
    val pages: List<PageData>,
    val totalPages: Int
) {
    // 获取特定页面
    fun getPage(pageIndex: Int): PageData? {
        // Out-of-range indices, negative ones included, yield null instead of throwing.
        return pages.getOrNull(pageIndex)
    }
    
    // 判断是否是最后一页
    fun isLastPage(pageIndex: Int): Boolean {
        return pageIndex == totalPages - 1
    }
    
    // 判断是否是第一页
    fun isFirstPage(pageIndex: Int): Boolean {
        return pageIndex == 0
    }
}
