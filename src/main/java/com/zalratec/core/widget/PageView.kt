/*
 * Draws one reader page: the configured background, then an optional chapter title with a faint
 * divider, then the body text, all inset by the page margin. setConfig sets the paints, and both
 * setConfig and the pageData setter rebuild the StaticLayouts that onDraw paints. onSizeChanged
 * rebuilds them for the new width. Layouts are built only once pageData is set and the view has a
 * nonzero size. Text sizes and colours come only from setConfig, so the paints keep their defaults
 * until it has been called.
 */
package com.zalratec.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.page.PageData

/**
 * 自定义页面绘制 View
 */
class PageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Paint 对象复用
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
    }

    /**
     * Fake bold, and updatePaint gives it 1.2 times the body font size.
     */
    private val titlePaint = TextPaint().apply {
        isAntiAlias = true
        isFakeBoldText = true
    }

    // 页面数据
    var pageData: PageData? = null
        set(value) {
            // 内容、章节标题和章节起始标记都未变化时跳过
            val newHash = value?.content?.hashCode() ?: 0
            // Unchanged content, title and chapter-start flag skip the rebuild and redraw. Setting
            // null stores null, but updateLayout then returns early and keeps the old layouts;
            // onDraw hides them because it stops once pageData is null.
            if (field?.content == value?.content &&
                field?.chapterInfo?.title == value?.chapterInfo?.title &&
                field?.isChapterStart == value?.isChapterStart
            ) {
                return
            }
            field = value
            lastContentHash = newHash
            updateLayout()
            invalidate()
        }

    // 配置
    private var config: ReaderConfig = ReaderConfig()

    // 快速比较用的 hash 值
    private var lastContentHash = 0
    private var lastConfigHash = 0

    // 布局
    private var textLayout: StaticLayout? = null
    private var titleLayout: StaticLayout? = null

    fun setConfig(config: ReaderConfig) {
        // 快速比较：使用 hashCode 先
        val newHash = config.hashCode()
        // Only the hash is compared, so a config whose hashCode equals the last applied one is
        // ignored.
        if (newHash == lastConfigHash) return

        this.config = config
        lastConfigHash = newHash
        // Paints must be updated before the layout rebuild, because StaticLayout measures with the
        // paint's current text size.
        updatePaint()
        updateLayout()
        invalidate()
    }

    /**
     * 更新画笔配置
     */
    private fun updatePaint() {
        textPaint.apply {
            textSize = config.fontSize.toFloat()
            color = config.theme.textColor
        }
        titlePaint.apply {
            // For example, fontSize 20 gives a 24px title.
            textSize = config.fontSize * 1.2f
            color = config.theme.textColor
        }
    }

    /**
     * 更新文本布局
     */
    private fun updateLayout() {
        val page = pageData ?: return
        // Before the first measure pass the size is 0; onSizeChanged calls this again once a real
        // size is known.
        if (width <= 0 || height <= 0) return

        // The layout width is the view width minus the margin on both sides. For example, 1080
        // wide with margin 40 gives 1000.
        val textWidth = width - config.pageMargin * 2
        val content = page.content

        // 创建标题布局（如果是章节开头）
        if (page.isChapterStart) {
            val title = page.chapterInfo.title
            val trimmedContent = content.trim()

            // 检查内容是否已经以标题开头，如果是则不重复绘制标题
            val shouldDrawTitle = !trimmedContent.startsWith(title)

            if (shouldDrawTitle && textWidth > 0) {
                titleLayout = StaticLayout.Builder.obtain(
                    title,
                    0,
                    title.length,
                    titlePaint,
                    textWidth
                )
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, config.lineSpacing)
                    .setIncludePad(false)
                    .build()
            } else {
                titleLayout = null
            }
        } else {
            titleLayout = null
        }

        // 创建正文布局
        if (content.isNotEmpty() && textWidth > 0) {
            textLayout = StaticLayout.Builder.obtain(
                content,
                0,
                content.length,
                textPaint,
                textWidth
            )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, config.lineSpacing)
                .setIncludePad(false)
                .build()
        } else {
            textLayout = null
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制背景色
        canvas.drawColor(config.theme.backgroundColor)

        // The background is painted even when there is no page data.
        if (pageData == null) return

        canvas.save()
        // Translating by the margin lets both layouts draw from (0,0). The outer save/restore
        // undoes this translation at the end.
        canvas.translate(config.pageMargin.toFloat(), config.pageMargin.toFloat())

        var textStartY = 0f

        // 绘制标题（如果有）
        titleLayout?.let { layout ->
            layout.draw(canvas)
            // 标题后面留出双倍段落间距，分割线位于其中间
            textStartY = layout.height + config.paragraphSpacing * 2

            // 绘制标题分割线
            val linePaint = Paint().apply {
                color = config.theme.textColor
                alpha = 100
                strokeWidth = 1f
            }
            // For example, a 60px title with paragraphSpacing 10 gives textStartY 80 and a divider
            // at y 70.
            val lineY = textStartY - config.paragraphSpacing
            // In the translated coordinates the divider spans exactly the text width.
            canvas.drawLine(0f, lineY, width - config.pageMargin * 2f, lineY, linePaint)
        }

        // 绘制正文
        textLayout?.let { layout ->
            canvas.save()
            // The body is pushed below the title block; without a title, textStartY stays 0 and
            // the body starts at the top margin.
            canvas.translate(0f, textStartY)
            layout.draw(canvas)
            canvas.restore()
        }

        canvas.restore()
    }

    /**
     * 判断是否有内容
     */
    fun hasContent(): Boolean = pageData != null && (pageData?.content?.isNotEmpty() == true)
}
