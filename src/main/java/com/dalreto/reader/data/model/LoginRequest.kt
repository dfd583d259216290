/*
 * Gson-mapped login body in which every field has a default, and loginAccount is the
 * epoch-millisecond time at construction.
 */
package com.dalreto.reader.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("loginType")
    val loginType: String = "DEVICE",
    @SerializedName("appId")
    val appId: String = "SC_0001",
    @SerializedName("loginAccount")
    val loginAccount: String = System.currentTimeMillis().toString()
)
