/*
 * Breaks a chapter's text into screen-sized pages by measuring it with Android StaticLayout, using
 * paints built from ReaderConfig. splitChapter cuts content into blank-line paragraphs and splits
 * any paragraph taller than 80% of the current page limit into sentence groups. It then fills a
 * StringBuilder and tracks the buffer's measured height against a limit that is smaller on the
 * first page, because the title's height is reserved there. Each committed page becomes PageData
 * with a paragraph-based progress, and the leftover buffer becomes the last page at 100. No state
 * survives between calls.
 */
package com.zalratec.core.page

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.data.ChapterInfo

class PageSplitter {
    
    /**
     * splitChapter subtracts twice pageMargin from the width, and twice pageMargin plus a fixed
     * 100 from the height, so both sizes must exceed those amounts to leave a positive page area.
     */
    data class SplitConfig(
        val screenWidth: Int,
        val screenHeight: Int,
        val config: ReaderConfig
    )
    
    /**
     * 将章节内容智能分页
     * @param chapterInfo 章节信息
     * @param content 章节内容
     * @param splitConfig 分页配置
     * @return PageResult 分页结果
     */
    fun splitChapter(
        chapterInfo: ChapterInfo,
        content: String,
        splitConfig: SplitConfig
    ): PageResult {
        val pages = mutableListOf<PageData>()
        val textPaint = createTextPaint(splitConfig.config)
        val titlePaint = createTitlePaint(splitConfig.config)
        
        val horizontalPadding = splitConfig.config.pageMargin * 2 // 左右边距
        val verticalPadding = splitConfig.config.pageMargin * 2 + 100 // 上下边距 + 预留空间
        val stableAvailableWidth = splitConfig.screenWidth - horizontalPadding
        /**
         * Example: screenHeight 1600 and pageMargin 40 leave 1600 − 180 = 1420; a non-positive
         * width makes every measurement return 0, so all text fits on one page.
         */
        val stableAvailableHeight = splitConfig.screenHeight - verticalPadding
        
        // 按段落分页
        val paragraphs = content.split("\n\n").filter { it.isNotBlank() }
        /**
         * buffer holds the text of the page being built, and bufferHeight holds its measured
         * height with spacing included; together they decide when a page is committed.
         */
        val buffer = StringBuilder()
        var pageIndex = 0
        var isFirstPageOfChapter = true
        
        // 如果第一段就是标题，将其剔除出正文处理队列，避免与显示的章节标题重复
        val startIndex = if (paragraphs.isNotEmpty() && paragraphs[0].trim() == chapterInfo.title) 1 else 0
        
        val safeAvailableHeight = stableAvailableHeight.toFloat()
        
        // 计算标题占用高度
        val titleHeight = measureTextHeightWithStaticLayout(
            chapterInfo.title, 
            titlePaint, 
            stableAvailableWidth, 
            splitConfig.config
        )
        
        // 首页实际可用排版高度 = 总高度 - 标题高度 - 标题跟下方内容的1个额外段落间距
        var firstPageHeightLimit = safeAvailableHeight - titleHeight - (splitConfig.config.paragraphSpacing * 2f)
        /**
         * Example: 1420 available, title 60 tall, paragraphSpacing 10 gives 1420 − 60 − 20 = 1340;
         * a very tall title can make this negative, which forces a commit at every paragraph.
         */
        var currentPageHeightLimit = firstPageHeightLimit
        var bufferHeight = 0f
        
        /**
         * i starts at startIndex, but progress later divides by the full paragraph count,
         * including a skipped title paragraph.
         */
        for (i in startIndex until paragraphs.size) {
            val paragraph = paragraphs[i]

            // The threshold is 80% of whichever limit applies now, so on the first page it uses
            // the title-reduced height: a limit of 1340 keeps pieces up to 1072 tall whole.
            val subParagraphs = splitLongParagraphIfNeeded(
                paragraph,
                textPaint,
                stableAvailableWidth,
                currentPageHeightLimit * 0.8f,
                splitConfig.config
            )

            for (sp in subParagraphs) {
                // 测量段落高度
                val paragraphHeight = measureTextHeightWithStaticLayout(
                    sp,
                    textPaint,
                    stableAvailableWidth,
                    splitConfig.config
                )
                
                // 加上段落间距的预估计算
                val groupPaddingHeight = if (buffer.isNotEmpty()) splitConfig.config.paragraphSpacing * 2f else 0f
                // Spacing is charged only when the buffer already has text, so the first paragraph
                // of a page adds just its own height.
                val totalPotentialHeight = bufferHeight + (paragraphHeight + groupPaddingHeight)

                // 判断是否需要换页：高度超出，且本页已填充较多或当前段落较高
                if (totalPotentialHeight > currentPageHeightLimit) {
                    val fillRatio = bufferHeight / currentPageHeightLimit
                    
                    // Example: limit 1000, buffer 700, paragraph 300, spacing 20 gives 1020 > 1000
                    // and fill 0.7, so the page is committed; only a sparse page plus a short
                    // paragraph may overflow.
                    if (!(fillRatio < 0.6f && paragraphHeight < 0.25f * currentPageHeightLimit)) {
                        // 缓冲区较满、或当前段落较高，提交当前页
                        val pageContent = buffer.toString().trim()
                        // An empty buffer commits nothing, so the paragraph below lands alone on
                        // the page even when it is taller than the limit; the next paragraph then
                        // pushes that page out.
                        if (pageContent.isNotEmpty()) {
                            pages.add(
                                PageData(
                                    pageIndex = pageIndex++,
                                    chapterInfo = chapterInfo,
                                    content = pageContent,
                                    isChapterStart = isFirstPageOfChapter,
                                    progress = calculateProgress(i, paragraphs.size)
                                )
                            )
                            buffer.clear()
                            bufferHeight = 0f
                            // From here on the limit is the full height, because later pages carry
                            // no title.
                            isFirstPageOfChapter = false
                            
                            // 后续页使用完整可用高度
                            currentPageHeightLimit = safeAvailableHeight
                        }
                    } else {
                        // 本页填充较少且段落较短：允许略微超出，直接拼入本页
                        if (buffer.isNotEmpty()) {
                            buffer.append("\n\n")
                        } else if (isFirstPageOfChapter && startIndex == 0) {
                            buffer.append(chapterInfo.title).append("\n\n")
                        }
                        buffer.append(sp)
                        // bufferHeight takes the already-summed total, spacing included, and
                        // continue skips the normal append below so the text is not added twice.
                        bufferHeight = totalPotentialHeight
                        continue // 继续处理下一段
                    }
                }

                // 正常拼接段落
                if (buffer.isNotEmpty()) {
                    buffer.append("\n\n")
                    // Spacing is added here separately, whereas the overflow branch took it from
                    // totalPotentialHeight.
                    bufferHeight += splitConfig.config.paragraphSpacing * 2f
                } else if (isFirstPageOfChapter && startIndex == 0) {
                    // 如果是首页第一次起笔，把真实标题重新挂入主缓冲区
                    buffer.append(chapterInfo.title).append("\n\n")
                }

                buffer.append(sp)
                bufferHeight += paragraphHeight
            }
        }
        
        // 处理剩余内容
        if (buffer.isNotEmpty()) {
            val pageContent = buffer.toString().trim()
            // Any page committed earlier set isFirstPageOfChapter to false, so the leftover page
            // is a start only when it is the sole page.
            val isStart = isFirstPageOfChapter || pages.isEmpty()
            pages.add(
                PageData(
                    pageIndex = pageIndex++,
                    chapterInfo = chapterInfo,
                    content = pageContent,
                    isChapterStart = isStart,
                    progress = 100f // 最后一页进度100%
                )
            )
        }
        
        // 确保第一页标记为章节开始
        if (pages.isNotEmpty() && !pages.any { it.isChapterStart }) {
             // Makes sure page 0 carries the start flag whenever any page exists.
             pages[0] = pages[0].copy(isChapterStart = true)
         }
        
        /**
         * Empty or all-blank content reaches here with no pages, giving totalPages 0.
         */
        return PageResult(
            chapterInfo = chapterInfo,
            pages = pages,
            totalPages = pages.size
        )
    }
    
