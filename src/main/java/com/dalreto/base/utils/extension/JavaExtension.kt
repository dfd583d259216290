/*
 * Provides general collection and string helpers: shallow copies of lists and maps, index-aware
 * mapping, dp conversion and null-tolerant string equality.
 */
package com.dalreto.base.utils.extension

import android.text.TextUtils
import com.dalreto.base.utils.ScreenUtils

fun Number.dpToPx(): Int = ScreenUtils.dip2px(this.toFloat())



/**
 * 对象copy 更改对象后,不会反映到元对象哦
 */
fun <T> List<T>.copy(): ArrayList<T> {
    return kotlin.run {
        val list = arrayListOf<T>()
        // Only the list is new; the elements are shared, so changing an element is seen through
        // both lists.
        forEach { any -> list.add(any) }
        list
    }
}

/**
 *
 * 将list 处理成不为空的list
 * @receiver List<T>?
 * @return List<T>
 */
fun <T> List<T>?.toNotNullList(): List<T> = this ?: arrayListOf()

/**
 * @Description  自由定制化List
 * <p>
 * @param opera list
 */
fun <T> Collection<T>.copy(opera: () -> MutableList<T>): Collection<T> {
    return kotlin.run {
        val list = opera.invoke()
        // Items are appended after anything the supplied list already holds.
        forEach { any -> list.add(any) }
        list
    }
}


fun <K, V> Map<K, V>.copy(): Map<K, V> {
    return kotlin.run {
        // The copy is a HashMap, so the key order of the source map is not kept.
        val map = hashMapOf<K, V>()
        forEach { (key, value) -> map[key] = value }
        map
    }
}


fun <T, R> Collection<T>.transForm(opera: (T, Int) -> R): List<R> {
    return kotlin.run {
        val list = arrayListOf<R>()
        // The index starts at 0, so ["a","b"] with { t, i -> t + i } gives ["a0","b1"].
        forEachIndexed { index, t -> list.add(opera.invoke(t, index)) }
        list
    }

}

fun String?.equalsContent(tar: String?): Boolean {
    return TextUtils.equals(this, tar)
}
