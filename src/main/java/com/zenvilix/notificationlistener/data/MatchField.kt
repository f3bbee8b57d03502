package com.zenvilix.notificationlistener.data

/**
 * dbValue is what gets persisted in a pattern rule's field columns.
 */
enum class MatchField(val dbValue: String, val label: String) {
    TITLE("title", "Title"),
    TEXT("text", "Text"),
    EITHER("either", "Title or text");

    companion object {
        /**
         * Null or unrecognised stored values fall back to EITHER, the default for new conditions.
         */
        fun fromDb(value: String?): MatchField =
            entries.find { it.dbValue == value } ?: EITHER
    }
}
