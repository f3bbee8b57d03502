package com.zenvilix.notificationlistener

import com.zenvilix.notificationlistener.data.MatchField
import com.zenvilix.notificationlistener.data.RuleAction
import com.zenvilix.notificationlistener.data.RuleCondition
import com.zenvilix.notificationlistener.data.RulesEngine
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesEngineTest {

    private val pkg = "com.example.chat"

    @Before
    fun setUp() = freshStore()

    private fun rule(action: RuleAction, vararg conditions: Pair<String, MatchField>) {
        val c = conditions.map { RuleCondition(it.first, it.second) }
        store.addPatternRule(pkg, c[0], c.getOrNull(1), c.getOrNull(2), action)
    }

    private fun resolve(title: String?, text: String?): RuleAction {
        RulesEngine.reload(app)
        return RulesEngine.resolve(pkg, title, text)
    }

    @Test
    fun patternRulesComeBeforeTheDefaultAndTheFirstMatchWins() {
        assertEquals(RuleAction.NORMAL, resolve("anything", "at all"))
        store.setAppRule(pkg, RuleAction.SILENCE)
        rule(RuleAction.ADDITIVE, "urgent" to MatchField.TITLE)
        rule(RuleAction.SILENCE, "urgent" to MatchField.EITHER)
        assertEquals(RuleAction.ADDITIVE, resolve("Urgent: call me", null))
        assertEquals(RuleAction.SILENCE, resolve("hello", "urgent"))
        assertEquals(RuleAction.SILENCE, resolve("hello", "there"))
        assertEquals(RuleAction.NORMAL, RulesEngine.resolve("com.example.other", "urgent", null))
    }

    @Test
    fun everyConditionOfARuleMustMatch() {
        rule(RuleAction.ADDITIVE, "server" to MatchField.TITLE, "down" to MatchField.TEXT)
        assertEquals(RuleAction.ADDITIVE, resolve("Server alert", "is DOWN"))
        assertEquals(RuleAction.NORMAL, resolve("Server alert", "is up"))
        assertEquals(RuleAction.NORMAL, resolve("Other", "is down"))
    }

    @Test
    fun fieldsMatchIgnoringCaseAndNullFieldsMatchNothing() {
        rule(RuleAction.SILENCE, "promo" to MatchField.TITLE)
        rule(RuleAction.ADDITIVE, "otp" to MatchField.TEXT)
        assertEquals(RuleAction.SILENCE, resolve("PROMO today", "otp"))
        assertEquals(RuleAction.ADDITIVE, resolve(null, "Your OTP"))
        assertEquals(RuleAction.NORMAL, resolve("otp", null))
        assertEquals(RuleAction.NORMAL, resolve(null, "promo"))
    }

    @Test
    fun eitherMatchesTitleAndTextJoinedBySpace() {
        rule(RuleAction.ADDITIVE, "low battery" to MatchField.EITHER)
        assertEquals(RuleAction.ADDITIVE, resolve("Low", "battery"))
        assertEquals(RuleAction.ADDITIVE, resolve(null, "low battery"))
        assertEquals(RuleAction.NORMAL, resolve("Low", null))
        assertEquals(RuleAction.NORMAL, resolve(null, null))
    }

    @Test
    fun ruleWithOneConditionReadsBackWithTheOthersAbsent() {
        rule(RuleAction.SILENCE, "a" to MatchField.TEXT)
        val read = store.patternRules(pkg).single()
        assertEquals(RuleCondition("a", MatchField.TEXT), read.condition1)
        assertNull(read.condition2)
        assertNull(read.condition3)
        assertEquals(RuleAction.SILENCE, read.action)
    }

    @Test
    fun versionTwoDatabaseKeepsItsRulesAndGainsTheAddedColumns() {
        val name = "notification_log.db"
        forgetStore()
        app.deleteDatabase(name)
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null).use { old ->
            old.execSQL("CREATE TABLE notification_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, package_name TEXT, app_label TEXT, title TEXT, text TEXT, post_time INTEGER NOT NULL, captured_at INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE app_rules (package_name TEXT PRIMARY KEY, action TEXT NOT NULL)")
            old.execSQL("CREATE TABLE pattern_rules (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL, pattern TEXT NOT NULL, field TEXT NOT NULL, action TEXT NOT NULL)")
            old.execSQL("INSERT INTO app_rules VALUES (?, ?)", arrayOf(pkg, "silence"))
            old.execSQL(
                "INSERT INTO pattern_rules (package_name, pattern, field, action) VALUES (?, ?, ?, ?)",
                arrayOf(pkg, "sale", "title", "additive")
            )
            old.version = 2
        }
        assertEquals(RuleAction.SILENCE, store.getAppRule(pkg))
        assertEquals(RuleAction.ADDITIVE, resolve("Big SALE", null))
        assertNull(store.patternRules(pkg).single().condition2)
        rule(RuleAction.SILENCE, "a" to MatchField.TITLE, "b" to MatchField.TEXT, "c" to MatchField.EITHER)
        assertEquals(3, store.patternRules(pkg).last().conditions.size)
    }
}
