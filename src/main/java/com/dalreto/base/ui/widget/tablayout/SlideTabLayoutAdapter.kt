/*
 * Lets callers choose each tab row's layout and bind its title, knowing whether it is selected.
 */
package com.dalreto.base.ui.widget.tablayout

import com.dalreto.base.ui.widget.recycleview.rcy.RcyViewHolder

interface SlideTabLayoutAdapter {
    fun getLayoutId(position: Int): Int
    fun convert(holder: RcyViewHolder, title: String, position: Int, isChoose: Boolean)
}
