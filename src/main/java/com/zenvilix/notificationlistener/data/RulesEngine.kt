/*
 * Holds per-app defaults and pattern rules read from NotificationLogDbHelper, and picks the
 * RuleAction for a notification. Until ensureLoaded or reload runs, both collections are empty and
 * resolve returns NORMAL.
 */
package com.zenvilix.notificationlistener.data

import android.content.Context

/**
 * In-memory cache of rules.
 */
object RulesEngine {

    @Volatile
    private var appDefaults: Map<String, RuleAction> = emptyMap()

    @Volatile
    private var patternRules: List<PatternRule> = emptyList()

    @Volatile
    private var loaded = false

    /**
     * Synchronized with reload, so concurrent first calls read the database only once.
     */
    @Synchronized
    fun ensureLoaded(context: Context) {
        if (loaded) return
        reload(context)
    }

    @Synchronized
    fun reload(context: Context) {
        val db = NotificationLogDbHelper.getInstance(context)
        appDefaults = db.allAppRules()
        patternRules = db.allPatternRules()
        loaded = true
    }

    /**
     * Resolve an attention rule. Pattern rules are evaluated first (first match wins),
     * then the per-app default. Returns [RuleAction.NORMAL] when nothing matches.
     */
    fun resolve(packageName: String, title: String?, text: String?): RuleAction {
        // A rule with no conditions matches every notification from its package, because all() is
        // true on an empty list.
        val hit = patternRules.firstOrNull { rule ->
            rule.packageName == packageName && rule.conditions.all { condition ->
                fieldMatches(condition, title, text)
            }
        }
        if (hit != null) return hit.action
        return appDefaults[packageName] ?: RuleAction.NORMAL
    }

    private fun fieldMatches(condition: RuleCondition, title: String?, text: String?): Boolean {
        val value = when (condition.matchField) {
            MatchField.TITLE -> title
            MatchField.TEXT -> text
            // Joins whichever of title and text are present with a space, so a pattern can span
            // both: "sale tod" matches title "Sale" with text "today".
            MatchField.EITHER -> listOfNotNull(title, text).joinToString(" ")
        } ?: return false
        return value.contains(condition.pattern, ignoreCase = true)
    }
}
