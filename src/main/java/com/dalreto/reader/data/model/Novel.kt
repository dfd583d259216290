/*
 * Gson-mapped novel record, one entry of the paged list in NovelPageResponse, with each JSON key
 * matching its property name.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a key absent from the JSON yields null or 0 despite the
 * non-null types.
 */
data class Novel(
    @SerializedName("novelId")
    val novelId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("coverImg")
    val coverImg: String,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("headValue")
    val headValue: Int,
    @SerializedName("wordNum")
    val wordNum: Int,
    @SerializedName("author")
    val author: String,
    @SerializedName("categoryId")
    val categoryId: String,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("fansNum")
    val fansNum: Int
)
