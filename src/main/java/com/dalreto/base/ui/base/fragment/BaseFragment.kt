/*
 * Abstract fragment that caches its inflated root view, keeps its host activity, and ties Rx
 * disposables and a LoadSir load service to the fragment. onAttach stores the activity.
 * onCreateView inflates layoutId once and then calls initForSave with the fragment arguments.
 * onDestroy calls clear.
 */
package com.dalreto.base.ui.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dalreto.base.i.IRxDisManger
import com.dalreto.base.ui.base.IBase
import com.kingja.loadsir.core.LoadService
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), IRxDisManger, IBase {
    lateinit var bActivity: AppCompatActivity

    override var disposables: CompositeDisposable? = null
    override val loadSirService: LoadService<Any> by lazy { getLoadService() }

    override fun getLoadSirTarget(): Any = this


    var mRootView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        bActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the view is created again on the same instance, such as after a back-stack return,
        // the cached root is reused and the layout is not inflated twice.
        if (mRootView == null) {
            mRootView = getRootView(inflater)
        }

        initForSave(arguments)

        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests still running are disposed, so their callbacks don't reach a destroyed fragment.
        clear()
    }

    open fun getRootView(inflater: LayoutInflater): View {
        return inflater.inflate(layoutId, null)
    }

    abstract val layoutId: Int
    abstract fun initForSave(savedInstanceState: Bundle?)

}
