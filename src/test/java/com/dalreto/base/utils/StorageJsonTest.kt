/*
 * Writes and reads values through SpUtils and its String-key extensions, stores objects as JSON,
 * and moves an old SharedPreferences file into the same store. The steps share one store, so
 * removeAll at the end also clears the ints written at the start. The last test round-trips a list
 * through toJson and json2List.
 */
package com.dalreto.base.utils

import android.content.Context
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** SpUtils and its String extensions over MMKV, and the Gson helpers. */
@RunWith(RobolectricTestRunner::class)
class StorageJsonTest {
    data class Book(val id: String, val pages: Int)

    @Test
    fun storesValuesAndObjectsAndImportsOldPreferences() {
        val app = RuntimeEnvironment.getApplication()
        "k_int".saveSpInt(7)
        "k_name".saveSpString("abc")
        assertEquals(7, "k_int".getSpInt())
        assertEquals("abc", "k_name".getSpString())
        /**
         * A missing string key reads as EMPTY.
         */
        assertEquals(EMPTY, "k_missing".getSpString())
        SpUtils.putBoolean("k_flag", null)
        /**
         * Storing null for a Boolean leaves a value that reads false even with a default of true.
         */
        assertFalse(SpUtils.getBoolean("k_flag", true))

        SpUtils.putObject("k_book", Book("a", 3))
        assertEquals(Book("a", 3), SpUtils.getObject("k_book", Book::class.java))
        SpUtils.putObject("k_books", listOf(Book("x", 1)))
        /**
         * A TypeToken keeps the List<Book> element type, which a plain Class cannot express.
         */
        val type = object : TypeToken<List<Book>>() {}.type
        assertEquals(listOf(Book("x", 1)), SpUtils.getObject<List<Book>>("k_books", type))
        assertNull(SpUtils.getObject("k_none", Book::class.java))
        SpUtils.putString("k_bad", "{not json")
        /**
         * Malformed JSON reads as null; no exception is thrown.
         */
        assertNull(SpUtils.getObject("k_bad", Book::class.java))

        val old = app.getSharedPreferences("old_sp", Context.MODE_PRIVATE)
        old.edit().putString("token", "t1").putLong("expire", 5L).commit()
        /**
         * Copies each entry with its type, then empties the old preferences, as the last assertion
         * checks.
         */
        SpUtils.translateSharedPreference(app, "old_sp")
        assertEquals("t1", SpUtils.getString("token"))
        assertEquals(5L, SpUtils.getLong("expire"))
        assertTrue(old.all.isEmpty())

        SpUtils.remove("token")
        assertEquals("none", SpUtils.getString("token", "none"))
        SpUtils.removeAll()
        /**
         * After removeAll, a missing int reads as 0.
         */
        assertEquals(0, "k_int".getSpInt())
    }

    @Test
    fun gsonExtensionsKeepElementTypes() {
        val json = listOf(Book("a", 1), Book("b", 2)).toJson()
        assertEquals(listOf(Book("a", 1), Book("b", 2)), json.json2List<Book>())
        assertEquals(Book("c", 4), """{"id":"c","pages":4}""".json2Obj<Book>())
    }
}
