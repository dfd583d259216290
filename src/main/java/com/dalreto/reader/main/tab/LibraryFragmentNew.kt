/*
 * Shows a library screen where category tabs choose which novels LibraryViewModel loads into a
 * list, and tapping a novel opens the reader. initForSave sets up the adapter, the refresh
 * gesture, the retry button and the LiveData observers, and only then calls loadCategories.
 * Results come back only through those observers: categories rebuild the tabs, novels fill the
 * adapter, loading drives the spinner, and errors raise a toast. The list, the swipe container and
 * the empty-state layout swap visibility depending on which observer ran last.
 */
package com.dalreto.reader.main.tab

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.dalreto.base.ui.base.fragment.BaseBindingFragment
import com.dalreto.reader.data.model.Category
import com.dalreto.reader.data.model.Novel
import com.dalreto.reader.data.provider.NetworkDataProvider
import com.dalreto.reader.databinding.FragmentLibraryBinding
import com.dalreto.reader.main.adapter.NovelAdapter
import com.dalreto.reader.viewmodel.LibraryViewModel
import com.zalratec.core.activity.ReaderActivity

class LibraryFragmentNew :
    BaseBindingFragment<FragmentLibraryBinding>(FragmentLibraryBinding::inflate) {

    private lateinit var novelAdapter: NovelAdapter
    private var selectedCategoryIndex = 0
    private lateinit var viewModel: LibraryViewModel
    private val categories = mutableListOf<Category>()

    override fun initForSave(savedInstanceState: Bundle?) {
        initViewModel()
        setupRecyclerView()
        setupRefresh()
        setupEmptyStateClickListeners()
        observeData()

        // 开始加载分类
        viewModel.loadCategories()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[LibraryViewModel::class.java]
    }

    private fun setupRecyclerView() {
        novelAdapter = NovelAdapter(
            onItemClick = { novel ->
                openReader(novel)
            }
        )

        binding.recyclerViewBooks.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = novelAdapter
        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh and btnRefresh both end in refreshCurrentCategory, so the view
            // model, not this fragment, decides which category reloads.
            viewModel.refreshCurrentCategory()
        }

        // 设置刷新指示器颜色
        binding.swipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    private fun observeData() {
        // Bound to the view, so the observers of a destroyed view are removed, not added again.
        // 观察分类列表
        viewModel.categories.observe(viewLifecycleOwner) { categoryList ->
            if (!categoryList.isNullOrEmpty()) {
                // A null or empty list leads to the error page, since there is then no category to
                // load novels for.
                updateCategories(categoryList)
            } else {
                showErrorEmptyState("分类加载失败", "网络连接异常，请检查网络设置")
            }
        }

        // 观察书籍列表
        viewModel.novels.observe(viewLifecycleOwner) { novelList ->
            updateNovels(novelList.orEmpty())
        }

        // 观察加载状态
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
            // Only the start of loading changes the layout, hiding the empty state so the spinner
            // can be seen; the layout after loading ends is left to the novels and error
            // observers.
            if (isLoading) {
                binding.layoutEmptyState.visibility = View.GONE
                binding.swipeRefresh.visibility = View.VISIBLE
            }
        }

        // 观察错误信息
        viewModel.error.observe(viewLifecycleOwner) { error ->
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()

            // 没有现有数据时，显示错误状态
            if (viewModel.novels.value.isNullOrEmpty()) {
                // When novels are already listed, only the toast appears and the old rows stay
                // visible; the error page replaces them only when novels holds null or an empty
                // list.
                showErrorEmptyState("加载失败", error)
            }
        }
    }

    private fun updateCategories(categoryList: List<Category>) {
        categories.clear()
        categories.addAll(categoryList)

        // Tabs are rebuilt from scratch, so a list of 3 categories yields exactly 3 tabs in list
        // order, each tagged with its categoryId.
        binding.tabLayout.removeAllTabs()

        categories.forEach { category ->
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().apply {
                    text = category.categoryName
                    tag = category.categoryId
                }
            )
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The cast needs a String tag. For example, selecting the tab at position 2
                    // records index 2 and loads novels for that tab's categoryId.
                    val categoryId = it.tag as String
                    selectedCategoryIndex = it.position
                    viewModel.loadNovels(categoryId)
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun updateNovels(novelList: List<Novel>) {
        // The adapter gets the list even when it is empty, so stale rows are cleared before the
        // empty state is shown.
        novelAdapter.updateData(novelList)
        updateEmptyState(novelList.isEmpty())
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerViewBooks.visibility = View.GONE
            binding.layoutEmptyState.visibility = View.VISIBLE
            // swipeRefresh is hidden as well, so the pull gesture cannot be used in this state.
            binding.swipeRefresh.visibility = View.GONE
            binding.tvEmptyTitle.text = "暂无书籍"
            binding.tvEmptyDescription.text =
                "当前分类下暂时没有书籍\n可以尝试切换其他分类查看"
        } else {
            binding.recyclerViewBooks.visibility = View.VISIBLE
            binding.layoutEmptyState.visibility = View.GONE
            binding.swipeRefresh.visibility = View.VISIBLE
        }
    }

    private fun setupEmptyStateClickListeners() {
        binding.btnRefresh.setOnClickListener {
            viewModel.refreshCurrentCategory()
        }
    }

    /**
     * Unlike updateEmptyState, this leaves the adapter's rows in place and only hides them.
     */
    private fun showErrorEmptyState(title: String, description: String) {
        binding.recyclerViewBooks.visibility = View.GONE
        binding.swipeRefresh.visibility = View.GONE
        binding.layoutEmptyState.visibility = View.VISIBLE

        binding.tvEmptyTitle.text = title
        binding.tvEmptyDescription.text = description
    }

    private fun openReader(novel: Novel) {
        val dataProvider = NetworkDataProvider(novel)
        // The provider is handed over through setDataProvider before start, while the start
        // arguments carry only the id and title.
        ReaderActivity.setDataProvider(dataProvider)
        ReaderActivity.start(
            requireContext(),
            novel.novelId,  // novelId
            novel.title     // title
        )
    }
}
