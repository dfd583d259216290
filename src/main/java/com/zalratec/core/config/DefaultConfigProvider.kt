/*
 * Keeps reader settings as separate keys in one MMKV store and fills any missing key from a
 * default ReaderConfig. getReaderConfig and saveReaderConfig call the per-field theme, font size
 * and direction methods, and read or write the spacing and margin fields directly. Enums are
 * stored by name and parsed back. Font size is clamped to 26..78 on both save and read.
 */
package com.zalratec.core.config

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * 默认配置提供者实现
 * 使用MMKV存储配置
 */
class DefaultConfigProvider(context: Context) : ConfigProvider {

    companion object {
        private const val CONFIG_NAME = "reader_config"

        // 配置键名
        private const val KEY_THEME = "theme"
        private const val KEY_FONT_SIZE = "font_size"
        private const val KEY_PAGE_DIRECTION = "page_direction"
        private const val KEY_LINE_SPACING = "line_spacing"
        private const val KEY_PARAGRAPH_SPACING = "paragraph_spacing"
        private const val KEY_PAGE_MARGIN = "page_margin"

        // 默认配置
        private val DEFAULT_CONFIG = ReaderConfig()
    }

    private val mmkv: MMKV

    /**
     * MMKV.initialize must run before mmkvWithID opens the store, and each construction runs it
     * again with the given context.
     */
    init {
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(CONFIG_NAME)
    }

    override fun getReaderConfig(): ReaderConfig {
        return ReaderConfig(
            theme = getTheme(),
            fontSize = getFontSize(),
            pageDirection = getPageDirection(),
            lineSpacing = mmkv.decodeFloat(KEY_LINE_SPACING, DEFAULT_CONFIG.lineSpacing),
            paragraphSpacing = mmkv.decodeFloat(KEY_PARAGRAPH_SPACING, DEFAULT_CONFIG.paragraphSpacing),
            pageMargin = mmkv.decodeInt(KEY_PAGE_MARGIN, DEFAULT_CONFIG.pageMargin)
        )
    }

    /**
     * The saved font size is clamped, so a config saved with fontSize 20 reads back as 26.
     */
    override fun saveReaderConfig(config: ReaderConfig) {
        saveTheme(config.theme)
        saveFontSize(config.fontSize)
        savePageDirection(config.pageDirection)
        mmkv.encode(KEY_LINE_SPACING, config.lineSpacing)
        mmkv.encode(KEY_PARAGRAPH_SPACING, config.paragraphSpacing)
        mmkv.encode(KEY_PAGE_MARGIN, config.pageMargin)
    }

    override fun getTheme(): ReadTheme {
        val themeName = mmkv.decodeString(KEY_THEME, DEFAULT_CONFIG.theme.name)
        // A stored name that matches no ReadTheme constant makes valueOf throw, and the read then
        // falls back to the default LIGHT. getPageDirection falls back to HORIZONTAL the same way.
        return try {
            ReadTheme.valueOf(themeName ?: DEFAULT_CONFIG.theme.name)
        } catch (e: Exception) {
            DEFAULT_CONFIG.theme
        }
    }

    override fun saveTheme(theme: ReadTheme) {
        mmkv.encode(KEY_THEME, theme.name)
    }

    override fun getFontSize(): Int {
        // Clamping on read also bounds values already stored, so a stored 90 reads back as 78.
        return mmkv.decodeInt(KEY_FONT_SIZE, DEFAULT_CONFIG.fontSize).coerceIn(26, 78)
    }

    override fun saveFontSize(size: Int) {
        mmkv.encode(KEY_FONT_SIZE, size.coerceIn(26, 78))
    }

    override fun getPageDirection(): PageDirection {
        val directionName = mmkv.decodeString(KEY_PAGE_DIRECTION, DEFAULT_CONFIG.pageDirection.name)
        return try {
            PageDirection.valueOf(directionName ?: DEFAULT_CONFIG.pageDirection.name)
        } catch (e: Exception) {
            DEFAULT_CONFIG.pageDirection
        }
    }

    override fun savePageDirection(direction: PageDirection) {
        mmkv.encode(KEY_PAGE_DIRECTION, direction.name)
    }
}
