/*
 * Lists logged events. Captured notifications show their source, title and body, while listener
 * connect, disconnect and heartbeat records show only a fixed label. submitList replaces every
 * row, and all holders format their time with the single SimpleDateFormat that the adapter owns.
 */
package com.zenvilix.notificationlistener.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvilix.notificationlistener.R
import com.zenvilix.notificationlistener.data.NotificationEvent
import com.zenvilix.notificationlistener.databinding.ItemNotificationLogBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationLogAdapter : RecyclerView.Adapter<NotificationLogAdapter.ViewHolder>() {

    private val items = mutableListOf<NotificationEvent>()
    /**
     * Fixed to Locale.US, so day and month names and the AM/PM marker are in English on every
     * device. One instance is shared by all rows and is used only from binding.
     */
    private val timeFormat = SimpleDateFormat("EEE MMM d, yyyy h:mm:ss a", Locale.US)

    fun submitList(newItems: List<NotificationEvent>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val bnd = ItemNotificationLogBinding.inflate(inflater, parent, false)
        return ViewHolder(bnd)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], timeFormat)
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(private val bnd: ItemNotificationLogBinding) :
        RecyclerView.ViewHolder(bnd.root) {

        fun bind(event: NotificationEvent, timeFormat: SimpleDateFormat) {
            val ctx = bnd.root.context
            when (event.kind) {
                "LISTENER_CONNECTED" -> {
                    bnd.sourceText.text = ctx.getString(R.string.event_listener_connected)
                    // Title and body are cleared because holders are recycled and would otherwise
                    // keep text from an earlier notification row.
                    bnd.titleText.text = ""
                    bnd.bodyText.text = ""
                }
                "LISTENER_DISCONNECTED" -> {
                    bnd.sourceText.text = ctx.getString(R.string.event_listener_disconnected)
                    bnd.titleText.text = ""
                    bnd.bodyText.text = ""
                }
                "HEARTBEAT" -> {
                    bnd.sourceText.text = ctx.getString(R.string.event_heartbeat)
                    bnd.titleText.text = ""
                    bnd.bodyText.text = ""
                }
                else -> {
                    // Falls back from the app label to the package name, and to "(unknown)" when
                    // both are null.
                    bnd.sourceText.text = event.appLabel ?: event.packageName ?: "(unknown)"
                    bnd.titleText.text = event.title ?: ""
                    bnd.bodyText.text = event.text ?: ""
                }
            }
            // capturedAt is read as milliseconds since the epoch. The time is set for every kind,
            // including the status records.
            bnd.timeText.text = timeFormat.format(Date(event.capturedAt))
        }
    }
}
