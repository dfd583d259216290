package com.dalreto.reader

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.core.activity.ReaderActivity
import com.zalratec.core.data.DataProvider
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Idles the main looper until [done] holds; network calls answer on real threads meanwhile. */
fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
    // Counted, not timed: Robolectric's clock stands still while the looper is paused.
    repeat((timeoutMs / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** Lets queued main-thread work and a short stretch of the fake clock run (layout, click debounce). */
fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The activity the app asked to start last, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun Intent.extraValues(): List<Any?> = extras?.let { e -> e.keySet().map { e.get(it) } }.orEmpty()

/** Row [position] of a list, laid out. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 320, 2000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The data provider handed to the reader screen (ReaderActivity keeps it in a static field). */
fun readerProvider(): DataProvider? = ReaderActivity::class.java.declaredFields
    .single { DataProvider::class.java.isAssignableFrom(it.type) }
    .apply { isAccessible = true }.get(null) as DataProvider?
