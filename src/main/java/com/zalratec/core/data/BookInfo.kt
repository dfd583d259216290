package com.zalratec.core.data

/**
 * 书籍信息
 */
data class BookInfo(
    /** 书籍ID，唯一标识 */
    val id: String,

    /** 书名 */
    val title: String,

    /** 作者 */
    val author: String,

    /** 简介 */
    val description: String,

    /** 封面图片URL */
    val coverUrl: String,

    /** 总章节数 */
    val totalChapters: Int,

    /** 字数描述 */
    val wordCount: String,
)
