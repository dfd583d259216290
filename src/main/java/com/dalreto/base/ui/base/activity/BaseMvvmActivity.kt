/*
 * An activity base for data-binding MVVM. Because isMvvmMode is true, BaseActivity's onCreate only
 * sets up the immersion bar. This onCreate then inflates the layout from getLayoutId through
 * DataBindingUtil. It creates the view model by reflection from the first generic argument and
 * gives it this activity as its view. It binds the view model to the layout variable when
 * getVariableId is nonzero, and finally calls initForSave.
 */
package com.dalreto.base.ui.base.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dalreto.base.ui.base.BaseViewModel
import com.dalreto.base.ui.base.IView
import com.dalreto.base.utils.LogUtils
import java.lang.reflect.ParameterizedType

/**
 * mvvm模式使用的Activity封装
 */
abstract class BaseMvvmActivity<ViewModel : BaseViewModel<V>, Binding : ViewDataBinding, V : IView> : BaseActivity(), IView {

    lateinit var binding: Binding

    var viewModel: ViewModel? = null

    /**
     * Being true stops BaseActivity from setting the content and calling initForSave, so each
     * happens once, here.
     */
    override var isMvvmMode: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bActivity = this
        initDataBinding()
        initForSave(savedInstanceState)
    }

    /**
     * 数据绑定
     */
    @Suppress("UNCHECKED_CAST")
    private fun initDataBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        viewModel = createViewModel()
        viewModel?.view = this as? V
        // Zero means no layout variable. Returning a generated variable id puts the view model
        // into the layout.
        if (getVariableId() != 0) binding.setVariable(getVariableId(), viewModel)
        // Needed for LiveData used in the layout to update the bound views.
        binding.lifecycleOwner = this
        binding.executePendingBindings()
    }

    /**
     * vm对象由基类统一处理
     */
    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): ViewModel? {
        // This is only the direct superclass. A class extending BaseMvvmActivity<LoginVm,
        // LoginBinding, LoginView> gives LoginVm. An intermediate generic subclass leaves a type
        // variable, not a Class, so the result is null.
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val tp = if (type.actualTypeArguments.isNotEmpty() && type.actualTypeArguments.size > 1 && type.actualTypeArguments[0] is Class<*>) {
                type.actualTypeArguments[0] as Class<ViewModel>
            } else {
                null
            }
            tp?.also {
                // The provider is scoped to this activity, so a recreated activity gets back the
                // view model it had before.
                return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(it)
            } ?: return null
        }
        // Logged only when the superclass has no type arguments. The null returned from the branch
        // above is silent.
        LogUtils.e("Leng", "view model create error")
        return null
    }

    open fun getVariableId(): Int {
        return 0
    }

    override fun obtainActivity(): BaseMvvmActivity<ViewModel, Binding, V> {
        return this
    }

    override fun lifeOwner(): BaseMvvmActivity<ViewModel, Binding, V> {
        return this
    }
}
