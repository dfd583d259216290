/*
 * Gson-mapped page of novels, where only the records array is read from the response.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

data class NovelPageResponse(
    @SerializedName("records")
    val records: List<Novel>
)
