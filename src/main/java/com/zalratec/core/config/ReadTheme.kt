package com.zalratec.core.config

/**
 * 阅读主题
 */
enum class ReadTheme(
    val backgroundColor: Int,
    val textColor: Int,
    val toolbarColor: Int,
    val themeName: String,
) {

    /** 护眼白（亮色主题） */
    LIGHT(
        backgroundColor = 0xFFF5F5F0.toInt(),
        textColor = 0xFF333333.toInt(),
        toolbarColor = 0xFFFFFFFF.toInt(),
        themeName = "护眼白",
    ),

    /** 夜间黑（暗色主题） */
    DARK(
        backgroundColor = 0xFF1A1A1A.toInt(),
        textColor = 0xFFE0E0E0.toInt(),
        toolbarColor = 0xFF2A2A2A.toInt(),
        themeName = "夜间黑",
    ),
}
