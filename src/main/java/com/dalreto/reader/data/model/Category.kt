package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

/**
 * 小说分类
 */
data class Category(
    @SerializedName("categoryId")
    val categoryId: String,
    @SerializedName("categoryName")
    val categoryName: String
)
