/*
 * Pairs a pattern with a MatchField, stored as one pattern and field column pair.
 */
package com.zenvilix.notificationlistener.data

data class RuleCondition(
    val pattern: String,
    val matchField: MatchField
)
