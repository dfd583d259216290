/*
 * Shows library books in a RecyclerView, filling each row from a LibraryBookItem through view
 * binding. A row holds the title, the description, a Glide-loaded cover cropped to fill its image
 * view, and author, word-count and heat lines that each carry a small icon on the left. The list
 * passed in is the whole data set. The adapter has no method to replace it and sends no change
 * notices, so each row shows whatever the list holds at the moment the row binds. Taps hand the
 * row's LibraryBookItem to onItemClick.
 */
package com.dalreto.reader.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalreto.reader.databinding.ItemLibraryBookBinding
import com.dalreto.reader.main.model.LibraryBookItem
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp

/**
 * 书籍馆书籍列表适配器
 */
class LibraryBookAdapter(
    private val bookList: List<LibraryBookItem>,
    private val onItemClick: (LibraryBookItem) -> Unit
) : RecyclerView.Adapter<LibraryBookAdapter.BookViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies the
        // layout params.
        val binding = ItemLibraryBookBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BookViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.bind(bookList[position])
    }

    override fun getItemCount(): Int = bookList.size

    /**
     * Declared inner so that bind can call the adapter's onItemClick.
     */
    inner class BookViewHolder(private val binding: ItemLibraryBookBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(book: LibraryBookItem) {
            // 设置文本内容
            binding.tvBookTitle.text = book.title
            binding.tvBookDescription.text = book.description
            // 使用 Glide 加载封面图片
            Glide.with(binding.root.context)
                .load(book.coverUrl)
                .centerCrop()
                .into(binding.ivBookCover)
            
            // 设置图标图片
            // 作者图标
            binding.tvAuthor.apply {
                // Puts the icon on the left at its intrinsic size, which sizeDp sets just above;
                // the three nulls clear any top, right and bottom drawables. A new icon is built
                // on every bind.
                setCompoundDrawablesWithIntrinsicBounds(
                    IconicsDrawable(binding.root.context, "faw_user").apply {
                        colorInt = android.graphics.Color.parseColor("#8E8E93")
                        sizeDp = 12
                    }, null, null, null
                )
                text = book.author
            }
            
            // 字数图标
            binding.tvWordCount.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    IconicsDrawable(binding.root.context, "faw_book").apply {
                        colorInt = android.graphics.Color.parseColor("#8E8E93")
                        sizeDp = 12
                    }, null, null, null
                )
                // wordCount and heat are shown exactly as the item holds them, with no number
                // formatting, unlike NovelAdapter.
                text = book.wordCount
            }
            
            // 热度图标（火焰效果）
            binding.tvHeat.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    IconicsDrawable(binding.root.context, "faw_fire").apply {
                        colorInt = android.graphics.Color.parseColor("#FF6B35")
                        sizeDp = 12
                    }, null, null, null
                )
                text = book.heat
            }
            
            // 设置点击事件
            binding.root.setOnClickListener {
                // The listener is replaced on every bind, so a recycled holder reports its current
                // book.
                onItemClick(book)
            }
        }
    }
}
