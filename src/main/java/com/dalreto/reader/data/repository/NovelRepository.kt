/*
 * Wraps the shared API service's category and novel-list calls in Result values, so callers get
 * failures rather than thrown exceptions. Each method checks three layers in order: the HTTP
 * status, then the response envelope's isSuccess() flag, then a non-null data payload. The first
 * layer that fails becomes a failure with its own message. Only the service reference is held, so
 * the calls need no particular order.
 */
package com.dalreto.reader.data.repository

import com.dalreto.reader.data.api.NetworkConfig
import com.dalreto.reader.data.model.Category
import com.dalreto.reader.data.model.Novel

/**
 * 小说仓库类
 */
class NovelRepository {
    private val apiService = NetworkConfig.apiService

    /**
     * 获取小说分类列表
     */
    suspend fun getCategoryList(): Result<List<Category>> {
        return try {
            val response = apiService.getCategoryList()
            if (response.isSuccessful) {
                val baseResponse = response.body()
                if (baseResponse != null && baseResponse.isSuccess()) {
                    val categories = baseResponse.data
                    if (categories != null) {
                        Result.success(categories)
                    } else {
                        Result.failure(Exception("分类数据为空"))
                    }
                } else {
                    // A null body, or a body whose message is null, falls back to the generic
                    // text; otherwise the server's message is passed on.
                    Result.failure(Exception(baseResponse?.message ?: "获取分类失败"))
                }
            } else {
                // A non-2xx status, for example 404, yields this message with that code appended.
                Result.failure(Exception("网络请求失败：${response.code()}"))
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call, such as I/O errors, become failures instead of
            // propagating.
            Result.failure(e)
        }
    }

    /**
     * 根据分类ID获取小说列表
     */
    suspend fun getNovelList(categoryId: String): Result<List<Novel>> {
        return try {
            val response = apiService.getNovelList(categoryId)
            if (response.isSuccessful) {
                val baseResponse = response.body()
                if (baseResponse != null && baseResponse.isSuccess()) {
                    val novelPage = baseResponse.data
                    if (novelPage != null) {
                        // The page wrapper is unwrapped, and only its records list is returned.
                        Result.success(novelPage.records)
                    } else {
                        Result.failure(Exception("小说数据为空"))
                    }
                } else {
                    Result.failure(Exception(baseResponse?.message ?: "获取小说列表失败"))
                }
            } else {
                Result.failure(Exception("网络请求失败：${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
