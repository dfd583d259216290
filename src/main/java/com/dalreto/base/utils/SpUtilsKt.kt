@file:JvmName("SpUtilsKt")

package com.dalreto.base.utils

/**
 * Used as the log tag by SpUtils.print.
 */
const val TAG = "MMKV"
/**
 * This must match the "sp_mmkv" ID used by SpUtils.
 */
const val TB_NAME = "sp_mmkv"
const val EMPTY = ""

/**
 * The receiver string is used as the storage key.
 */
fun String.saveSpBoolean(value: Boolean) {
    SpUtils.putBoolean(this, value)
}

fun String.getSpBoolean(value: Boolean = false) = SpUtils.getBoolean(this, value)

fun String.saveSpInt(value: Int) {
    SpUtils.putInt(this, value)
}

fun String.getSpInt(value: Int = 0) = SpUtils.getInt(this, value)

fun String.saveSpLong(value: Long) {
    SpUtils.putLong(this, value)
}

fun String.getSpLong(value: Long = 0) = SpUtils.getLong(this, value)

fun String.saveSpString(value: String) {
    SpUtils.putString(this, value)
}

fun String.getSpString(value: String = EMPTY) = SpUtils.getString(this, value)