    private fun createTextPaint(config: ReaderConfig): TextPaint {
        return TextPaint().apply {
            textSize = config.fontSize.toFloat()
            color = config.theme.textColor
            isAntiAlias = true
        }
    }
    
    private fun createTitlePaint(config: ReaderConfig): TextPaint {
        return TextPaint().apply {
            // The title is measured with this larger bold paint so that titleHeight matches how
            // the title is drawn, not body text.
            textSize = config.fontSize * 1.2f
            color = config.theme.textColor
            isAntiAlias = true
            isFakeBoldText = true
        }
    }
    
    /**
     * 使用 StaticLayout 测量文本高度
     */
    private fun measureTextHeightWithStaticLayout(text: String, paint: TextPaint, availableWidth: Int, config: ReaderConfig): Float {
        // Empty text and a non-positive width measure as 0, which lets such text always fit.
        if (text.isEmpty() || availableWidth <= 0) return 0f
        try {
            // The height comes from a real layout wrapped at availableWidth, with lineSpacing as a
            // multiplier and no extra font padding.
            val staticLayout = StaticLayout.Builder.obtain(
                text, 0, text.length, paint, availableWidth
            )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, config.lineSpacing)
                .setIncludePad(false)
                .build()
            return staticLayout.height.toFloat()
        } catch (e: Exception) {
            // 回退使用乘积换算
            val fontHeight = paint.fontMetrics.let { it.descent - it.ascent }
            val avgCharWidth = paint.measureText("测")
            val charactersPerLine = (availableWidth / avgCharWidth).toInt().coerceAtLeast(1)
            // Example: width 600 and glyph width 30 give 20 characters per line; 45 characters
            // need (45 + 19) / 20 = 3 lines, which at font height 40 and lineSpacing 1.5 give 180.
            val lines = ((text.length + charactersPerLine - 1) / charactersPerLine).coerceAtLeast(1)
            return lines * fontHeight * config.lineSpacing
        }
    }
    
    /**
     * 当段落长度超过单页上限时，按句子标点进行二次切分拆解
     */
    private fun splitLongParagraphIfNeeded(
        paragraph: String,
        paint: TextPaint,
        availableWidth: Int,
        maxHeight: Float,
        config: ReaderConfig
    ): List<String> {
        val paragraphHeight = measureTextHeightWithStaticLayout(paragraph, paint, availableWidth, config)
        // A paragraph within maxHeight comes back whole as a single item.
        if (paragraphHeight <= maxHeight) return listOf(paragraph)

        // The lookbehind splits after each sentence-ending mark without consuming it, so every
        // piece keeps its punctuation.
        val sentences = paragraph.split(Regex("(?<=[。！？])")).filter { it.isNotBlank() }
        val result = mutableListOf<String>()
        val sentenceBuffer = StringBuilder()

        for (sentence in sentences) {
            val tmp = if (sentenceBuffer.isEmpty()) sentence else "$sentenceBuffer$sentence"
            val h = measureTextHeightWithStaticLayout(tmp, paint, availableWidth, config)
            // Pieces are grouped greedily: a group is flushed only once adding the next sentence
            // overflows, and a single sentence taller than maxHeight is still emitted alone.
            if (h > maxHeight && sentenceBuffer.isNotEmpty()) {
                result.add(sentenceBuffer.toString().trim())
                sentenceBuffer.clear()
                sentenceBuffer.append(sentence)
            } else {
                sentenceBuffer.append(sentence)
            }
        }

        if (sentenceBuffer.isNotEmpty()) {
            result.add(sentenceBuffer.toString().trim())
        }

        // If no pieces were produced, the original paragraph is returned unchanged, so the caller
        // never receives an empty list.
        return if (result.isEmpty()) listOf(paragraph) else result
    }
    
    /**
     * Example: 3 of 20 paragraphs placed gives 15; zero paragraphs gives 0.
     */
    private fun calculateProgress(placedParagraphs: Int, totalParagraphs: Int): Float {
        return if (totalParagraphs > 0) {
            (placedParagraphs.toFloat() / totalParagraphs * 100).coerceIn(0f, 100f)
        } else 0f
    }
}
