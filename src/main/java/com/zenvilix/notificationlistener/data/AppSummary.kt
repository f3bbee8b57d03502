package com.zenvilix.notificationlistener.data

/**
 * One app in the rules list: how many log rows it has and its stored default action.
 */
data class AppSummary(
    val packageName: String,
    val appLabel: String?,
    val count: Int,
    val defaultAction: RuleAction
)
