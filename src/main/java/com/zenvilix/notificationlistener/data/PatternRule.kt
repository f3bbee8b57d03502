/*
 * Holds one package's stored rule: a required first condition, two optional ones, and an action.
 */
package com.zenvilix.notificationlistener.data

data class PatternRule(
    val id: Long,
    val packageName: String,
    val condition1: RuleCondition,
    val condition2: RuleCondition?,
    val condition3: RuleCondition?,
    val action: RuleAction
) {
    /**
     * Keeps order and drops absent ones: a null condition2 gives condition1, condition3.
     */
    val conditions: List<RuleCondition>
        get() = listOfNotNull(condition1, condition2, condition3)
}
