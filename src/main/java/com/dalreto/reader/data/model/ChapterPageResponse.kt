/*
 * Page body from getChapterList, of which Gson maps only the records field.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

data class ChapterPageResponse(
    @SerializedName("records") val records: List<ChapterItem>
)
