/*
 * Provides JSON conversion through one Gson instance per thread. The private GSON object is a
 * ThreadLocal that creates a Gson on first use in each thread and rejects set. As a property
 * delegate, it gives gson the current thread's instance on every read.
 */
package com.dalreto.base.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

val gson by GSON

fun Any.toJson(): String = gson.toJson(this)

inline fun <reified T> String.json2Obj(): T {
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

inline fun <reified T> String.json2List(): List<T> {
    val type = object : TypeToken<ArrayList<T>>() {}.type
    return gson.fromJson(this, type)
}

private object GSON : ThreadLocal<Gson>(), ReadOnlyProperty<Any?, Gson> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Gson = this.get()!!

    override fun initialValue(): Gson = Gson()

    override fun set(value: Gson) {
        throw UnsupportedOperationException("Modify NOT allowed!")
    }
}
