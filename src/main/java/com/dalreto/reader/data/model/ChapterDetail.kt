/*
 * Carries one chapter's full text as returned by getChapterDetail. nextChapterId is nullable, so
 * callers must handle a missing next chapter.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

data class ChapterDetail(
    @SerializedName("novelId") val novelId: String,
    @SerializedName("chapterId") val chapterId: String,
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("nextChapterId") val nextChapterId: String?,
    @SerializedName("hasSub") val hasSub: Boolean,
    @SerializedName("sortSeq") val sortSeq: Int,
    @SerializedName("isFree") val isFree: Boolean
)
