package com.zalratec.core.manager

import com.zalratec.core.page.PageData

/**
 * 页面组 - 当前页专用的页组结构
 * 包含当前页和相邻页
 */
data class PageGroup(
    val prev: PageData?,
    val current: PageData?,
    val next: PageData?
)
