package com.zenvilix.notificationlistener.data

/**
 * One row of the notification log: a notification (kind "NOTIFICATION") or a listener event.
 */
data class NotificationEvent(
    val id: Long,
    val kind: String,
    val packageName: String?,
    val appLabel: String?,
    val title: String?,
    val text: String?,
    val postTime: Long,
    val capturedAt: Long
)
