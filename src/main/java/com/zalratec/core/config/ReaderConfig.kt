package com.zalratec.core.config

/**
 * 阅读配置数据类
 * 定义全部阅读配置选项
 */
data class ReaderConfig(
    /** 阅读主题 */
    val theme: ReadTheme = ReadTheme.LIGHT,

    /** 字体大小 */
    val fontSize: Int = 26,

    /** 翻页方向 */
    val pageDirection: PageDirection = PageDirection.HORIZONTAL,

    /** 行间距倍数 */
    val lineSpacing: Float = 1.3f,

    /** 段间距 */
    val paragraphSpacing: Float = 16f,

    /** 页面边距 */
    val pageMargin: Int = 24,
)
