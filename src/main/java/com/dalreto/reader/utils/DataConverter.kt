/*
 * Maps Novel and ChapterItem onto BookInfo and ChapterInfo, and turns chapter HTML into plain text
 * whose non-space characters give a word count.
 */
package com.dalreto.reader.utils

import android.text.Html
import com.dalreto.reader.data.model.ChapterItem
import com.dalreto.reader.data.model.Novel
import com.zalratec.core.data.BookInfo
import com.zalratec.core.data.ChapterInfo

/**
 * 数据转换工具类
 */
object DataConverter {
    
    fun novelToBookInfo(novel: Novel, totalChapters: Int): BookInfo {
        return BookInfo(
            id = novel.novelId,
            title = novel.title,
            author = novel.author,
            description = novel.remark,
            coverUrl = novel.coverImg,
            totalChapters = totalChapters,
            wordCount = formatWordCount(novel.wordNum)
        )
    }
    
    /**
     * sortSeq is shifted down by one, so sortSeq 1 becomes index 0; wordCount stays 0 and isVip is
     * the inverse of isFree.
     */
    fun chapterItemToChapterInfo(chapterItem: ChapterItem, bookId: String): ChapterInfo {
        return ChapterInfo(
            id = chapterItem.chapterId,
            bookId = bookId,
            title = chapterItem.title,
            index = chapterItem.sortSeq - 1,
            wordCount = 0,
            isVip = !chapterItem.isFree
        )
    }
    
    fun formatWordCount(wordNum: Int): String {
        // Only counts above 10000 switch units: 25000 gives "2.5万字", while 10000 stays "10000字".
        return if (wordNum > 10000) "${String.format("%.1f", wordNum / 10000.0)}万字" else "${wordNum}字"
    }
    
    fun htmlToPlainText(htmlContent: String): String {
        val plainText = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_COMPACT).toString()
        // Runs of blank lines collapse to one empty line and runs of spaces or tabs to one space
        // before trimming.
        return plainText.replace(Regex("\\n\\s*\\n"), "\n\n").replace(Regex("[ \\t]+"), " ").trim()
    }
    
    fun countWords(content: String): Int {
        // Every non-whitespace character counts once, so "ab c" gives 3 and each Chinese character
        // counts as one.
        return htmlToPlainText(content).replace(Regex("\\s"), "").length
    }
}
