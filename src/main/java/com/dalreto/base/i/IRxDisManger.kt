/*
 * Collects Rx subscriptions into one composite, made on first add, so that its owner can dispose
 * all of them together by calling clear.
 */
package com.dalreto.base.i

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface IRxDisManger {
    var disposables: CompositeDisposable?

    fun addReqDisposable(disposable: Disposable?) {
        if (disposable == null) return
        // Null input is ignored. A clear that runs before any add finds no composite and does
        // nothing.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    fun clear() {
        this.disposables?.clear()
    }
}
