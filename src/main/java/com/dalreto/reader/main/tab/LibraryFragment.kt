/*
 * Shows a category-tabbed list of generated sample books that appears after a one-second delay,
 * with a confirm dialog when a book is tapped. initForSave builds the tabs, the list and
 * pull-to-refresh, then starts the first load. Tab selection and refresh reset the page to 1 and
 * call loadBooks, which is the only code that fills the list. loadBooks skips calls while one is
 * pending, writes into bookList (the same list the adapter reads) and then notifies the adapter.
 */
package com.dalreto.reader.main.tab

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.dalreto.base.ui.base.fragment.BaseBindingFragment
import com.dalreto.reader.databinding.FragmentLibraryBinding
import com.dalreto.reader.main.adapter.LibraryBookAdapter
import com.dalreto.reader.main.model.LibraryBookItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 书库频道 — 分类切换 + 下拉刷新 + 点击加书架
 */
class LibraryFragment : BaseBindingFragment<FragmentLibraryBinding>(FragmentLibraryBinding::inflate) {

    private lateinit var libraryAdapter: LibraryBookAdapter
    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private val bookList = mutableListOf<LibraryBookItem>()

    /**
     * Holds a tab tag key; it starts as the first tab's key so the first load matches the tab that
     * is initially selected.
     */
    private var currentCategory = "xuanhuan"
    private var currentPage = 1
    /**
     * Set for the whole time a launched load is pending and cleared when that load completes or is
     * cancelled.
     */
    private var isLoading = false

    // 分类列表
    private val categories = listOf(
        "xuanhuan" to "玄幻",
        "dushi" to "都市",
        "yanqing" to "言情",
        "lishi" to "历史",
        "kehuan" to "科幻",
        "wuxia" to "武侠",
        "xuanyi" to "悬疑",
        "qita" to "其他"
    )

    /**
     * loadBooks touches libraryAdapter and swipeRefresh, so the list and refresh setup must run
     * before it; otherwise the lateinit adapter would throw.
     */
    override fun initForSave(savedInstanceState: Bundle?) {
        setupTabs()
        setupRecyclerView()
        setupRefresh()
        loadBooks()
    }

    /** 初始化分类标签 */
    private fun setupTabs() {
        categories.forEach { (key, name) ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                text = name
                tag = key
            })
        }

        // The listener is added after the tabs, so it does not fire for the first tab's automatic
        // selection, which is why initForSave loads on its own.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tag is always one of the category keys set above, so the cast holds.
                    currentCategory = it.tag as String
                    currentPage = 1
                    loadBooks()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /** 初始化RecyclerView */
    private fun setupRecyclerView() {
        libraryAdapter = LibraryBookAdapter(bookList) { book ->
            addToBookshelf(book)
        }
        binding.recyclerViewBooks.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = libraryAdapter
        }
    }

    /** 初始化下拉刷新 */
    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            currentPage = 1
            loadBooks()
        }
        binding.swipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    /** 加载书籍数据（模拟数据，延迟1秒） */
    private fun loadBooks() {
        // A second call during the wait is dropped, but the pending load reads currentCategory
        // only after its delay, so a tab switched mid-wait still decides which books appear.
        if (isLoading) return
        isLoading = true
        binding.swipeRefresh.isRefreshing = true

        // Scoped to the view, so a load still waiting when the view is destroyed is cancelled; the
        // flag is cleared either way, so a later view can load again.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            val books = generateMockBooks(currentCategory, currentPage)
            // Page 1 replaces the list, so a refresh or a tab change shows only the new books
            // rather than appending them.
            if (currentPage == 1) bookList.clear()
            bookList.addAll(books)
            libraryAdapter.notifyDataSetChanged()
            // The spinner is turned off only when the load finishes; a cancelled load leaves it
            // alone because its view is already gone.
            binding.swipeRefresh.isRefreshing = false
        }.invokeOnCompletion { isLoading = false }
    }

    /** 生成模拟书籍数据 */
    private fun generateMockBooks(category: String, page: Int): List<LibraryBookItem> {
        val books = mutableListOf<LibraryBookItem>()

        /** 不同分类的模拟数据 */
        val categoryBooks = when (category) {
            "xuanhuan" -> listOf(
                LibraryBookItem("101", "斗破苍穹", "天蚕土豆", "这里是一个属于斗气的世界，没有花俏的魔法，有的，仅仅是繁衍到巅峰的斗气！", "528万字", "9.8万", "https://images.unsplash.com/photo-1544947950-fa07a98d237f"),
                LibraryBookItem("102", "完美世界", "辰东", "一粒尘可填海，一根草斩尽日月星辰，弹指间天翻地覆。群雄并起，万族争锋，万骨枯！", "482万字", "8.7万", "https://images.unsplash.com/photo-1481627834876-b7833e8f5570"),
                LibraryBookItem("103", "武动乾坤", "天蚕土豆", "修炼一途，乃窃阴阳，夺造化，转涅盘，握生死，掌轮回。武之极，破苍穹，动乾坤！", "396万字", "7.2万", "https://images.unsplash.com/photo-1512820790803-83ca734da794"),
            )
            "dushi" -> listOf(
                LibraryBookItem("201", "都市修仙", "作者A", "都市中的修仙者，在现代社会中追求长生不老的秘密...", "320万字", "6.5万", "https://images.unsplash.com/photo-1507003211169-0a1dd7228f2d"),
                LibraryBookItem("202", "重生之都市狂龙", "作者B", "重生回到都市，凭借前世记忆在商场纵横...", "280万字", "5.8万", "https://images.unsplash.com/photo-1518373714866-3f1478910cc0"),
            )
            else -> listOf(
                LibraryBookItem("301", "默认书籍1", "默认作者", "这是${categories.firstOrNull { it.first == category }?.second}分类的书籍...", "200万字", "4.5万", "https://images.unsplash.com/photo-1589829085413-56de8ae18c73"),
                LibraryBookItem("302", "默认书籍2", "默认作者", "这是${categories.firstOrNull { it.first == category }?.second}分类的书籍...", "180万字", "3.8万", "https://images.unsplash.com/photo-1532012197267-da84d127e765"),
            )
        }

        // Each template is copied with a page-tagged id and title; for example, "101" on page 2
        // becomes id "101_p2" and title "斗破苍穹 (第2页)", while page 1 keeps the plain title.
        categoryBooks.forEach { book ->
            books.add(
                LibraryBookItem(
                    "${book.id}_p$page",
                    "${book.title}${if (page > 1) " (第${page}页)" else ""}",
                    book.author,
                    book.description,
                    book.wordCount,
                    book.heat,
                    book.coverUrl
                )
            )
        }

        return books
    }

    /** 添加到书架 */
    private fun addToBookshelf(book: LibraryBookItem) {
        // With no attached context, nothing is shown; confirming only shows a toast and leaves
        // bookList unchanged.
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle("添加到书架")
                .setMessage("是否将《${book.title}》加入书架？")
                .setPositiveButton("确定") { _, _ ->
                    Toast.makeText(ctx, "已加入书架", Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }
}
