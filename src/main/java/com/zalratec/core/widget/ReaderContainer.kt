/*
 * Stacks three PageViews and passes config and page data to all of them. Touches become
 * PageChangeListener callbacks: a tap toggles the menu, and a mostly horizontal fling requests the
 * previous or next page. Pages are never moved here; the views change only when setPages is called
 * again. Touch state (startX, startY, isSliding) is reset on every ACTION_DOWN and read when the
 * tap arrives. goToNextPage and goToPrevPage report onPageChanged only when the matching neighbour
 * view holds non-empty content and isAnimating is false.
 */
package com.zalratec.core.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.page.PageData
import kotlin.math.abs

/**
 * 阅读器容器 View
 *
 * 管理三个 PageView，处理触摸事件和翻页请求
 */
class ReaderContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 三个页面 View
    private val prevPageView = PageView(context)
    private val currentPageView = PageView(context)
    private val nextPageView = PageView(context)

    // 配置
    private var config: ReaderConfig = ReaderConfig()

    // 手势识别
    private lateinit var gestureDetector: GestureDetectorCompat

    // 状态
    private var isAnimating = false
    /**
     * Changed only through setMenuVisible; the container never flips it itself.
     */
    private var isMenuVisible = false
    private var startX = 0f
    private var startY = 0f
    /**
     * Set once the finger moves more than touchSlop (20px) on either axis from the down point, so
     * that the release is not treated as a tap.
     */
    private var isSliding = false  // 是否正在滑动

    // 动画
    private var currentAnimator: ValueAnimator? = null

    // 监听器
    private var pageChangeListener: PageChangeListener? = null

    // 滑动阈值
    private val touchSlop = 20f

    init {
        // FrameLayout draws later children on top, so currentPageView is topmost and covers its
        // neighbours.
        addView(prevPageView)
        addView(nextPageView)
        addView(currentPageView)

        // The listener's default onDown returns false, so the detector does not claim ACTION_DOWN.
        // Being clickable makes super.onTouchEvent accept it, so the MOVE and UP events that
        // complete taps and flings still arrive.
        isClickable = true
        isFocusable = true
        // gestureDetector is lateinit and must be assigned here, before onTouchEvent can run.
        setupGestureDetector()
    }

    /**
     * 设置手势检测器
     */
    private fun setupGestureDetector() {
        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // 如果正在滑动，不处理点击
                if (isSliding) {
                    return true
                }
                handleSingleTap(e.x, e.y)
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // No fling is handled without the starting down event or while isAnimating is set.
                if (e1 == null || isAnimating) return false

                val deltaX = e2.x - e1.x
                val deltaY = e2.y - e1.y

                // 判断是否是水平滑动
                if (abs(deltaX) > abs(deltaY) && abs(deltaX) > 100) {
                    if (deltaX > 0) {
                        // 向右滑动，显示上一页
                        pageChangeListener?.onRequestPrevPage()
                    } else {
                        // 向左滑动，显示下一页
                        pageChangeListener?.onRequestNextPage()
                    }
                    return true
                }

                return false
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Tracking happens before the detector sees the event, so on ACTION_UP onSingleTapUp
            // reads the isSliding value set by the earlier MOVE events.
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                isSliding = false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(event.x - startX)
                val deltaY = abs(event.y - startY)
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    isSliding = true
                }
            }
        }

        // 优先让 gestureDetector 处理，如果它消费了事件则直接返回
        val handled = gestureDetector.onTouchEvent(event)
        if (handled) {
            return true
        }

        // gestureDetector 没有消费，让父类处理
        return super.onTouchEvent(event)
    }

    /**
     * 处理单击事件
     */
    private fun handleSingleTap(x: Float, y: Float) {
        // Both branches send the same onToggleMenu callback; the menu state the container sees is
        // only what setMenuVisible last stored.
        if (isMenuVisible) {
            // 如果菜单已显示，点击任意位置隐藏菜单
            pageChangeListener?.onToggleMenu()
            return
        }

        // 菜单未显示时，点击显示菜单
        pageChangeListener?.onToggleMenu()
    }

    // ==================== 公共方法 ====================

    /**
     * 设置翻页监听器
     */
    fun setPageChangeListener(listener: PageChangeListener) {
        pageChangeListener = listener
    }

    /**
     * 设置配置
     */
    fun setConfig(config: ReaderConfig) {
        // Each PageView skips the update itself if the config hash has not changed.
        this.config = config
        prevPageView.setConfig(config)
        currentPageView.setConfig(config)
        nextPageView.setConfig(config)
    }

    /**
     * 设置页面数据
     */
    fun setPages(prevPage: PageData?, currentPage: PageData?, nextPage: PageData?) {
        // Each view skips the update when its content, title and chapter-start flag are unchanged,
        // so passing the same pages again is cheap.
        prevPageView.pageData = prevPage
        currentPageView.pageData = currentPage
        nextPageView.pageData = nextPage
    }

    /**
     * 显示下一页
     */
    fun goToNextPage() {
        // hasContent needs non-null data with non-empty content, so a missing or blank next page
        // blocks the callback.
        if (isAnimating || !nextPageView.hasContent()) return
        pageChangeListener?.onPageChanged(true)
    }

    /**
     * 显示上一页
     */
    fun goToPrevPage() {
        // Uses the same rule as goToNextPage, applied to the previous-page view.
        if (isAnimating || !prevPageView.hasContent()) return
        pageChangeListener?.onPageChanged(false)
    }

    /**
     * 设置菜单可见性
     */
    fun setMenuVisible(visible: Boolean) {
        isMenuVisible = visible
    }

    /**
     * 翻页监听器接口
     */
    interface PageChangeListener {
        /**
         * 发起下一页请求
         */
        fun onRequestNextPage()

        /**
         * 发起上一页请求
         */
        fun onRequestPrevPage()

        /**
         * 页面真正改变后的回调
         * @param isNext true 表示下一页，false 表示上一页
         */
        fun onPageChanged(isNext: Boolean)

        /**
         * 切换菜单显示
         */
        fun onToggleMenu()
    }
}
