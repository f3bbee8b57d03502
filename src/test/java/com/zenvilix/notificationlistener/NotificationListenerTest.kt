package com.zenvilix.notificationlistener

import android.app.Notification
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import com.zenvilix.notificationlistener.data.MatchField
import com.zenvilix.notificationlistener.data.RuleAction
import com.zenvilix.notificationlistener.data.RuleCondition
import com.zenvilix.notificationlistener.data.RulesEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationListenerTest {

    private lateinit var service: NotificationListener

    @Before
    fun setUp() {
        freshStore()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.chat"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.chat"; nonLocalizedLabel = "Chat" }
        })
        service = Robolectric.buildService(NotificationListener::class.java).create().get()
    }

    private fun post(pkg: String, title: String, text: String?, postTime: Long = 1_000L): StatusBarNotification {
        val notification = Notification.Builder(app, "chan").setContentTitle(title).setContentText(text).build()
        val sbn = StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, postTime)
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)
        return sbn
    }

    private fun active() = service.activeNotifications.map { it.key }

    private fun setRules(block: () -> Unit) {
        block()
        RulesEngine.reload(app)
    }

    @Test
    fun logsEachNotificationWithItsAppLabelTitleTextAndPostTime() {
        post("com.example.chat", "Ann", "Lunch?", postTime = 111L)
        post("com.example.unknown", "Build", null, postTime = 222L)
        val rows = store.recent().sortedBy { it.postTime }
        assertEquals(listOf("NOTIFICATION", "NOTIFICATION"), rows.map { it.kind })
        assertEquals(listOf("com.example.chat", "com.example.unknown"), rows.map { it.packageName })
        assertEquals(listOf("Chat", null), rows.map { it.appLabel })
        assertEquals(listOf("Ann", "Build"), rows.map { it.title })
        assertEquals(listOf("Lunch?", null), rows.map { it.text })
        assertEquals(listOf(111L, 222L), rows.map { it.postTime })
    }

    @Test
    fun logsConnectHourlyHeartbeatAndDisconnectThenStopsTheHeartbeat() {
        val looper = shadowOf(Looper.getMainLooper())
        service.onListenerConnected()
        looper.idleFor(Duration.ofMinutes(59))
        assertEquals(listOf("LISTENER_CONNECTED"), store.recent().map { it.kind })
        looper.idleFor(Duration.ofMinutes(2))
        service.onListenerDisconnected()
        looper.idleFor(Duration.ofHours(3))
        assertEquals(
            listOf("LISTENER_CONNECTED", "HEARTBEAT", "LISTENER_DISCONNECTED"),
            store.recent().sortedBy { it.id }.map { it.kind }
        )
    }

    @Test
    fun appliesEachAppsRule() {
        setRules {
            store.setAppRule("com.example.chat", RuleAction.SILENCE)
            store.addPatternRule(
                "com.example.chat", RuleCondition("urgent", MatchField.EITHER), null, null, RuleAction.ADDITIVE
            )
        }
        val silenced = post("com.example.chat", "Ann", "Lunch?")
        assertTrue(silenced.key !in active())
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())

        val loud = post("com.example.chat", "Ann", "URGENT: call me")
        assertTrue(loud.key in active())
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)

        val normal = post("com.example.mail", "Invoice", "urgent")
        assertTrue(normal.key in active())
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
    }
}
