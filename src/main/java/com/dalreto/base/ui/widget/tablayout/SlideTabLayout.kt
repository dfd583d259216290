/*
 * Shows a horizontal, scrollable row of tab titles in a RecyclerView and tracks which one is
 * selected. setData builds the layout manager and an RcyCommonAdapter that hands each row's layout
 * and binding to slideAdapter, telling it whether that row is selected. A click goes to
 * itemChoose, which moves the selection, rebinds the old and new rows, scrolls nearby tabs into
 * view and then reports the index to listener. setData must run before itemChoose, because
 * itemChoose reads the layout manager that setData creates.
 */
package com.dalreto.base.ui.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreto.base.ui.widget.recycleview.rcy.RcyCommonAdapter
import com.dalreto.base.ui.widget.recycleview.rcy.RcyViewHolder
import com.dalreto.base.utils.ScreenUtils
import com.dalreto.base.utils.extension.toNotNullList

class SlideTabLayout(private val mContext: Context, attrs: AttributeSet?) :
    RecyclerView(mContext, attrs) {
    var slideAdapter: SlideTabLayoutAdapter? = null
    var selectPoint = 0//当前点击位置
    private var linearLayoutManager: LinearLayoutManager? = null
    var listener: ((Int) -> Unit)? = null
    private var adapter: RcyCommonAdapter<String>? = null
    fun setData(part: List<String>) {
        // Each new data set starts with the first tab selected.
        selectPoint = 0
        linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        layoutManager = linearLayoutManager
        adapter = object : RcyCommonAdapter<String>(mContext, part.toNotNullList(), false, this) {
            override fun getLayoutId(position: Int): Int {
                return slideAdapter?.getLayoutId(position) ?: android.R.layout.simple_list_item_1
            }

            override fun convert(holder: RcyViewHolder, title: String, position: Int) {
                slideAdapter?.convert(holder, title, position, position == selectPoint)
            }

            override fun onItemClickListener(position: Int, t: String) {
                super.onItemClickListener(position, t)
                itemChoose(position)
            }
        }
        setAdapter(adapter)
        clipChildren = true
    }


    internal fun itemChoose(position: Int) {
        // Clicking the tab that is already selected does nothing, so listener fires only when the
        // selection changes.
        if (position != selectPoint) {
            val old = selectPoint
            selectPoint = position
            adapter?.notifyItemChanged(old)
            adapter?.notifyItemChanged(selectPoint)
            val item = linearLayoutManager!!.findViewByPosition(selectPoint)
            item?.apply {
                val localLocation = IntArray(2)
                item.getLocationInWindow(localLocation)
                // The chosen view's left edge, in window coordinates, sets the direction: past the
                // ScreenUtils.getWidthRate(0.5f) threshold it looks two items ahead, otherwise two
                // items back.
                val dir = if ((localLocation[0]) > ScreenUtils.getWidthRate(0.5f)) {
                    2
                } else {
                    -2
                }
                // The target is clamped to valid indices: with 10 titles, choosing 8 on the right
                // gives min(9, 10) = 9, and choosing 1 on the left gives max(0, -1) = 0.
                scrollToPosition(
                    Math.max(
                        0,
                        Math.min((adapter?.getmDatas()?.size ?: 0) - 1, selectPoint + dir)
                    )
                )
            }
            listener?.invoke(selectPoint)
        }
    }
}
