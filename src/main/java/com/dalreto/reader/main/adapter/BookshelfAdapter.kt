/*
 * Shows the bookshelf as a RecyclerView list in which each row displays a BookItem's title, its
 * reading progress as both text and a bar, and a cover loaded through Glide. The list is fixed at
 * construction, and the only state the adapter owns is the edit-mode flag: setEditMode changes it
 * and then forces every row to rebind. Binding reads that flag to show or hide a selection box
 * whose icon and background follow the book's isSelected value. Row taps go straight to
 * onItemClick with the bound BookItem, both in and out of edit mode.
 */
package com.dalreto.reader.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalreto.reader.databinding.ItemBookshelfBinding
import com.dalreto.reader.main.model.BookItem
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp

/**
 * 书架书籍列表适配器
 */
class BookshelfAdapter(
    private val bookList: List<BookItem>,
    private val onItemClick: (BookItem) -> Unit
) : RecyclerView.Adapter<BookshelfAdapter.BookViewHolder>() {

    /**
     * Shared by all rows and read by bind each time a row binds, so a change reaches the screen
     * only once the rows are bound again.
     */
    private var isEditMode = false

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
        // Rebinds every row, because any visible row may need its selection box shown or hidden.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row's layout params come from it.
        val binding = ItemBookshelfBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BookViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.bind(bookList[position])
    }

    override fun getItemCount(): Int = bookList.size

    /**
     * Declared inner so that bind can read isEditMode and onItemClick from the adapter.
     */
    inner class BookViewHolder(private val binding: ItemBookshelfBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(book: BookItem) {
            // 设置书名
            binding.tvBookTitle.text = book.title
            
            // 设置进度文本和进度条
            binding.tvProgress.text = "${book.progress}%"
            binding.progressBar.progress = book.progress
            
            // 使用 Glide 加载封面图片
            Glide.with(binding.root.context)
                .load(book.coverUrl)
                .centerCrop()
                .into(binding.ivBookCover)
            
            // 处理编辑模式
            if (isEditMode) {
                binding.ivSelectCheckbox.visibility = View.VISIBLE
                
                // 设置背景色和图标（根据选中状态）
                val checkIcon = if (book.isSelected) {
                    IconicsDrawable(binding.root.context, "faw_check").apply {
                        colorInt = android.graphics.Color.WHITE
                        sizeDp = 12
                    }
                } else null
                
                // A null drawable clears a check mark left behind by a selected book that this
                // recycled holder showed before.
                binding.ivSelectCheckbox.setImageDrawable(checkIcon)
                
                // 设置背景色：选中时蓝色，未选中时灰色
                val bgColor = if (book.isSelected) {
                    android.graphics.Color.parseColor("#007AFF") // 蓝色背景
                } else {
                    android.graphics.Color.parseColor("#9CA3AF") // 灰色背景
                }
                binding.ivSelectCheckbox.setBackgroundColor(bgColor)
            } else {
                // Holders are reused, so without this a row first bound in edit mode would keep
                // its selection box after edit mode ends.
                binding.ivSelectCheckbox.visibility = View.GONE
            }
            
            // 设置点击事件
            binding.root.setOnClickListener {
                // The listener is replaced on every bind, so a tap reports the book this holder
                // shows now rather than one it showed earlier.
                onItemClick(book)
            }
        }
    }
}
