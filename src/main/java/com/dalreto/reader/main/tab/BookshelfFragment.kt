/*
 * Shows the locally stored bookshelf as a three-column grid and lets the user either open a book
 * in the reader or select several and delete them. loadBooks reads every entry from
 * BookshelfManager in a lifecycle coroutine, maps each one into a BookItem inside bookList,
 * refreshes the adapter and then swaps between the grid and the empty layout. isEditMode decides
 * whether tapping a book flips its isSelected flag or opens it, and leaving edit mode clears every
 * flag. Deleting removes each selected id from BookshelfManager before trimming bookList. Opening
 * a book gives ReaderActivity a NetworkDataProvider built from the stored entry, or clears the
 * provider when no entry is found.
 */
package com.dalreto.reader.main.tab

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreto.base.ui.base.fragment.BaseBindingFragment
import com.dalreto.reader.data.model.Novel
import com.dalreto.reader.data.provider.NetworkDataProvider
import com.dalreto.reader.databinding.FragmentBookshelfBinding
import com.dalreto.reader.main.adapter.BookshelfAdapter
import com.dalreto.reader.main.model.BookItem
import com.zalratec.core.activity.ReaderActivity
import com.zalratec.core.data.BookshelfManager
import kotlinx.coroutines.launch

/**
 * 书架页面 - 显示用户的书籍收藏
 * 支持网格布局显示和多选删除功能
 */
class BookshelfFragment : BaseBindingFragment<FragmentBookshelfBinding>(FragmentBookshelfBinding::inflate) {
    
    /**
     * Read by the adapter's click callback on every tap; enterEditMode and exitEditMode set it
     * outright, so it always matches the edit button's label.
     */
    private var isEditMode = false
    /**
     * Handed to BookshelfAdapter when it is built and only ever changed in place with clear,
     * addAll and removeAll, each change followed by notifyDataSetChanged.
     */
    private val bookList = mutableListOf<BookItem>()
    private lateinit var bookshelfAdapter: BookshelfAdapter
    
    /**
     * The adapter must exist before loadBooks runs, because the coroutine in loadBooks calls the
     * lateinit bookshelfAdapter.
     */
    override fun initForSave(savedInstanceState: Bundle?) {
        // 初始化RecyclerView
        setupRecyclerView()
        
        // 设置点击监听
        setupClickListeners()
        
        // 加载书籍数据
        loadBooks()
    }
    
    override fun onResume() {
        super.onResume()
        // 每次进入页面时重新加载数据，确保显示最新的书架状态
        loadBooks()
    }
    
    private fun setupRecyclerView() {
        // The click callback checks isEditMode at tap time, not when the adapter is built, so the
        // same adapter serves both modes.
        bookshelfAdapter = BookshelfAdapter(bookList) { book ->
            if (isEditMode) {
                // 编辑模式下，切换选中状态
                book.isSelected = !book.isSelected
                // The flag is set on the shared BookItem itself, so the refresh redraws it and
                // updateSelectedCount then recounts the whole list.
                bookshelfAdapter.notifyDataSetChanged()
                updateSelectedCount()
            } else {
                // 普通模式下，打开书籍阅读
                openReader(book)
            }
        }
        
        binding.recyclerViewBooks.apply {
            layoutManager = GridLayoutManager(context, 3) // 3列网格布局
            adapter = bookshelfAdapter
        }
    }
    
    private fun setupClickListeners() {
        binding.btnEdit.setOnClickListener {
            toggleEditMode()
        }
        
        binding.btnCancel.setOnClickListener {
            exitEditMode()
        }
        
        binding.btnDelete.setOnClickListener {
            deleteSelectedBooks()
        }
        
        // 设置去书库按钮的点击事件
        binding.btnGoLibrary.setOnClickListener {
            (activity as? com.dalreto.reader.main.MainActivity)?.switchToLibrary()
        }
    }
    
    /**
     * 从本地书架加载书籍数据
     */
    private fun loadBooks() {
        // The list is cleared before it is refilled, so loading again from onResume replaces the
        // entries instead of adding duplicates.
        lifecycleScope.launch {
            try {
                // 从本地书架获取书籍数据
                val bookshelfBooks = BookshelfManager.getAllBooks()
                
                // 转换为显示用的BookItem对象
                bookList.clear()
                bookList.addAll(bookshelfBooks.map { bookshelfItem ->
                    BookItem(
                        id = bookshelfItem.bookId,
                        title = bookshelfItem.title,
                        author = bookshelfItem.author,
                        progress = bookshelfItem.progress,
                        coverUrl = bookshelfItem.coverUrl
                    )
                })
                
                bookshelfAdapter.notifyDataSetChanged()
                
                // 空状态显示
                updateEmptyState()
                
            } catch (e: Exception) {
                // Any failure empties the list, so the empty layout shows in place of stale
                // entries.
                e.printStackTrace()
                // 数据加载失败，显示空状态
                bookList.clear()
                bookshelfAdapter.notifyDataSetChanged()
                updateEmptyState()
            }
        }
    }
    
