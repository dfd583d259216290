/*
 * MVVM fragment base that inflates a data-binding layout once and gets a view model from
 * ViewModelProvider, using the class given as its first type argument. onCreateView points the
 * model's view back at this fragment and binds the model to variableId when it is nonzero. It then
 * sets this fragment as the binding's lifecycle owner and calls initForSave.
 */
package com.dalreto.base.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dalreto.base.ui.base.BaseViewModel
import com.dalreto.base.ui.base.IView
import com.dalreto.base.utils.LogUtils
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmFragment<ViewModel : BaseViewModel<V>, Binding : ViewDataBinding, V : IView> : BaseFragment(), IView {

    lateinit var binding: Binding

    var viewModel: ViewModel? = null
    open val variableId: Int
        get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            mRootView = binding.root
        }

        // Runs on every view creation, but ViewModelProvider hands back the same instance for as
        // long as this fragment's ViewModelStore lives.
        viewModel = createViewModel()
        viewModel?.view = this as? V

        if (variableId != 0) {
            binding.setVariable(variableId, viewModel)
        }

        binding.lifecycleOwner = this
        initForSave(arguments)

        return mRootView
    }

    override fun obtainActivity(): AppCompatActivity {
        return bActivity
    }

    // The view model class is taken from the first type argument of the direct generic superclass
    open fun createViewModel(): ViewModel? {
        val pt: ParameterizedType? = javaClass.genericSuperclass as? ParameterizedType
        pt?.let {
            // If there are fewer than two type arguments, or the first is not a plain Class, the
            // method returns null without logging. Only a superclass that is not parameterized
            // reaches the log call.
            val clazz = if (it.actualTypeArguments.size > 1) {
                it.actualTypeArguments[0] as? Class<*>
            } else null

            if (clazz == null) return null

            val application = requireActivity().application

            return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(clazz as Class<ViewModel>)
        } ?: LogUtils.e("Leng", "view model create error")
        return null

    }

    override fun lifeOwner(): BaseMvvmFragment<ViewModel, Binding, V> {
        return this
    }

}
