package com.zalratec.core.data

/**
 * 数据提供者接口
 * 负责提供书籍、章节及阅读记录等数据
 */
interface DataProvider {
    
    /**
     * 获取章节列表
     */
    suspend fun getChapterList(bookId: String): List<ChapterInfo>
    
    /**
     * 获取章节内容
     */
    suspend fun getChapterContent(bookId: String, chapterId: String): String?
    
    /**
     * 获取书籍信息
     */
    suspend fun getBookInfo(bookId: String): BookInfo?
    
    /**
     * 保存阅读记录
     */
    suspend fun saveReadingRecord(record: ReadingRecord): Boolean
    
    /**
     * 获取阅读记录
     */
    suspend fun getReadingRecord(bookId: String): ReadingRecord?
}
