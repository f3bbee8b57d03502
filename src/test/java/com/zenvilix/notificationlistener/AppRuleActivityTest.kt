package com.zenvilix.notificationlistener

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenvilix.notificationlistener.data.MatchField
import com.zenvilix.notificationlistener.data.RuleAction
import com.zenvilix.notificationlistener.data.RulesEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppRuleActivityTest {

    private val pkg = "com.example.chat"
    private val amber get() = app.getColor(R.color.aa_amber)
    private val neutral get() = app.getColor(R.color.aa_bg)

    @Before
    fun setUp() {
        freshStore()
        store.insert("NOTIFICATION", pkg, "Chat", "Ann", "Lunch?", 1, capturedAt = 1_000)
        store.insert("NOTIFICATION", pkg, "Chat", "Ann", "Lunch?", 2, capturedAt = 2_000)
        store.insert("NOTIFICATION", pkg, "Chat", "", "Only text", 3, capturedAt = 3_000)
        store.insert("NOTIFICATION", "com.example.mail", "Mail", "Invoice", "Due", 4, capturedAt = 4_000)
    }

    private fun open(extras: Boolean = true): Activity {
        val intent = Intent(app, AppRuleActivity::class.java)
        if (extras) intent.putExtra(AppRuleActivity.EXTRA_PACKAGE, pkg).putExtra(AppRuleActivity.EXTRA_APP_LABEL, "Chat")
        return Robolectric.buildActivity(AppRuleActivity::class.java, intent).setup().get()
    }

    private fun Activity.tint(id: Int) = findViewById<Button>(id)!!.backgroundTintList?.defaultColor

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun Activity.addRule(vararg conditions: Pair<String, MatchField>, action: Int = 0) {
        click(R.id.addPatternButton)
        val slots = listOf(
            R.id.patternInput to R.id.matchFieldSpinner,
            R.id.patternInput2 to R.id.matchFieldSpinner2,
            R.id.patternInput3 to R.id.matchFieldSpinner3
        )
        slots.zip(conditions).forEach { (slot, condition) ->
            dialog().findViewById<EditText>(slot.first)!!.setText(condition.first)
            dialog().findViewById<Spinner>(slot.second)!!.setSelection(condition.second.ordinal)
        }
        dialog().findViewById<Spinner>(R.id.actionSpinner)!!.setSelection(action)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun Activity.ruleRows(count: Int): List<Pair<String, String>> {
        val rows = findViewById<LinearLayout>(R.id.patternRulesContainer)!!
        waitFor { rows.childCount == count }
        return (0 until count).map { rows.getChildAt(it).text(R.id.patternText) to rows.getChildAt(it).text(R.id.patternDetailText) }
    }

    @Test
    fun defaultActionIsStoredHighlightedAndApplied() {
        val screen = open()
        waitFor { screen.tint(R.id.normalButton) == amber }
        screen.click(R.id.silenceButton)
        waitFor { screen.tint(R.id.silenceButton) == amber }
        assertEquals(listOf(neutral, neutral), listOf(screen.tint(R.id.normalButton), screen.tint(R.id.additiveButton)))
        assertEquals(RuleAction.SILENCE, RulesEngine.resolve(pkg, "Ann", "Lunch?"))

        screen.click(R.id.additiveButton)
        waitFor { screen.tint(R.id.additiveButton) == amber }
        assertEquals(listOf(neutral, neutral), listOf(screen.tint(R.id.normalButton), screen.tint(R.id.silenceButton)))
        assertEquals(RuleAction.ADDITIVE, RulesEngine.resolve(pkg, "Ann", "Lunch?"))
        val reopened = open()
        waitFor { reopened.tint(R.id.additiveButton) == amber }
        assertEquals(neutral, reopened.tint(R.id.normalButton))
    }

    @Test
    fun recentNotificationsAreThisAppsDistinctOnesAndATapPrefillsTheDialog() {
        val screen = open()
        val rows = screen.findViewById<LinearLayout>(R.id.recentNotificationsContainer)!!
        waitFor { rows.childCount == 2 }
        assertEquals(listOf("(no title)", "Ann"), (0..1).map { rows.getChildAt(it).text(R.id.notifTitleText) })
        assertEquals(listOf("Only text", "Lunch?"), (0..1).map { rows.getChildAt(it).text(R.id.notifBodyText) })
        assertTrue(rows.getChildAt(1).text(R.id.notifTimeText).isNotBlank())

        rows.getChildAt(1).performClick()
        assertEquals(View.VISIBLE, dialog().findViewById<TextView>(R.id.sourcePreviewText)!!.visibility)
        assertEquals("Ann", dialog().findViewById<EditText>(R.id.patternInput)!!.text.toString())
        rows.getChildAt(0).performClick()
        assertEquals("Only text", dialog().findViewById<EditText>(R.id.patternInput)!!.text.toString())
    }

    @Test
    fun addsRulesOfOneAndThreeConditionsInOrderAndSkipsABlankFirstCondition() {
        val screen = open()
        screen.addRule("   " to MatchField.TITLE, "ignored" to MatchField.TEXT)
        screen.addRule("urgent" to MatchField.EITHER)
        screen.addRule("server" to MatchField.TITLE, "down" to MatchField.TEXT, "now" to MatchField.EITHER, action = 1)
        assertEquals(
            listOf(
                "\"urgent\"" to "Title or text contains this -> Silence",
                "\"server\" AND \"down\" AND \"now\"" to
                    "Title contains this AND Text contains this AND Title or text contains this -> Loud alert"
            ),
            screen.ruleRows(2)
        )
        assertEquals(RuleAction.SILENCE, RulesEngine.resolve(pkg, "x", "so URGENT"))
        assertEquals(RuleAction.ADDITIVE, RulesEngine.resolve(pkg, "Server", "down right now"))
        assertEquals(RuleAction.NORMAL, RulesEngine.resolve(pkg, "Server", "down"))
    }

    @Test
    fun deletesARuleAfterConfirming() {
        val screen = open()
        screen.addRule("urgent" to MatchField.EITHER)
        val row = screen.findViewById<LinearLayout>(R.id.patternRulesContainer)!!.also { screen.ruleRows(1) }.getChildAt(0)
        row.findViewById<View>(R.id.deletePatternButton)!!.performClick()
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(RuleAction.SILENCE, RulesEngine.resolve(pkg, "urgent", null))

        row.findViewById<View>(R.id.deletePatternButton)!!.performClick()
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.contains("\"urgent\""))
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.ruleRows(0)
        assertEquals(RuleAction.NORMAL, RulesEngine.resolve(pkg, "urgent", null))
    }

    @Test
    fun opensTheSystemNotificationSettingsOrSaysItCannot() {
        val screen = open()
        screen.click(R.id.systemSettingsButton)
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, sent.action)
        assertEquals(pkg, sent.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        shadowOf(app).checkActivities(true)
        screen.click(R.id.systemSettingsButton)
        assertEquals(
            "Couldn't open Chat's notification settings on this device.",
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
    }

    @Test
    fun finishesWithoutAPackage() {
        assertTrue(open(extras = false).isFinishing)
    }
}
