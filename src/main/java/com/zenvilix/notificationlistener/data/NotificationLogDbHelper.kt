/*
 * Stores captured notification events and per-app and pattern-based rules in one SQLite database,
 * reached through a process-wide singleton. Writers call insert, setAppRule, addPatternRule and
 * deletePatternRule. Readers build NotificationEvent, AppSummary and PatternRule lists from
 * cursors by column position, so each SELECT's column order and the index reads after it must
 * change together. The app_rules table feeds both getAppRule and the joined appSummaries query.
 * New databases get their schema from onCreate and existing ones from onUpgrade, and both paths
 * must end with the same columns.
 */
package com.zenvilix.notificationlistener.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Passes the application context to SQLiteOpenHelper, so the helper keeps that rather than
 * whatever context the caller handed in.
 */
class NotificationLogDbHelper(context: Context) : SQLiteOpenHelper(
    context.applicationContext,
    DB_NAME,
    null,
    DB_VERSION
) {

    companion object {
        private const val DB_NAME = "notification_log.db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, so any new
         * column must be added there as well as in the CREATE statements.
         */
        private const val DB_VERSION = 3

        // Notification log table
        private const val TABLE = "notification_log"
        private const val COL_ID = "_id"
        private const val COL_KIND = "kind"
        private const val COL_PACKAGE = "package_name"
        private const val COL_APP_LABEL = "app_label"
        private const val COL_TITLE = "title"
        private const val COL_TEXT = "text"
        private const val COL_POST_TIME = "post_time"
        private const val COL_CAPTURED_AT = "captured_at"

        // Per-app rules table
        private const val TABLE_APP_RULES = "app_rules"
        private const val COL_RULE_PACKAGE = "package_name"
        /**
         * Holds RuleAction.dbValue strings, read back through RuleAction.fromDb.
         */
        private const val COL_RULE_ACTION = "action"

        // Pattern rules table
        private const val TABLE_PATTERN_RULES = "pattern_rules"
        private const val COL_PR_ID = "_id"
        private const val COL_PR_PACKAGE = "package_name"
        private const val COL_PR_PATTERN = "pattern"
        private const val COL_PR_FIELD = "field"
        private const val COL_PR_PATTERN2 = "pattern2"
        private const val COL_PR_FIELD2 = "field2"
        private const val COL_PR_PATTERN3 = "pattern3"
        private const val COL_PR_FIELD3 = "field3"
        private const val COL_PR_ACTION = "action"

        @Volatile
        private var instance: NotificationLogDbHelper? = null

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * creating a helper.
         */
        fun getInstance(context: Context): NotificationLogDbHelper =
            instance ?: synchronized(this) {
                instance ?: NotificationLogDbHelper(context).also { instance = it }
            }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE $TABLE (
                $COL_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COL_KIND TEXT NOT NULL,
                $COL_PACKAGE TEXT,
                $COL_APP_LABEL TEXT,
                $COL_TITLE TEXT,
                $COL_TEXT TEXT,
                $COL_POST_TIME INTEGER NOT NULL,
                $COL_CAPTURED_AT INTEGER NOT NULL
            )
            """.trimIndent()
        )
        // Descending index on capture time serves recent, which sorts newest first.
        db.execSQL("CREATE INDEX idx_notification_log_captured_at ON $TABLE ($COL_CAPTURED_AT DESC)")
        // Fresh databases get the rule tables here, already with the pattern2 to field3 columns,
        // so nothing in onUpgrade needs to run for them.
        createRuleTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A version 1 database gets the rule tables from createRuleTables, which already include
        // the second and third condition columns, so the ALTER branch below is skipped for it.
        if (oldVersion < 2) createRuleTables(db)
        // Only version 2 databases have pattern_rules without the extra condition columns; running
        // these ALTERs on a table that has them fails with a duplicate column error.
        if (oldVersion == 2) {
            db.execSQL("ALTER TABLE $TABLE_PATTERN_RULES ADD COLUMN $COL_PR_PATTERN2 TEXT")
            db.execSQL("ALTER TABLE $TABLE_PATTERN_RULES ADD COLUMN $COL_PR_FIELD2 TEXT")
            db.execSQL("ALTER TABLE $TABLE_PATTERN_RULES ADD COLUMN $COL_PR_PATTERN3 TEXT")
            db.execSQL("ALTER TABLE $TABLE_PATTERN_RULES ADD COLUMN $COL_PR_FIELD3 TEXT")
        }
    }

    /**
     * IF NOT EXISTS lets this run from both onCreate and onUpgrade without failing on tables that
     * are already there.
     */
    private fun createRuleTables(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS $TABLE_APP_RULES (
                $COL_RULE_PACKAGE TEXT PRIMARY KEY,
                $COL_RULE_ACTION TEXT NOT NULL
            )
            """.trimIndent()
        )
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS $TABLE_PATTERN_RULES (
                $COL_PR_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COL_PR_PACKAGE TEXT NOT NULL,
                $COL_PR_PATTERN TEXT NOT NULL,
                $COL_PR_FIELD TEXT NOT NULL,
                $COL_PR_PATTERN2 TEXT,
                $COL_PR_FIELD2 TEXT,
                $COL_PR_PATTERN3 TEXT,
                $COL_PR_FIELD3 TEXT,
                $COL_PR_ACTION TEXT NOT NULL
            )
            """.trimIndent()
        )
        // Serves the package_name lookup in patternRules.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_pattern_rules_pkg ON $TABLE_PATTERN_RULES ($COL_PR_PACKAGE)")
    }

    // -------------------------------------------------------------------------
    // Notification log
    // -------------------------------------------------------------------------

    fun insert(
        kind: String,
        packageName: String?,
        appLabel: String?,
        title: String?,
        text: String?,
        postTime: Long,
        capturedAt: Long = System.currentTimeMillis()
    ) {
        // capturedAt defaults to the time of this call and is kept apart from the notification's
        // own postTime.
        val values = ContentValues().apply {
            put(COL_KIND, kind)
            put(COL_PACKAGE, packageName)
            put(COL_APP_LABEL, appLabel)
            put(COL_TITLE, title)
            put(COL_TEXT, text)
            put(COL_POST_TIME, postTime)
            put(COL_CAPTURED_AT, capturedAt)
        }
        // insertOrThrow throws SQLException when the row can't be written instead of returning -1.
        writableDatabase.insertOrThrow(TABLE, null, values)
    }

    fun recent(limit: Int = 500): List<NotificationEvent> {
        val out = ArrayList<NotificationEvent>()
        // rawQuery binds arguments only as strings, so the limit goes in through toString.
        readableDatabase.rawQuery(
            "SELECT $COL_ID, $COL_KIND, $COL_PACKAGE, $COL_APP_LABEL, $COL_TITLE, $COL_TEXT, " +
                "$COL_POST_TIME, $COL_CAPTURED_AT " +
                "FROM $TABLE " +
                "ORDER BY $COL_CAPTURED_AT DESC " +
                "LIMIT ?",
            arrayOf(limit.toString())
        ).use { c ->
            while (c.moveToNext()) {
                // Indexes 0 to 7 follow the SELECT list order above.
                out += NotificationEvent(
                    id = c.getLong(0),
                    kind = c.getString(1),
                    packageName = c.getString(2),
                    appLabel = c.getString(3),
                    title = c.getString(4),
                    text = c.getString(5),
                    postTime = c.getLong(6),
                    capturedAt = c.getLong(7)
                )
            }
        }
        return out
    }

    fun distinctRecentForPackage(packageName: String, limit: Int = 20): List<NotificationEvent> {
        val out = ArrayList<NotificationEvent>()
        // Rows with the same title and text collapse into one, and NULLs group together. Under
        // SQLite's rule for bare columns beside a single MAX, id, kind, label and post time come
        // from each group's newest row. Example: three identical notifications captured at 100,
        // 200 and 300 give one event with capturedAt 300 and the id of the row captured at 300.
        readableDatabase.rawQuery(
            """
            SELECT $COL_ID, $COL_KIND, $COL_PACKAGE, $COL_APP_LABEL, $COL_TITLE, $COL_TEXT,
                   $COL_POST_TIME, MAX($COL_CAPTURED_AT) AS last_seen
            FROM $TABLE
            WHERE $COL_PACKAGE = ? AND $COL_KIND = ?
            GROUP BY $COL_TITLE, $COL_TEXT
            ORDER BY last_seen DESC
            LIMIT ?
            """.trimIndent(),
            arrayOf(packageName, "NOTIFICATION", limit.toString())
        ).use { c ->
            while (c.moveToNext()) {
                // capturedAt receives last_seen, the newest capture time in the group.
                out += NotificationEvent(
                    id = c.getLong(0),
                    kind = c.getString(1),
                    packageName = c.getString(2),
                    appLabel = c.getString(3),
                    title = c.getString(4),
                    text = c.getString(5),
                    postTime = c.getLong(6),
                    capturedAt = c.getLong(7)
                )
            }
        }
        return out
    }

    fun appSummaries(): List<AppSummary> {
        val out = ArrayList<AppSummary>()
        // LEFT JOIN keeps packages with no rule, whose action is null and maps to NORMAL.
        // package_name is the primary key of app_rules, so each log row joins at most one rule and
        // COUNT(*) counts log rows only. MAX(app_label) ignores null labels and picks one when a
        // package has several.
        readableDatabase.rawQuery(
            """
            SELECT n.$COL_PACKAGE, MAX(n.$COL_APP_LABEL), COUNT(*), MAX(n.$COL_CAPTURED_AT) AS last_seen,
                   r.$COL_RULE_ACTION
            FROM $TABLE n
            LEFT JOIN $TABLE_APP_RULES r ON r.$COL_RULE_PACKAGE = n.$COL_PACKAGE
            WHERE n.$COL_PACKAGE IS NOT NULL
            GROUP BY n.$COL_PACKAGE
            ORDER BY last_seen DESC
            """.trimIndent(),
            null
        ).use { c ->
            while (c.moveToNext()) {
                // last_seen at index 3 only drives the ordering and is not read.
                out += AppSummary(
                    packageName = c.getString(0),
                    appLabel = c.getString(1),
                    count = c.getInt(2),
                    defaultAction = RuleAction.fromDb(c.getString(4))
                )
            }
        }
        return out
    }

    // -------------------------------------------------------------------------
    // Per-app rule
    // -------------------------------------------------------------------------

    fun getAppRule(packageName: String): RuleAction {
        // Returning from inside use still closes the cursor.
        readableDatabase.rawQuery(
            "SELECT $COL_RULE_ACTION FROM $TABLE_APP_RULES WHERE $COL_RULE_PACKAGE = ?",
            arrayOf(packageName)
        ).use { c ->
            if (c.moveToFirst()) return RuleAction.fromDb(c.getString(0))
        }
        // With no stored row the result is NORMAL; an unrecognised stored value also becomes
        // NORMAL through fromDb.
        return RuleAction.NORMAL
    }

    fun setAppRule(packageName: String, action: RuleAction) {
        val values = ContentValues().apply {
            put(COL_RULE_PACKAGE, packageName)
            put(COL_RULE_ACTION, action.dbValue)
        }
        // package_name is the primary key, so CONFLICT_REPLACE acts as an upsert and replaces the
        // package's existing rule row.
        writableDatabase.insertWithOnConflict(TABLE_APP_RULES, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // -------------------------------------------------------------------------
    // Pattern rules
    // -------------------------------------------------------------------------

    private fun patternRuleFromCursor(c: Cursor): PatternRule {
        // A null pattern2 or pattern3 marks that condition as absent, and its field column is then
        // not read.
        val pattern2 = c.getString(4)
        val pattern3 = c.getString(6)
        // Indexes 0 to 8 follow the order of patternRuleColumns.
        return PatternRule(
            id = c.getLong(0),
            packageName = c.getString(1),
            condition1 = RuleCondition(
                pattern = c.getString(2),
                matchField = MatchField.fromDb(c.getString(3))
            ),
            condition2 = if (pattern2 == null) null else RuleCondition(
                pattern = pattern2,
                matchField = MatchField.fromDb(c.getString(5))
            ),
            condition3 = if (pattern3 == null) null else RuleCondition(
                pattern = pattern3,
                matchField = MatchField.fromDb(c.getString(7))
            ),
            action = RuleAction.fromDb(c.getString(8))
        )
    }

    /**
     * Shared by both pattern queries; its order fixes the column indexes read in
     * patternRuleFromCursor.
     */
    private val patternRuleColumns =
        "$COL_PR_ID, $COL_PR_PACKAGE, $COL_PR_PATTERN, $COL_PR_FIELD, " +
        "$COL_PR_PATTERN2, $COL_PR_FIELD2, $COL_PR_PATTERN3, $COL_PR_FIELD3, $COL_PR_ACTION"

    fun patternRules(packageName: String): List<PatternRule> {
        val out = ArrayList<PatternRule>()
        // AUTOINCREMENT ids only grow, so ordering by id returns a package's rules in the order
        // they were added.
        readableDatabase.rawQuery(
            "SELECT $patternRuleColumns FROM $TABLE_PATTERN_RULES WHERE $COL_PR_PACKAGE = ? ORDER BY $COL_PR_ID ASC",
            arrayOf(packageName)
        ).use { c ->
            while (c.moveToNext()) out += patternRuleFromCursor(c)
        }
        return out
    }

    fun allPatternRules(): List<PatternRule> {
        val out = ArrayList<PatternRule>()
        // No ORDER BY here, so row order is whatever SQLite returns.
        readableDatabase.rawQuery(
            "SELECT $patternRuleColumns FROM $TABLE_PATTERN_RULES",
            null
        ).use { c ->
            while (c.moveToNext()) out += patternRuleFromCursor(c)
        }
        return out
    }

    fun allAppRules(): Map<String, RuleAction> {
        // LinkedHashMap keeps the cursor's row order.
        val out = LinkedHashMap<String, RuleAction>()
        readableDatabase.rawQuery("SELECT $COL_RULE_PACKAGE, $COL_RULE_ACTION FROM $TABLE_APP_RULES", null).use { c ->
            while (c.moveToNext()) out[c.getString(0)] = RuleAction.fromDb(c.getString(1))
        }
        return out
    }

    fun addPatternRule(
        packageName: String,
        condition1: RuleCondition,
        condition2: RuleCondition?,
        condition3: RuleCondition?,
        action: RuleAction
    ): Long {
        // A null condition2 or condition3 stores null in both of its columns, which
        // patternRuleFromCursor reads back as no condition.
        val values = ContentValues().apply {
            put(COL_PR_PACKAGE, packageName)
            put(COL_PR_PATTERN, condition1.pattern)
            put(COL_PR_FIELD, condition1.matchField.dbValue)
            put(COL_PR_PATTERN2, condition2?.pattern)
            put(COL_PR_FIELD2, condition2?.matchField?.dbValue)
            put(COL_PR_PATTERN3, condition3?.pattern)
            put(COL_PR_FIELD3, condition3?.matchField?.dbValue)
            put(COL_PR_ACTION, action.dbValue)
        }
        // Returns the new row id and throws SQLException if the insert fails.
        return writableDatabase.insertOrThrow(TABLE_PATTERN_RULES, null, values)
    }

    fun deletePatternRule(id: Long) {
        // An id with no matching row deletes nothing.
        writableDatabase.delete(TABLE_PATTERN_RULES, "$COL_PR_ID = ?", arrayOf(id.toString()))
    }
}
