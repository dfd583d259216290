package com.zalratec.core.config

/**
 * 翻页方向
 */
enum class PageDirection(val directionName: String) {
    /** 左右翻页 */
    HORIZONTAL("左右翻页"),

    /** 上下翻页 */
    VERTICAL("上下翻页"),
}
