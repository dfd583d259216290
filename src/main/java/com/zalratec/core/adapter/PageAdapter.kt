/*
 * Feeds pages of text to a RecyclerView, showing each one in a PageView from item_page. The
 * adapter keeps its own page list and one ReaderConfig. Every bind passes both the page and the
 * config to the holder, so setConfig and setPages each redraw every row. Taps on a row go to the
 * optional OnPageClickListener with the position and page.
 */
package com.zalratec.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.core.R
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.page.PageData
import com.zalratec.core.widget.PageView

/**
 * 页面适配器
 * 用于 RecyclerView 显示翻页文本
 */
class PageAdapter : RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
    /**
     * setPages copies the given pages into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val pages = mutableListOf<PageData>()

    // 配置
    private var config: ReaderConfig = ReaderConfig()

    // 点击监听器
    private var onPageClickListener: OnPageClickListener? = null

    /**
     * 设置配置
     */
    fun setConfig(config: ReaderConfig) {
        this.config = config
        notifyDataSetChanged() // 配置改变需要重绘所有页面
    }

    /**
     * 设置页面列表
     */
    fun setPages(newPages: List<PageData>) {
        pages.clear()
        pages.addAll(newPages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // getOrNull binds a null page for a position past the end instead of throwing.
        val pageData = pages.getOrNull(position)
        holder.bind(pageData, config)

        // 设置点击监听
        holder.itemView.setOnClickListener { view ->
            onPageClickListener?.onPageClick(view, position, pageData)
        }
    }

    /**
     * 页面 ViewHolder
     */
    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pageView: PageView = itemView.findViewById(R.id.page_view)

        /**
         * 绑定页面数据
         */
        fun bind(pageData: PageData?, config: ReaderConfig) {
            pageView.setConfig(config)
            pageView.pageData = pageData
        }
    }

    /**
     * 页面点击监听器
     */
    interface OnPageClickListener {
        /**
         * pageData can be null, matching what bind may receive.
         */
        fun onPageClick(view: View, position: Int, pageData: PageData?)
    }

    /**
     * 设置页面点击监听器
     */
    fun setOnPageClickListener(listener: OnPageClickListener) {
        onPageClickListener = listener
    }
}
