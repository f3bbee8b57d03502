/*
 * Actions a rule can apply, each with a stored string and display label; null or unknown stored
 * values read as NORMAL.
 */
package com.zenvilix.notificationlistener.data

enum class RuleAction(val dbValue: String, val label: String) {
    NORMAL("normal", "Normal"),
    SILENCE("silence", "Silence"),
    ADDITIVE("additive", "Loud alert");

    companion object {
        fun fromDb(value: String?): RuleAction =
            entries.find { it.dbValue == value } ?: NORMAL
    }
}
