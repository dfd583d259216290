/*
 * Book data holder; only isSelected is mutable, defaults to false, and still counts in data-class
 * equality.
 */
package com.dalreto.reader.main.model

data class BookItem(
    val id: String,
    val title: String,
    val author: String,
    val progress: Int,// 阅读进度
    val coverUrl: String,
    var isSelected: Boolean = false
)
