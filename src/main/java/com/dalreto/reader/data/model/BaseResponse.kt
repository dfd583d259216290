/*
 * Wraps each ApiService reply body. Only code "000000" counts as success, and getDataOrNull
 * returns null otherwise.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: T
) {
    fun isSuccess(): Boolean = code == "000000"

    fun getDataOrNull(): T? = if (isSuccess()) data else null
}
