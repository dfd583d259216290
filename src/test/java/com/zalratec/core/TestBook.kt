package com.zalratec.core

import android.os.Looper
import com.zalratec.core.data.BookInfo
import com.zalratec.core.data.ChapterInfo
import com.zalratec.core.data.DataProvider
import com.zalratec.core.data.ReadingRecord
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A book for the engine's DataProvider whose chapter i has paragraphs[i] short paragraphs, so its
 * page count follows the paragraph count on any host; keeps the last reading record in memory.
 */
class TestBook(private val paragraphs: IntArray, var record: ReadingRecord? = null) : DataProvider {
    override suspend fun getBookInfo(bookId: String) =
        BookInfo(bookId, "Test book", "", "", "", paragraphs.size, "")

    override suspend fun getChapterList(bookId: String) =
        paragraphs.indices.map { ChapterInfo("c$it", bookId, "Chapter $it", it, 0) }

    override suspend fun getChapterContent(bookId: String, chapterId: String) =
        (1..paragraphs[chapterId.drop(1).toInt()]).joinToString("\n\n") { "Line $it。" }

    override suspend fun saveReadingRecord(record: ReadingRecord): Boolean {
        this.record = record
        return true
    }

    override suspend fun getReadingRecord(bookId: String) = record
}

/**
 * Runs the main looper until [done] holds, moving its clock along with real time so that work on
 * real threads (IO, list diffing) and delayed main-thread work keep their order.
 */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
    fail("timed out waiting for $what")
}

/** Lets pending work on all threads finish, for steps with nothing to wait for on screen. */
fun settle() {
    var rounds = 0
    waitFor("settling") { ++rounds > 50 }
}
