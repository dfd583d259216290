package com.quaranor.library.ui.navigation

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

/**
 * Destinations must use the "re_fragment" tag to reach this navigator, which reuses fragments by
 * class and hides the others instead of replacing them.
 */
@Navigator.Name("re_fragment")
class ReuseFragmentNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) :
    FragmentNavigator(context, fragmentManager, containerId) {

    private val TAG = this.javaClass.simpleName

    private fun navigate(
        entry: NavBackStackEntry, navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        // 通过反射读取父类中保存的savedIds
        // javaClass.superclass is FragmentNavigator only while this class extends it directly; if
        // reading fails, the empty set means state is never restored.
        val savedIds: MutableSet<String> = try {
            val superClass = javaClass.superclass
            val savedIdsField =
                superClass!!.getDeclaredField("savedIds")
            savedIdsField.isAccessible = true
            savedIdsField[this] as MutableSet<String>
        } catch (e: Exception) {
            e.printStackTrace()
            mutableSetOf()
        }
        val backStack = state.backStack.value
        val initialNavigation = backStack.isEmpty()
        // remove() succeeds only for a saved id and drops it, so a saved back stack is restored at
        // most once.
        if (navOptions != null && !initialNavigation && navOptions.shouldRestoreState()
            && savedIds.remove(entry.id)
        ) {
            fragmentManager.restoreBackStack(entry.id)
            state.push(entry)
            return
        }
        val destination = entry.destination as Destination
        //输入参数
        val args = entry.arguments

        // 创建fragment
        var className = destination.className
        // A leading dot marks a name relative to the app package, e.g. ".Home" becomes the package
        // name followed by ".Home".
        if (className[0] == '.') {
            className = context.packageName + className
        }
        // Each class has one instance, found by its class; navigating to it again shows that
        // instance with the new arguments. Fragments are tagged with their entry's id, as
        // FragmentNavigator ties back stack changes to entries by tag.
        var frag = fragmentManager.fragments.firstOrNull { it.javaClass.name == className }
        // 栈里没有，则创建一个
        if (frag == null) {
            frag = fragmentManager.fragmentFactory.instantiate(
                context.classLoader, className
            )
        }
        // 添加参数
        frag.arguments = args
        val ft = fragmentManager.beginTransaction()
        // 设置进出动画
        var enterAnim = navOptions?.enterAnim ?: -1
        var exitAnim = navOptions?.exitAnim ?: -1
        var popEnterAnim = navOptions?.popEnterAnim ?: -1
        var popExitAnim = navOptions?.popExitAnim ?: -1
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            enterAnim = if (enterAnim != -1) enterAnim else 0
            exitAnim = if (exitAnim != -1) exitAnim else 0
            popEnterAnim = if (popEnterAnim != -1) popEnterAnim else 0
            popExitAnim = if (popExitAnim != -1) popExitAnim else 0
            ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        }


        // 隐藏nav中的fragment， 显示当前的， 注意不隐藏Navhost中的fragment，主要是为了底部导航
        val navFrag = fragmentManager.fragments

        navFrag.forEach {
            if (it !is NavHostFragment && it !== frag) ft.hide(it)
        }

        if (!frag.isAdded) {
            ft.add(containerId, frag, entry.id)
        }
        // 显示当前Fragment
        ft.show(frag)

        // 设置主导航fragment
        ft.setPrimaryNavigationFragment(frag)
        // 确定id
        val destId = destination.id
        //判断栈顶是否为同一目的地
        val isSingleTopReplacement = navOptions != null && !initialNavigation &&
                navOptions.shouldLaunchSingleTop() && backStack.last().destination.id == destId
        // True only when the entry is pushed to navigator state; a single-top replacement pushes
        // nothing, so state keeps the existing top entry.
        var isAdded = false
        if (!initialNavigation) {
            if (isSingleTopReplacement) {
                // 替换栈顶的同一目的地
                if (backStack.size > 1) {
                    fragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    ft.addToBackStack(entry.id)
                }
            } else {
                // 添加进后台栈
                ft.addToBackStack(entry.id)
                isAdded = true
            }
        } else {
            isAdded = true
        }
        // 跳转options
        if (navigatorExtras is FragmentNavigator.Extras) {
            for ((key, value) in navigatorExtras.sharedElements) {
                ft.addSharedElement(key, value)
            }
        }
        // 允许事务重排序
        ft.setReorderingAllowed(true)
        ft.commit()
        // The commit succeeded, update our view of the world
        if (isAdded) {
            state.push(entry)
        }
    }



    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {

        // Committing after state is saved would throw, so every entry in this call is dropped.
        if (fragmentManager.isStateSaved) {
            Log.i(
                TAG, ("Ignoring navigate() call: FragmentManager has already"
                        + " saved its state")
            )
            return
        }
        // Each entry gets its own transaction, applied in list order.
        for (entry in entries) {
            navigate(entry, navOptions, navigatorExtras)
        }
    }


}
