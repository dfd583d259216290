/*
 * Loads the category list, selects the first category and loads its novels, exposing each result,
 * a loading flag and error text as LiveData. currentCategoryId records the selection and also
 * guards loadNovels against reloading the current category, so loadCategories and
 * refreshCurrentCategory clear it first to force a fetch.
 */
package com.dalreto.reader.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalreto.reader.data.model.Category
import com.dalreto.reader.data.model.Novel
import com.dalreto.reader.data.repository.NovelRepository
import kotlinx.coroutines.launch

class LibraryViewModel : ViewModel() {

    private val novelRepository = NovelRepository()

    // 分类列表
    private val _categories = MutableLiveData<List<Category>?>()
    val categories: LiveData<List<Category>?> = _categories

    // 当前分类下的小说列表
    private val _novels = MutableLiveData<List<Novel>?>()
    val novels: LiveData<List<Novel>?> = _novels

    // 加载状态
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    // 错误信息
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    // 当前选中的分类ID
    var currentCategoryId: String? = null
        private set

    /**
     * 加载分类列表
     */
    fun loadCategories() {
        viewModelScope.launch {
            _loading.value = true
            val result = novelRepository.getCategoryList()
            result.onSuccess { categories ->
                _categories.value = categories
                // 默认选中第一个分类
                if (categories.isNotEmpty()) {
                    // Loading stays true here, and loadNovels clears it once the first category's
                    // novels arrive or fail. The ID is cleared so that a repeated call, with the
                    // first category already current, passes loadNovels' same-category check.
                    currentCategoryId = null
                    loadNovels(categories[0].categoryId)
                } else {
                    // A successful but empty list counts as an error, and loading ends here
                    // because no novel load follows.
                    _error.value = "暂无可用分类"
                    _loading.value = false
                }
            }.onFailure { e ->
                _error.value = e.message ?: "加载分类失败"
                // Set to an empty list rather than null, so observers can tell a failed load from
                // no load yet.
                _categories.value = emptyList()
                _loading.value = false
            }
        }
    }

    /**
     * 加载指定分类下的小说列表
     */
    fun loadNovels(categoryId: String) {
        // Example: with currentCategoryId "a", loadNovels("a") returns at once while
        // loadNovels("b") records "b" and fetches; the ID is set before launching, so a repeated
        // tap returns before a duplicate fetch starts.
        if (categoryId == currentCategoryId) return
        currentCategoryId = categoryId

        viewModelScope.launch {
            _loading.value = true
            val result = novelRepository.getNovelList(categoryId)
            result.onSuccess { novels ->
                _novels.value = novels
                _loading.value = false
            }.onFailure { e ->
                _error.value = e.message ?: "加载小说列表失败"
                _loading.value = false
            }
        }
    }

    /**
     * 刷新当前分类
     */
    fun refreshCurrentCategory() {
        currentCategoryId?.let {
            // Cleared so the same-category check lets the reload through; with no category
            // selected nothing happens.
            currentCategoryId = null
            loadNovels(it)
        }
    }
}
