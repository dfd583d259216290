/*
 * Hosts a three-tab screen that shows one fragment at a time in a single container and tints the
 * bottom navigation icons to mark the active tab. initForSave sets up the status bar, builds the
 * icons, wires the selection listener, and shows the bookshelf only on a fresh start. Each tab
 * selection, whether tapped or set through switchToLibrary, replaces the container's fragment and
 * recolors all icons. onRestoreInstanceState recolors again once the restored selection is known.
 */
package com.dalreto.reader.main

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quaranor.library.utils.StatusBarUtil
import com.dalreto.base.ui.base.activity.BaseBindingActivity
import com.dalreto.reader.R
import com.dalreto.reader.databinding.ActivityMainBinding
import com.dalreto.reader.main.tab.BookshelfFragment
import com.dalreto.reader.main.tab.LibraryFragmentNew
import com.dalreto.reader.main.tab.ProfileFragment
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp

class MainActivity : BaseBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    /**
     * Each tab fragment is created once with the activity and reused on every switch, so returning
     * to a tab re-adds the same instance.
     */
    private val bookshelfFragment = BookshelfFragment()
    private val libraryFragment = LibraryFragmentNew()
    private val profileFragment = ProfileFragment()

    override fun initForSave(savedInstanceState: Bundle?) {
        setupStatusBar()
        setupBottomNavigationIcons()
        setupBottomNavigation()

        // On recreation the fragment manager restores the previously shown fragment itself, so
        // replacing here only happens when there is no saved state.
        if (savedInstanceState == null) {
            switchFragment(bookshelfFragment)
        }
    }

    /**
     * 设置状态栏
     * 使用同一视图进行沉浸式状态栏适配
     */
    private fun setupStatusBar() {
        // 设置沉浸式状态栏
        StatusBarUtil.setFullScreen(this)
        
        // 将状态栏内容设置为深色（浅色背景）
        StatusBarUtil.setLightStatusBar(this)
        
        // 使用同一视图进行沉浸式状态栏适配
        StatusBarUtil.setStatusBarHeight(this, binding.statusBarGuide)
    }

    /**
     * Icons are built from icon-font names at 24dp. The bookshelf starts in the selected color to
     * match the fragment initForSave shows first.
     */
    private fun setupBottomNavigationIcons() {
        val menu = binding.bottomNavigation.menu
        
        // 设置书架图标（默认选中）
        val bookshelfIcon = IconicsDrawable(this, "faw_book").apply {
            sizeDp = 24
        }
        menu.findItem(R.id.navigation_bookshelf)?.icon = bookshelfIcon
        
        // 设置书库图标
        val libraryIcon = IconicsDrawable(this, "faw_search").apply {
            sizeDp = 24
        }
        menu.findItem(R.id.navigation_library)?.icon = libraryIcon
        
        // 设置个人图标
        val profileIcon = IconicsDrawable(this, "faw_user").apply {
            sizeDp = 24
        }
        menu.findItem(R.id.navigation_profile)?.icon = profileIcon
        
        // 设置初始图标颜色
        updateTabIconColors(R.id.navigation_bookshelf)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The restored selection may be another tab than the one colored in initForSave.
        updateTabIconColors(binding.bottomNavigation.selectedItemId)
    }

    private fun setupBottomNavigation() {
        // Returning true lets the navigation view mark the tapped item as selected. An unknown id
        // returns false, which leaves the selection and the fragment unchanged.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_bookshelf -> {
                    switchFragment(bookshelfFragment)
                    updateTabIconColors(R.id.navigation_bookshelf)
                    true
                }
                R.id.navigation_library -> {
                    switchFragment(libraryFragment)
                    updateTabIconColors(R.id.navigation_library)
                    true
                }
                R.id.navigation_profile -> {
                    switchFragment(profileFragment)
                    updateTabIconColors(R.id.navigation_profile)
                    true
                }
                else -> false
            }
        }
    }
    
    /**
     * 更新Tab图标颜色（选中与未选中使用不同颜色）
     */
    private fun updateTabIconColors(selectedItemId: Int) {
        val menu = binding.bottomNavigation.menu
        
        // Every item gets a fresh drawable instead of a retinted one. For example, selecting the
        // library gives it tab_selected while the bookshelf and profile get tab_normal. Items with
        // other ids get a computed color but keep their icon.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val isSelected = item.itemId == selectedItemId
            
            val color = if (isSelected) {
                ContextCompat.getColor(this, R.color.tab_selected)
            } else {
                ContextCompat.getColor(this, R.color.tab_normal)
            }
            
            // 重新设置图标颜色
            when (item.itemId) {
                R.id.navigation_bookshelf -> {
                    item.icon = IconicsDrawable(this, "faw_book").apply {
                        colorInt = color
                        sizeDp = 24
                    }
                }
                R.id.navigation_library -> {
                    item.icon = IconicsDrawable(this, "faw_search").apply {
                        colorInt = color
                        sizeDp = 24
                    }
                }
                R.id.navigation_profile -> {
                    item.icon = IconicsDrawable(this, "faw_user").apply {
                        colorInt = color
                        sizeDp = 24
                    }
                }
            }
        }
    }

    /**
     * Replace removes whatever fragment occupies the container, so only one tab's fragment is
     * attached at a time. The transaction is not added to the back stack, so Back does not step
     * through earlier tabs.
     */
    private fun switchFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    // 切换到书库标签
    fun switchToLibrary() {
        // Setting selectedItemId runs the item-selected listener, so the fragment swap and
        // recoloring happen just as they do for a tap.
        binding.bottomNavigation.selectedItemId = R.id.navigation_library
    }
}
