/*
 * Read-only book data holder; wordCount and heat are stored as text, not numbers.
 */
package com.dalreto.reader.main.model

data class LibraryBookItem(
    val id: String,
    val title: String,
    val author: String,
    val description: String,
    val wordCount: String,
    val heat: String,
    val coverUrl: String
)
