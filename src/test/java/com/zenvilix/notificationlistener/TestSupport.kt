package com.zenvilix.notificationlistener

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvilix.notificationlistener.data.NotificationLogDbHelper
import com.zenvilix.notificationlistener.data.RulesEngine
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app get() = RuntimeEnvironment.getApplication()
val store get() = NotificationLogDbHelper.getInstance(app)

/** Closes the process-wide store, so that the next use opens the database file anew. */
fun forgetStore() {
    val field = NotificationLogDbHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as NotificationLogDbHelper?)?.close()
    field.set(null, null)
}

/** Robolectric keeps the app's statics from test to test: each test starts on its own empty store. */
fun freshStore() {
    forgetStore()
    RulesEngine.reload(app)
}

/** The screens load off the main thread and post back to it: runs the main looper until [done]. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** The text of view [id] in each row the list's adapter binds, in order. */
fun rowTexts(list: RecyclerView, id: Int): List<String> {
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(id)!!.text.toString()
    }
}

fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()
