package com.zalratec.core.config

/**
 * 通用配置提供者接口
 * 专注于阅读配置功能
 */
interface ConfigProvider {

    /**
     * 获取阅读配置
     */
    fun getReaderConfig(): ReaderConfig

    /**
     * 保存阅读配置
     */
    fun saveReaderConfig(config: ReaderConfig)

    /**
     * 获取主题
     */
    fun getTheme(): ReadTheme

    /**
     * 保存主题
     */
    fun saveTheme(theme: ReadTheme)

    /**
     * 获取字体大小
     */
    fun getFontSize(): Int

    /**
     * 保存字体大小
     */
    fun saveFontSize(size: Int)

    /**
     * 获取翻页方向
     */
    fun getPageDirection(): PageDirection

    /**
     * 保存翻页方向
     */
    fun savePageDirection(direction: PageDirection)
}
