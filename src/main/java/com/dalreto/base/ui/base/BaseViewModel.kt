/*
 * A view model base that holds a nullable view reference and its own Rx disposables, and releases
 * both when the view model is cleared.
 */
package com.dalreto.base.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalreto.base.i.IRxDisManger
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel<View : IView>(application: Application) : AndroidViewModel(application), IRxDisManger {

    override var disposables: CompositeDisposable? = null
    var view: View? = null

    override fun onCleared() {
        super.onCleared()
        // viewModel销毁时会执行，同时取消所有异步任务
        view = null
        // Disposes every request added through addReqDisposable. The view has already been dropped
        // by this point.
        clear()

    }
}
