/*
 * Sets the threads an Observable chain runs on.
 */
package com.dalreto.base.utils.extension

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.requestMain(): Observable<T> {
    // Work runs on the IO pool and results arrive on the main thread.
    return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.requestIo(): Observable<T> {
    // Observers receive items on the IO thread.
    return this.subscribeOn(Schedulers.io())
}
