package com.zenvilix.notificationlistener

import android.app.Notification
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.zenvilix.notificationlistener.data.NotificationLogDbHelper
import com.zenvilix.notificationlistener.data.RuleAction
import com.zenvilix.notificationlistener.data.RulesEngine

/**
 * Logs every posted notification and the listener's own lifecycle, and applies each app's rule.
 */
class NotificationListener : NotificationListenerService() {

    companion object {
        private const val HEARTBEAT_INTERVAL_MS = 60 * 60 * 1000L
        private const val LOUD_ALERT_MS = 1000
    }

    private val handler = Handler(Looper.getMainLooper())
    private val heartbeat = object : Runnable {
        override fun run() {
            logEvent("HEARTBEAT")
            handler.postDelayed(this, HEARTBEAT_INTERVAL_MS)
        }
    }
    /** On the alarm stream, so a loud alert is heard with the ringer off. */
    private val loudTone = lazy { ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME) }

    override fun onListenerConnected() {
        logEvent("LISTENER_CONNECTED")
        handler.removeCallbacks(heartbeat)
        handler.postDelayed(heartbeat, HEARTBEAT_INTERVAL_MS)
    }

    override fun onListenerDisconnected() {
        handler.removeCallbacks(heartbeat)
        logEvent("LISTENER_DISCONNECTED")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val extras = sbn.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
        val text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        NotificationLogDbHelper.getInstance(this).insert(
            "NOTIFICATION", sbn.packageName, appLabel(sbn.packageName), title, text, sbn.postTime
        )
        RulesEngine.ensureLoaded(this)
        when (RulesEngine.resolve(sbn.packageName, title, text)) {
            RuleAction.SILENCE -> cancelNotification(sbn.key)
            RuleAction.ADDITIVE -> loudTone.value.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, LOUD_ALERT_MS)
            RuleAction.NORMAL -> Unit
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(heartbeat)
        if (loudTone.isInitialized()) loudTone.value.release()
        super.onDestroy()
    }

    private fun appLabel(packageName: String): String? = try {
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun logEvent(kind: String) {
        val now = System.currentTimeMillis()
        NotificationLogDbHelper.getInstance(this).insert(kind, null, null, null, null, now, now)
    }
}
