package com.zenvilix.notificationlistener

import android.app.Activity
import android.content.ComponentName
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = freshStore()

    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun Activity.visibility(id: Int) = findViewById<View>(id)!!.visibility

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun logFourKinds() {
        store.insert("LISTENER_CONNECTED", null, null, null, null, 1, capturedAt = 1_000)
        store.insert("NOTIFICATION", "com.example.chat", "Chat", "Ann", "Lunch?", 2, capturedAt = 2_000)
        store.insert("NOTIFICATION", "com.example.mail", null, "Invoice", null, 3, capturedAt = 3_000)
        store.insert("HEARTBEAT", null, null, null, null, 4, capturedAt = 4_000)
        store.insert("LISTENER_DISCONNECTED", null, null, null, null, 5, capturedAt = 5_000)
    }

    @Test
    fun showsTheLogNewestFirst() {
        logFourKinds()
        val screen = launch().get()
        val list = screen.findViewById<RecyclerView>(R.id.logRecyclerView)!!
        waitFor { list.adapter!!.itemCount == 5 }
        assertEquals(
            listOf("Listener disconnected", "Listener heartbeat", "com.example.mail", "Chat", "Listener connected"),
            rowTexts(list, R.id.sourceText)
        )
        assertEquals(listOf("", "", "Invoice", "Ann", ""), rowTexts(list, R.id.titleText))
        assertEquals(View.GONE, screen.visibility(R.id.emptyState))
    }

    @Test
    fun showsTheEmptyStateOnAnEmptyLog() {
        val screen = launch().get()
        waitFor { screen.visibility(R.id.emptyState) == View.VISIBLE }
    }

    @Test
    fun bannerAsksForNotificationAccessUntilItIsGranted() {
        val controller = launch()
        val screen = controller.get()
        assertEquals(View.VISIBLE, screen.visibility(R.id.permissionBanner))
        screen.click(R.id.grantAccessButton)
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).nextStartedActivity.action)

        val listener = ComponentName(app, NotificationListener::class.java).flattenToString()
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", listener)
        controller.pause().resume()
        assertEquals(View.GONE, screen.visibility(R.id.permissionBanner))
    }

    @Test
    fun batteryButtonAsksForTheExemptionUntilItIsGranted() {
        val controller = launch()
        val screen = controller.get()
        assertEquals(View.VISIBLE, screen.visibility(R.id.batteryButton))
        screen.click(R.id.batteryButton)
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, sent.action)
        assertEquals("package:${app.packageName}", sent.dataString)

        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        controller.pause().resume()
        assertEquals(View.GONE, screen.visibility(R.id.batteryButton))
    }

    @Test
    fun aboutShowsTheDialogAndTheVersion() {
        val screen = launch().get()
        assertEquals("1.0", screen.findViewById<TextView>(R.id.versionText)!!.text.toString())
        screen.click(R.id.aboutButton)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.about_text), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(app.getString(R.string.about_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun rulesButtonOpensTheRulesList() {
        val screen = launch().get()
        screen.click(R.id.rulesButton)
        assertEquals(RulesActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun uploadsTheLogAndSaysHowItWent() {
        logFourKinds()
        val url = URL(app.getString(R.string.upload_url))
        val bodies = mutableListOf<String>()
        var status = 200
        val server = HttpServer.create(InetSocketAddress("localhost", url.port), 0)
        server.createContext(url.path) { exchange ->
            bodies += exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        val screen = launch().get()
        val uploadStatus = screen.findViewById<TextView>(R.id.uploadStatus)!!
        try {
            screen.click(R.id.uploadButton)
            assertEquals("Uploading log…", uploadStatus.text.toString())
            waitFor { uploadStatus.text.toString() == "Log uploaded: 5 rows sent." }
            val rows = JSONArray(bodies.single())
            assertEquals(5, rows.length())
            assertEquals(
                """{"kind":"NOTIFICATION","packageName":"com.example.chat","appLabel":"Chat","title":"Ann",""" +
                    """"text":"Lunch?","postTime":2,"capturedAt":2000}""",
                rows.getJSONObject(3).toString()
            )
            status = 500
            screen.click(R.id.uploadButton)
            waitFor { uploadStatus.text.toString() == "Upload failed." }
        } finally {
            server.stop(0)
        }
        uploadStatus.text = ""
        screen.click(R.id.uploadButton)
        waitFor { uploadStatus.text.toString() == "Upload failed." }
    }
}
