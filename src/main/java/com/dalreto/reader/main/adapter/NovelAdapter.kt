/*
 * Lists Novel records in a RecyclerView. It uses the item_library_book row layout, the same one
 * the library screen reaches through ItemLibraryBookBinding, but looks up the views by id here.
 * The adapter keeps the MutableList it was given, and updateData empties and refills that same
 * list before rebinding every row, so a list passed in by the caller changes too. Binding turns
 * word and fan counts into short text and loads the cover with Glide, showing a framework gallery
 * image while loading and on failure. Taps pass the bound Novel to onItemClick.
 */
package com.dalreto.reader.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalreto.reader.R
import com.dalreto.reader.data.model.Novel

/**
 * 小说列表适配器
 */
class NovelAdapter(
    private val novels: MutableList<Novel> = mutableListOf(),
    private val onItemClick: (Novel) -> Unit
) : RecyclerView.Adapter<NovelAdapter.NovelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NovelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_library_book, parent, false)
        return NovelViewHolder(view)
    }

    override fun onBindViewHolder(holder: NovelViewHolder, position: Int) {
        holder.bind(novels[position])
    }

    override fun getItemCount(): Int = novels.size

    /**
     * Replaces the whole contents and then redraws every row, since no per-item difference is
     * computed. An empty newNovels leaves the list showing no rows.
     */
    fun updateData(newNovels: List<Novel>) {
        novels.clear()
        novels.addAll(newNovels)
        notifyDataSetChanged()
    }

    inner class NovelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        
        /**
         * These lookups run once when the holder is created, so bind does no view searches.
         */
        private val ivCover: ImageView = itemView.findViewById(R.id.iv_book_cover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_book_title)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tv_author)
        private val tvDescription: TextView = itemView.findViewById(R.id.tv_book_description)
        private val tvWordCount: TextView = itemView.findViewById(R.id.tv_word_count)
        private val tvHeat: TextView = itemView.findViewById(R.id.tv_heat)

        fun bind(novel: Novel) {
            tvTitle.text = novel.title
            tvAuthor.text = novel.author
            tvDescription.text = novel.remark
            
            // 格式化字数显示
            val wordCount = if (novel.wordNum > 10000) {
                String.format("%.1f万字", novel.wordNum / 10000.0)
            } else {
                "${novel.wordNum}字"
            }
            tvWordCount.text = wordCount
            
            // 格式化热度显示
            val heat = if (novel.fansNum > 10000) {
                String.format("%.1f万人", novel.fansNum / 10000.0)
            } else {
                "${novel.fansNum}人"
            }
            tvHeat.text = heat

            // 加载封面图片
            Glide.with(itemView.context)
                .load(novel.coverImg)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_menu_gallery)
                .into(ivCover)

            // Replaced on each bind so that a tap reports the novel this holder currently shows.
            itemView.setOnClickListener {
                onItemClick(novel)
            }
        }
    }
}
