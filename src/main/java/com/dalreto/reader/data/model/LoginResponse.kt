/*
 * Gson-mapped login reply carrying the access token, its expiry, and the user and app ids.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("expireAt")
    val expireAt: Long,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("appId")
    val appId: String
)
