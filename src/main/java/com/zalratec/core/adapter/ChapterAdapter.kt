/*
 * Shows chapters in a RecyclerView, numbering rows from 1 and highlighting the row whose position
 * equals the current chapter index. The adapter holds the chapter list and that index.
 * onBindViewHolder combines them into a highlight flag for the view holder, which sets the title,
 * number and background colours. updateChapters replaces both and redraws every row, while
 * updateCurrentChapter moves only the highlight. Row taps go to onChapterClick with the bound
 * position and chapter.
 */
package com.zalratec.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.core.R
import com.zalratec.core.data.ChapterInfo

/**
 * 章节列表适配器
 */
class ChapterAdapter(
    private var chapters: List<ChapterInfo> = emptyList(),
    private var currentChapterIndex: Int = 0,
    private val onChapterClick: (Int, ChapterInfo) -> Unit
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    /**
     * Looks up the title and number views from item_chapter once per holder, so bind does not
     * search the view tree again.
     */
    class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.tv_chapter_title)
        private val indexText: TextView = itemView.findViewById(R.id.tv_chapter_index)

        /**
         * Both branches set all three colours because holders are recycled; without the else
         * branch, a reused row that was highlighted would keep the accent colours for a different
         * chapter.
         */
        fun bind(chapter: ChapterInfo, isCurrent: Boolean) {
            titleText.text = chapter.title
            // Positions are zero-based, so the first row shows 1.
            indexText.text = (adapterPosition + 1).toString()

            // 当前章节高亮显示
            if (isCurrent) {
                titleText.setTextColor(
                    itemView.context.resources.getColor(R.color.accent_color, null)
                )
                indexText.setTextColor(
                    itemView.context.resources.getColor(R.color.accent_color, null)
                )
                itemView.setBackgroundColor(
                    itemView.context.resources.getColor(R.color.bg_secondary, null)
                )
            } else {
                titleText.setTextColor(
                    itemView.context.resources.getColor(R.color.text_primary, null)
                )
                indexText.setTextColor(
                    itemView.context.resources.getColor(R.color.text_secondary, null)
                )
                itemView.setBackgroundColor(
                    itemView.context.resources.getColor(android.R.color.transparent, null)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chapter, parent, false)
        return ChapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = chapters[position]
        // At most one row matches; an index outside 0 until size highlights no row.
        val isCurrent = position == currentChapterIndex
        holder.bind(chapter, isCurrent)

        // Set on every bind, replacing the listener left by the chapter this recycled row showed
        // before.
        holder.itemView.setOnClickListener {
            onChapterClick(position, chapter)
        }
    }

    override fun getItemCount(): Int = chapters.size

    /**
     * 更新章节列表
     */
    fun updateChapters(newChapters: List<ChapterInfo>, currentIndex: Int = 0) {
        this.chapters = newChapters
        this.currentChapterIndex = currentIndex
        // Every row is redrawn because both the rows and the highlighted position may have
        // changed.
        notifyDataSetChanged()
    }

    /**
     * 更新当前章节索引
     */
    fun updateCurrentChapter(newIndex: Int) {
        // Example: moving from 2 to 5 rebinds only rows 2 and 5, so row 2 loses its highlight and
        // row 5 gains it; an unchanged index triggers no refresh.
        val oldIndex = currentChapterIndex
        this.currentChapterIndex = newIndex

        // 只更新变化的 item
        if (oldIndex != newIndex) {
            notifyItemChanged(oldIndex)
            notifyItemChanged(newIndex)
        }
    }
}