    private fun toggleEditMode() {
        // The flag is flipped here and then set again to the same value by the method that is
        // called; for example, false becomes true, and enterEditMode writes true again.
        isEditMode = !isEditMode
        
        if (isEditMode) {
            enterEditMode()
        } else {
            exitEditMode()
        }
    }
    
    private fun enterEditMode() {
        isEditMode = true
        // While editing, btnEdit acts as a cancel button; tapping it again goes through
        // toggleEditMode to exitEditMode, just like btnCancel does.
        binding.btnEdit.text = "取消"
        binding.layoutEditActions.visibility = View.VISIBLE
        bookshelfAdapter.setEditMode(true)
        updateSelectedCount()
    }
    
    private fun exitEditMode() {
        isEditMode = false
        binding.btnEdit.text = "编辑"
// 退出编辑模式
        binding.layoutEditActions.visibility = View.GONE
        
        // 清除所有选中状态
        bookshelfAdapter.setEditMode(false)
        // Clearing the flags here means a later edit session starts with nothing selected, and
        // tapping a book outside edit mode opens it.
        bookList.forEach { it.isSelected = false }
        bookshelfAdapter.notifyDataSetChanged()
    }
    
    private fun updateSelectedCount() {
        val selectedCount = bookList.count { it.isSelected }
        binding.tvSelectedCount.text = "已选择 $selectedCount 本书"
    }
    
    private fun deleteSelectedBooks() {
        val selectedBooks = bookList.filter { it.isSelected }
        // With nothing selected, no dialog appears and nothing changes.
        if (selectedBooks.isEmpty()) return
        
        // If the fragment has no context, no dialog is shown and nothing is deleted.
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle("删除确认")
                .setMessage("确定要从书架中删除这 ${selectedBooks.size} 本书吗？")
                .setPositiveButton("删除") { _, _ ->
                    // 实际的删除逻辑
                    lifecycleScope.launch {
                        // Books are removed one by one; if one removal throws, the ones before it
                        // are already gone, so the catch reloads from BookshelfManager to show
                        // what is really left.
                        try {
                            // 从书架中删除
                            selectedBooks.forEach { book ->
                                BookshelfManager.removeBook(book.id)
                            }
                            
                            // 从本地列表中删除
                            bookList.removeAll(selectedBooks)
                            bookshelfAdapter.notifyDataSetChanged()
                            updateEmptyState()
                            // Runs after removeAll, so it clears the flags only on the books that
                            // remain.
                            exitEditMode()
                            
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // 删除失败，重新加载原始数据
                            loadBooks()
                            exitEditMode()
                        }
                    }
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }
    
    /**
     * 更新空状态显示
     */
    private fun updateEmptyState() {
        // Called after each load or delete, so the grid and the empty layout are never both
        // visible.
        if (bookList.isEmpty()) {
            binding.recyclerViewBooks.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerViewBooks.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }
    }
    
    private fun openReader(book: BookItem) {
        // Every path ends by starting ReaderActivity with the same id and title; they differ only
        // in whether a data provider is set or cleared first.
        lifecycleScope.launch {
            try {
                // 从书架获取完整的书籍信息
                val bookshelfItem = BookshelfManager.getBook(book.id)
                
                if (bookshelfItem != null) {
                    // 转换为Novel对象
                    val novel = bookshelfItemToNovel(bookshelfItem)
                    // The provider is built from the entry just fetched by id, not from the
                    // BookItem, because the BookItem has no description field to fill the Novel's
                    // remark.
                    val dataProvider = NetworkDataProvider(novel)
                    
                    // 设置数据提供者并启动阅读器
                    ReaderActivity.setDataProvider(dataProvider)
                    ReaderActivity.start(requireContext(), book.id, book.title)
                } else {
                    // 如果在书架中找不到，使用默认启动方式
                    ReaderActivity.clearDataProvider()
                    // Clearing the provider keeps one left over from a book opened earlier from
                    // being used for this one.
                    ReaderActivity.start(requireContext(), book.id, book.title)
                }
                
            } catch (e: Exception) {
                e.printStackTrace()
                // 异常情况下也使用默认启动方式
                ReaderActivity.clearDataProvider()
                ReaderActivity.start(requireContext(), book.id, book.title)
            }
        }
    }
    
    /**
     * 将BookshelfItem转换为Novel对象
     */
    private fun bookshelfItemToNovel(bookshelfItem: com.zalratec.core.data.BookshelfItem): Novel {
        // BookshelfItem has no category, head value, word or fan counts, so those get 0 or an
        // empty string.
        return Novel(
            novelId = bookshelfItem.bookId,
            title = bookshelfItem.title,
            coverImg = bookshelfItem.coverUrl,
            remark = bookshelfItem.description,
            categoryId = "",
            headValue = 0,
            author = bookshelfItem.author,
            categoryName = "",
            wordNum = 0,
            fansNum = 0
        )
    }
}
