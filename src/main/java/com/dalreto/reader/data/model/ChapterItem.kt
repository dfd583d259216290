/*
 * One entry of the chapter list, with sortSeq giving its order and readStatus kept as a raw
 * string.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

data class ChapterItem(
    @SerializedName("chapterId") val chapterId: String,
    @SerializedName("title") val title: String,
    @SerializedName("sortSeq") val sortSeq: Int,
    @SerializedName("readStatus") val readStatus: String,
    @SerializedName("isFree") val isFree: Boolean
)
