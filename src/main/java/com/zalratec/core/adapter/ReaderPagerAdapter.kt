/*
 * Shows the same pages as PageAdapter, but backed by ListAdapter, so submitted lists are diffed
 * with PageDiffCallback and only changed rows are rebound. A full bind sets the config and then
 * the page data on the PageView. When DiffUtil supplies a payload, the three-argument
 * onBindViewHolder passes the changed field names to bindPartial. bindPartial reloads the page
 * data only for content, title or chapter-start changes. setConfig still redraws every row,
 * because the config is not part of the diffed items.
 */
package com.zalratec.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.core.R
import com.zalratec.core.config.ReaderConfig
import com.zalratec.core.page.PageData
import com.zalratec.core.widget.PageView

/**
 * 阅读器翻页适配器
 *
 * 使用 ListAdapter + DiffUtil 实现高效的列表更新。
 * 支持局部刷新，避免全局刷新。
 */
class ReaderPagerAdapter :
    ListAdapter<PageData, ReaderPagerAdapter.PageViewHolder>(PageDiffCallback()) {

    // 阅读器配置
    private var config: ReaderConfig = ReaderConfig()

    /**
     * 页面点击监听器
     */
    private var onPageClickListener: OnPageClickListener? = null

    fun setConfig(config: ReaderConfig) {
        this.config = config
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // getItem reads from the list most recently submitted and diffed by ListAdapter.
        val pageData = getItem(position)
        holder.bind(pageData, config)
        holder.itemView.setOnClickListener { view ->
            onPageClickListener?.onPageClick(view, position, pageData)
        }
    }

    /**
     * 支持部分更新的绑定
     */
    override fun onBindViewHolder(
        holder: PageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a new row or a rebind without field names; the base class
        // then calls the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            // 没有 payload，全量绑定
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // 有 payload，局部更新
            val pageData = getItem(position)
            // The payload is expected to be the string list from
            // PageDiffCallback.getChangePayload; anything else becomes an empty list, and then
            // bindPartial changes nothing.
            val payloadList = payloads.firstOrNull() as? List<*> ?: emptyList<Any>()

            @Suppress("UNCHECKED_CAST")
            holder.bindPartial(pageData, config, payloadList as List<String>)
            // Reset here as well, so a tap reports the position and page from this bind.
            holder.itemView.setOnClickListener { view ->
                onPageClickListener?.onPageClick(view, position, pageData)
            }
        }
    }

    /**
     * 设置页面点击监听器
     */
    fun setOnPageClickListener(listener: OnPageClickListener) {
        onPageClickListener = listener
    }

    /**
     * 页面点击监听器接口
     */
    interface OnPageClickListener {
        fun onPageClick(view: View, position: Int, pageData: PageData)
    }

    /**
     * 页面 ViewHolder
     */
    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pageView: PageView = itemView.findViewById(R.id.page_view)

        /**
         * 全量绑定
         */
        fun bind(pageData: PageData, config: ReaderConfig) {
            pageView.setConfig(config)
            pageView.pageData = pageData
        }

        /**
         * 部分更新（局部刷新）
         */
        fun bindPartial(pageData: PageData, config: ReaderConfig, changes: List<String>) {
            // Any one of these three changes reloads the whole page data, since the PageView takes
            // the page as a single value.
            if (changes.contains("content") || changes.contains("title") || changes.contains("chapter_start")) {
                pageView.pageData = pageData
            }
            if (changes.contains("config")) {
                pageView.setConfig(config)
            }
        }
    }

}
