/*
 * Hosts a ViewPager2 that shows reader pages horizontally or vertically, as ReaderConfig says, and
 * reports page turns, taps and the need for more pages to a PageChangeListener. pageList mirrors
 * what was last handed to ReaderPagerAdapter. setPages replaces it and tries to keep the reader on
 * the same chapter page, while updatePagesIncremental appends or inserts batches. Both set
 * isUpdatingPages until the adapter's commit callback runs, so another update arriving before then
 * is silently dropped. Page selections flow from the pager into handlePageSelected, which updates
 * currentPosition, reports the direction and asks for neighbouring batches near either end.
 */
package com.zalratec.core.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalratec.core.R
import com.zalratec.core.adapter.ReaderPagerAdapter
import com.zalratec.core.config.PageDirection
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.page.PageData

/**
 * 统一阅读器ViewPager容器
 * 使用ViewPager2统一处理水平和垂直翻页
 */
class ReaderViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    /**
     * Inflated from the layout in init, so it is only usable after the inflate call has run.
     */
    private val viewPager: ViewPager2
    private val adapter: ReaderPagerAdapter = ReaderPagerAdapter()

    private var config: ReaderConfig = ReaderConfig()
    /**
     * Last position this class considers shown; compared against each new selection to tell
     * forward from backward turns and to ignore repeat selections.
     */
    private var currentPosition = 0
    /**
     * Mutable mirror of the adapter's data, used for bounds checks and chapter lookups; copies,
     * not this list, are submitted to the adapter.
     */
    private val pageList = mutableListOf<PageData>()
    private var pageChangeListener: PageChangeListener? = null
    /**
     * Used both as the pager's preload count and as the distance from either end that triggers a
     * load-more request.
     */
    private val offscreenPageLimit = 3 // 预加载3页
    /**
     * Cleared only inside submitList commit callbacks or when an exception is thrown, so it stays
     * true while a diff is still being applied.
     */
    private var isUpdatingPages = false  // 防止并发更新
    
    init {
        View.inflate(context, R.layout.layout_reader_viewpager, this)
        viewPager = findViewById(R.id.view_pager)
        
        // 设置 Adapter
        viewPager.adapter = adapter
        
        // 设置预加载页数
        viewPager.offscreenPageLimit = offscreenPageLimit
        
        // 注册 PageChangeCallback
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handlePageSelected(position)
            }
        })
        
        // 设置 Adapter 的点击监听
        adapter.setOnPageClickListener(object : ReaderPagerAdapter.OnPageClickListener {
            override fun onPageClick(view: View, position: Int, pageData: PageData) {
                handlePageClick(view, position, pageData)
            }
        })
        
        // 关闭越界滚动效果
        try {
            // ViewPager2 keeps its RecyclerView as its first child; any failure in this block is
            // printed and the pager keeps its default behaviour.
            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            
            // 减少灵敏度
            val touchSlopField = RecyclerView::class.java
                .getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            // Doubling the slop means a drag must travel twice as far before the pager starts
            // scrolling, which makes accidental page turns less likely.
            touchSlopField[recyclerView] = touchSlop * 2
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 设置页面变化监听器
     */
    fun setPageChangeListener(listener: PageChangeListener) {
        this.pageChangeListener = listener
    }
    
    /**
     * 设置配置
     */
    fun setConfig(config: ReaderConfig) {
        this.config = config
        adapter.setConfig(config)  // 传递配置给 adapter
        
        // 设置滚动方向
        viewPager.orientation = when (config.pageDirection) {
            PageDirection.HORIZONTAL -> ViewPager2.ORIENTATION_HORIZONTAL
            PageDirection.VERTICAL -> ViewPager2.ORIENTATION_VERTICAL
        }
    }
    
    /**
     * 设置页面列表（增量更新版本）
     */
    fun setPages(pages: List<PageData>, currentIndex: Int = 0) {
        // A call made while an earlier submit has not committed is ignored entirely, including its
        // currentIndex.
        if (isUpdatingPages) return
        isUpdatingPages = true
        
        try {
            // 保存旧列表用于 diff
            val oldList = pageList.toList()
            
            // 更新页面列表
            pageList.clear()
            pageList.addAll(pages)
            
            // With an empty old list there is no previous page to follow, so only the requested
            // index is applied.
            if (oldList.isEmpty()) {
                // 首次加载，使用完整更新
                adapter.submitList(pages) {
                    if (currentIndex in 0 until pages.size) {
                        viewPager.setCurrentItem(currentIndex, false)
                        currentPosition = currentIndex
                    }
                    isUpdatingPages = false
                }
            } else {
                // 增量更新：检测变化
                val targetIndex = when {
                    // Because currentIndex defaults to 0, this branch wins whenever the new list
                    // is non-empty and no index is passed; currentPosition is only the fallback
                    // for an out-of-range currentIndex.
                    currentIndex in 0 until pages.size -> currentIndex
                    currentPosition < pages.size -> currentPosition
                    pages.isNotEmpty() -> 0
                    else -> 0
                }
                
                // 查找当前页在新列表中的位置
                val currentItem = oldList.getOrNull(currentPosition)
                // Follows the page the reader was on by chapter id and page index. Example: the
                // old page at position 7 is chapter X page 2; if a batch is prepended and that
                // page now sits at 12, the pager moves to 12.
                val newCurrentIndex = if (currentItem != null) {
                    pages.indexOfFirst { 
                        it.chapterInfo.id == currentItem.chapterInfo.id && 
                        it.pageIndex == currentItem.pageIndex 
                    }
                } else {
                    -1
                }
                
                val finalTargetIndex = if (newCurrentIndex != -1) {
                    newCurrentIndex  // 成功找到，跳转到新位置
                } else {
                    targetIndex  // 找不到，使用默认位置
                }
                
                adapter.submitList(pages) {
                    // currentPosition is synced first, so the jump below is not reported as a page
                    // turn. The jump is skipped when the pager is already at the target.
                    currentPosition = finalTargetIndex
                    // For an empty list finalTargetIndex is 0 and out of range, so no jump happens
                    // but currentPosition is still reset to 0.
                    if (finalTargetIndex in 0 until pages.size && finalTargetIndex != viewPager.currentItem) {
                        viewPager.setCurrentItem(finalTargetIndex, false)
                    }
                    isUpdatingPages = false
                }
            }
        } catch (e: Exception) {
            isUpdatingPages = false
            // The flag is cleared first so a failed call does not block every later update.
            throw e  // 重新抛出异常，确保问题被发现
        }
    }
    
    /**
     * 增量更新页面（用于翻页时加载新页面）
     * 使用 submitList() 确保数据一致性
     */
    fun updatePagesIncremental(
        newPages: List<PageData>,
        insertPosition: Int = -1,  // -1表示追加到末尾
        currentIndex: Int = getCurrentPageIndex()
    ) {
        // 防止并发更新
        if (isUpdatingPages) {
            return
        }
        isUpdatingPages = true
        
        try {
            // 更新列表
            if (insertPosition == -1) {
                // 追加到列表末尾
                pageList.addAll(newPages)
            } else {
                // 插入到指定位置
                pageList.addAll(insertPosition, newPages)
                // 插入成功后调整currentPosition
                if (currentPosition >= insertPosition) {
                    // Keeps currentPosition on the same page after a prepend. Example: inserting 5
                    // pages at 0 while on position 3 moves it to 8.
                    currentPosition += newPages.size
                }
            }

            // 使用 submitList 更新 adapter
            // 传递不可变副本，避免 ListAdapter 内部持有可变引用
            adapter.submitList(pageList.toList()) {
                // 数据更新完成后解除更新标记
                isUpdatingPages = false
            }
        } catch (e: Exception) {
            isUpdatingPages = false
            throw e  // 重新抛出异常，确保问题被发现
        }
    }
    
    /**
     * 获取当前页索引
     */
    fun getCurrentPageIndex(): Int = currentPosition
    
    /**
     * 处理页面选中
     */
    private fun handlePageSelected(position: Int) {
        // Skips selections that only confirm a position already recorded, such as the jump made in
        // setPages.
        if (position == currentPosition) return
        
        val isNext = position > currentPosition
        currentPosition = position
        
        // isNext is true when the new position is greater, for example moving from 4 to 5.
        pageChangeListener?.onPageChanged(isNext)
        
        // 检查是否需要加载更多页
        checkLoadMorePages(position)
    }
    
    /**
     * 处理页面点击
     */
    private fun handlePageClick(view: View, position: Int, pageData: PageData) {
        pageChangeListener?.onToggleMenu()
    }
    
    /**
     * 检查是否需要加载更多页
     */
    private fun checkLoadMorePages(position: Int) {
        // 当滑动到倒数第3页时，加载下一批
        if (position >= pageList.size - offscreenPageLimit) {
            pageChangeListener?.onRequestNextPages()
        }
        // 当滑动到靠前的几页时，加载上一批
        else if (position <= offscreenPageLimit) {
            pageChangeListener?.onRequestPrevPages()
        }
    }
    
    /**
     * 跳转到上一页
     */
    fun goToPrevPage() {
        // Only starts the animated scroll; currentPosition and the listener are updated later by
        // handlePageSelected.
        if (currentPosition > 0) {
            viewPager.setCurrentItem(currentPosition - 1, true)
        }
    }
    
    /**
     * 跳转到下一页
     */
    fun goToNextPage() {
        if (currentPosition < pageList.size - 1) {
            viewPager.setCurrentItem(currentPosition + 1, true)
        }
    }
    
    /**
     * 跳转到指定页
     */
    fun goToPage(pageIndex: Int, smoothScroll: Boolean = true) {
        // Out-of-range indexes are ignored; unlike forceGoToPosition, currentPosition is left for
        // handlePageSelected to update.
        if (pageIndex in 0 until pageList.size) {
            viewPager.setCurrentItem(pageIndex, smoothScroll)
        }
    }
    
    /**
     * 跳转到章节首页
     * @param chapterIndex 章节索引
     * @param smoothScroll 是否展示滚动动画
     */
    fun goToChapterStart(chapterIndex: Int, smoothScroll: Boolean = false) {
        try {
            Log.d("ReaderViewPager", "goToChapterStart: chapterIndex=$chapterIndex, pageListSize=${pageList.size}")
            
            // 优先查找该章节在列表中出现的第一页
            val firstPageIndex = pageList.indexOfFirst { pageData ->
                pageData.chapterInfo.index == chapterIndex
            }
            
            Log.d("ReaderViewPager", "firstPageIndex=$firstPageIndex")
            
            if (firstPageIndex != -1) {
                positionToPage(firstPageIndex, smoothScroll)
                Log.d("ReaderViewPager", "Successfully positioned to $firstPageIndex")
                return
            }
            
            // 备用方案：查找标记为isChapterStart的页面
            val chapterStartIndex = pageList.indexOfFirst { pageData ->
                pageData.chapterInfo.index == chapterIndex && pageData.isChapterStart
            }
            
            if (chapterStartIndex != -1) {
                positionToPage(chapterStartIndex, smoothScroll)
                Log.d("ReaderViewPager", "Found by isChapterStart: positioned to $chapterStartIndex")
                return
            }
            
            // 最终方案：查找该章节pageIndex最小的页面
            val chapterPages = pageList.filter { it.chapterInfo.index == chapterIndex }
            if (chapterPages.isNotEmpty()) {
                val firstPage = chapterPages.minByOrNull { it.pageIndex }!!
                val targetIdx = pageList.indexOf(firstPage)
                if (targetIdx != -1) {
                    positionToPage(targetIdx, smoothScroll)
                    Log.d("ReaderViewPager", "Found by minPageIndex: positioned to $targetIdx")
                    return
                }
            }
            
            // Reached when no page of the chapter is loaded; the call then does nothing but log.
            Log.w("ReaderViewPager", "Chapter $chapterIndex not found in pageList")
            
        } catch (e: Exception) {
            Log.e("ReaderViewPager", "Error in goToChapterStart", e)
            e.printStackTrace()
        }
    }
    
    /**
     * 定位到指定页面（处理异步场景）
     */
    private fun positionToPage(pageIndex: Int, smoothScroll: Boolean) {
        // When no update is pending, the jump and the currentPosition write happen at once.
        if (!isUpdatingPages) {
            // 没有在更新，立即跳转
            viewPager.setCurrentItem(pageIndex, smoothScroll)
            currentPosition = pageIndex
        } else {
            // 正在更新中，延迟跳转
            post {
                if (pageIndex < pageList.size) {
                    viewPager.setCurrentItem(pageIndex, smoothScroll)
                    currentPosition = pageIndex
                }
            }
        }
    }
    
    /**
     * 强制跳转到指定位置（不等待）
     */
    fun forceGoToPosition(position: Int, smoothScroll: Boolean = false) {
        try {
            Log.d("ReaderViewPager", "forceGoToPosition: position=$position, pageListSize=${pageList.size}")
            
            // Unlike positionToPage, this does not look at isUpdatingPages, so it can jump while a
            // submit is still pending.
            if (position >= 0 && position < pageList.size) {
                viewPager.setCurrentItem(position, smoothScroll)
                currentPosition = position
                Log.d("ReaderViewPager", "Force positioned to $position")
            } else {
                Log.w("ReaderViewPager", "Invalid position: $position")
            }
        } catch (e: Exception) {
            Log.e("ReaderViewPager", "Error in forceGoToPosition", e)
            e.printStackTrace()
        }
    }
    
    /**
     * 菜单显示时禁用用户滑动翻页
     */
    fun setMenuVisible(visible: Boolean) {
        // Only disables touch swiping; the programmatic navigation methods still move the pager
        // while the menu is shown.
        viewPager.isUserInputEnabled = !visible
    }
    
    /**
     * 页面变化监听器接口
     */
    interface PageChangeListener {
        fun onPageChanged(isNext: Boolean)
        /**
         * Called on each selection within offscreenPageLimit of the list's end, so it can fire
         * repeatedly while a batch is still loading.
         */
        fun onRequestNextPages()
        fun onRequestPrevPages()
        /**
         * Fired by a tap on any page, reported through the adapter's click listener.
         */
        fun onToggleMenu()
    }
    
}
