/*
 * Declares the Retrofit endpoints the reader calls: login, category list, novels for a category,
 * chapters for a novel, and one chapter's content. Each is a suspend function that returns the raw
 * Retrofit Response around a BaseResponse. Callers therefore check both the HTTP status and the
 * body's own code.
 */
package com.dalreto.reader.data.api

import com.dalreto.reader.data.model.BaseResponse
import com.dalreto.reader.data.model.Category
import com.dalreto.reader.data.model.ChapterDetail
import com.dalreto.reader.data.model.ChapterPageResponse
import com.dalreto.reader.data.model.LoginRequest
import com.dalreto.reader.data.model.LoginResponse
import com.dalreto.reader.data.model.NovelPageResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * By default, getChapterList asks for up to 10000 chapters, so a novel with no more than that
 * arrives in one page. getCategoryList sends NOVEL_CATEGORY unless given another codeType.
 */
interface ApiService {
    /**
     * 账号登录接口
     */
    @POST("qa/mini/basic/user/login")
    suspend fun login(@Body request: LoginRequest): Response<BaseResponse<LoginResponse>>

    /**
     * 获取小说分类
     */
    @GET("qa/mini/novel/category/list")
    suspend fun getCategoryList(
        @Query("codeType") codeType: String = "NOVEL_CATEGORY"
    ): Response<BaseResponse<List<Category>>>

    /**
     * 根据分类 ID 获取对应小说列表
     */
    @GET("qa/mini/novel/page")
    suspend fun getNovelList(
        @Query("categoryId") categoryId: String
    ): Response<BaseResponse<NovelPageResponse>>

    /**
     * 根据小说 ID 获取章节列表
     */
    @GET("qa/mini/novel/chapter/page")
    suspend fun getChapterList(
        @Query("novelId") novelId: String,
        @Query("size") size: Int = 10000
    ): Response<BaseResponse<ChapterPageResponse>>

    /**
     * 获取章节内容
     */
    @GET("qa/mini/novel/chapter/details")
    suspend fun getChapterDetail(
        @Query("chapterId") chapterId: String
    ): Response<BaseResponse<ChapterDetail>>
}
