/*
 * Lets the user choose how notifications from one app package are handled: a default action of
 * normal, silence or additive, plus pattern rules of up to three ANDed text conditions. Every
 * database read and write runs on one single-thread executor, and each result is posted back to
 * the UI thread to rebuild the views. Each write is followed by RulesEngine.reload so the engine
 * picks up the change. Because the executor runs tasks in the order they were queued, a list
 * reload queued after a write sees that write. Tapping a recent notification from the package
 * opens the add-pattern dialog seeded from it.
 */
package com.zenvilix.notificationlistener

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.zenvilix.notificationlistener.data.MatchField
import com.zenvilix.notificationlistener.data.NotificationEvent
import com.zenvilix.notificationlistener.data.NotificationLogDbHelper
import com.zenvilix.notificationlistener.data.PatternRule
import com.zenvilix.notificationlistener.data.RuleAction
import com.zenvilix.notificationlistener.data.RuleCondition
import com.zenvilix.notificationlistener.data.RulesEngine
import com.zenvilix.notificationlistener.databinding.ActivityAppRuleBinding
import com.zenvilix.notificationlistener.databinding.DialogAddPatternRuleBinding
import com.zenvilix.notificationlistener.databinding.ItemPatternRuleBinding
import com.zenvilix.notificationlistener.databinding.ItemRecentNotificationBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Must be started with EXTRA_PACKAGE set, or it closes as soon as it is created.
 */
class AppRuleActivity : AppCompatActivity() {

    companion object {
        /**
         * Required key; without it onCreate finishes the screen.
         */
        const val EXTRA_PACKAGE = "extra_package"
        /**
         * Optional key; when it is absent, the package name is used as the label.
         */
        const val EXTRA_APP_LABEL = "extra_app_label"
    }

    private lateinit var binding: ActivityAppRuleBinding
    private lateinit var db: NotificationLogDbHelper
    /**
     * Set once in onCreate, before any executor task that reads it is queued.
     */
    private lateinit var appPackage: String
    private lateinit var appLabel: String

    /**
     * A single worker thread means database tasks never overlap and run in the order they were
     * submitted.
     */
    private val ioExecutor = Executors.newSingleThreadExecutor()
    /**
     * Locale.US keeps weekday and month names in English whatever the device locale is, with a
     * 12-hour clock and an AM/PM marker.
     */
    private val timeFormat = SimpleDateFormat("EEE MMM d, h:mm a", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The layout is already set when the package is missing; returning here skips every
        // listener and load, so no task ever touches the unset lateinit fields.
        appPackage = intent.getStringExtra(EXTRA_PACKAGE) ?: run {
            finish()
            return
        }
        appLabel = intent.getStringExtra(EXTRA_APP_LABEL) ?: appPackage
        db = NotificationLogDbHelper.getInstance(applicationContext)

        binding.toolbar.title = appLabel
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.systemSettingsButton.text = getString(R.string.open_app_notification_settings, appLabel)
        binding.systemSettingsButton.setOnClickListener { openSystemNotificationSettings() }

        binding.normalButton.setOnClickListener { setDefaultAction(RuleAction.NORMAL) }
        binding.silenceButton.setOnClickListener { setDefaultAction(RuleAction.SILENCE) }
        binding.additiveButton.setOnClickListener { setDefaultAction(RuleAction.ADDITIVE) }

        binding.addPatternButton.setOnClickListener { showAddPatternDialog(null) }

        // The three loads queue in this order on the same thread, and each posts its own UI update
        // when it completes.
        loadDefaultAction()
        loadRecentNotifications()
        loadPatternRules()
    }

    /** Queued writes still finish; the thread then ends, so it holds no finished screen. */
    override fun onDestroy() {
        super.onDestroy()
        ioExecutor.shutdown()
    }

    /**
     * Opens the system's own notification-settings screen for this app.
     */
    private fun openSystemNotificationSettings() {
        // Any exception from startActivity, such as no activity handling the action, is caught and
        // shown as a dialog instead of crashing.
        runCatching {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, appPackage)
            )
        }.onFailure {
            AlertDialog.Builder(this)
                .setMessage("Couldn't open $appLabel's notification settings on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun setDefaultAction(action: RuleAction) {
        // Write first, then reload the engine, then highlight, so the buttons reflect what was
        // stored.
        ioExecutor.execute {
            db.setAppRule(appPackage, action)
            RulesEngine.reload(applicationContext)
            runOnUiThread { highlightDefaultAction(action) }
        }
    }

    private fun loadDefaultAction() {
        ioExecutor.execute {
            val action = db.getAppRule(appPackage)
            runOnUiThread { highlightDefaultAction(action) }
        }
    }

    /**
     * Each button is tinted amber only when it equals action; the other buttons get the neutral
     * background tint.
     */
    private fun highlightDefaultAction(action: RuleAction) {
        val amber = getColor(R.color.aa_amber)
        val neutral = getColor(R.color.aa_bg)
        binding.normalButton.backgroundTintList =
            ColorStateList.valueOf(if (action == RuleAction.NORMAL) amber else neutral)
        binding.silenceButton.backgroundTintList =
            ColorStateList.valueOf(if (action == RuleAction.SILENCE) amber else neutral)
        binding.additiveButton.backgroundTintList =
            ColorStateList.valueOf(if (action == RuleAction.ADDITIVE) amber else neutral)
    }

    private fun loadRecentNotifications() {
        ioExecutor.execute {
            val recent = db.distinctRecentForPackage(appPackage)
            runOnUiThread {
                // Clearing first stops repeated loads from stacking duplicate rows.
                binding.recentNotificationsContainer.removeAllViews()
                // The empty-state view is shown only when the query returned nothing.
                binding.recentEmptyState.isVisible = recent.isEmpty()
                val inflater = LayoutInflater.from(this)
                recent.forEach { event ->
                    val row = ItemRecentNotificationBinding.inflate(
                        inflater, binding.recentNotificationsContainer, false
                    )
                    // A null or blank title shows as "(no title)".
                    row.notifTitleText.text = event.title.orEmpty().ifBlank { "(no title)" }
                    row.notifBodyText.text = event.text.orEmpty()
                    // The body line is hidden when the text is null or blank, rather than left as
                    // an empty gap.
                    row.notifBodyText.isVisible = !event.text.isNullOrBlank()
                    row.notifTimeText.text = timeFormat.format(Date(event.capturedAt))
                    // Tapping a row opens the add-pattern dialog with this notification as the
                    // prefill.
                    row.root.setOnClickListener { showAddPatternDialog(event) }
                    binding.recentNotificationsContainer.addView(row.root)
                }
            }
        }
    }

    private fun loadPatternRules() {
        ioExecutor.execute {
            val rules = db.patternRules(appPackage)
            runOnUiThread {
                binding.patternRulesContainer.removeAllViews()
                binding.patternEmptyState.isVisible = rules.isEmpty()
                val inflater = LayoutInflater.from(this)
                rules.forEach { rule ->
                    val row = ItemPatternRuleBinding.inflate(
                        inflater, binding.patternRulesContainer, false
                    )
                    // ANDed conditions render as separate `"..."` clauses joined by AND.
                    row.patternText.text = rule.conditions.joinToString(" AND ") { """"${it.pattern}"""" }
                    // For two conditions whose field labels are A and B and an action labelled X,
                    // this reads "A contains this AND B contains this -> X".
                    row.patternDetailText.text = "${
                        rule.conditions.joinToString(" AND ") { "${it.matchField.label} contains this" }
                    } -> ${rule.action.label}"
                    // Deletion always goes through a confirmation dialog first.
                    row.deletePatternButton.setOnClickListener { confirmDeletePattern(rule) }
                    binding.patternRulesContainer.addView(row.root)
                }
            }
        }
    }

    /**
     * Add-pattern dialog. Accepts up to 3 ANDed conditions: condition 1 is required
     * (EditText + match-field spinner), conditions 2-3 are optional and left blank if
     * unused. Condition 1 defaults from [prefill] when arriving from a "recent notification"
     * tap.
     */
    private fun showAddPatternDialog(prefill: NotificationEvent?) {
        val dialogBinding = DialogAddPatternRuleBinding.inflate(layoutInflater)

        if (prefill != null) {
            dialogBinding.sourcePreviewText.isVisible = true
            // Heading first, then the title and text, each only if non-blank; trim drops the
            // trailing newline when both are blank.
            val preview = buildString {
                append(getString(R.string.build_rule_from_title))
                append("\n")
                if (!prefill.title.isNullOrBlank()) append(prefill.title).append("\n")
                if (!prefill.text.isNullOrBlank()) append(prefill.text)
            }.trim()
            dialogBinding.sourcePreviewText.text = preview
            // Seed condition 1 with the title, or the text when the title is blank.
            dialogBinding.patternInput.setText(prefill.title.orEmpty().ifBlank { prefill.text.orEmpty() })
        }

        setUpFieldSpinner(dialogBinding.matchFieldSpinner)
        setUpFieldSpinner(dialogBinding.matchFieldSpinner2)
        setUpFieldSpinner(dialogBinding.matchFieldSpinner3)

        // Only SILENCE and ADDITIVE are offered, and the spinner labels come from this same list,
        // so a spinner position indexes straight into it.
        val actions = listOf(RuleAction.SILENCE, RuleAction.ADDITIVE)
        val actionLabels = actions.map { it.label }
        dialogBinding.actionSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, actionLabels)

        AlertDialog.Builder(this)
            .setTitle(R.string.add_pattern_rule)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.add) { _, _ ->
                // Condition 1 is required.
                val first = readCondition(dialogBinding.patternInput, dialogBinding.matchFieldSpinner)
                    ?: return@setPositiveButton
                // A blank optional slot reads as null and is passed to addPatternRule as null.
                val second = readCondition(dialogBinding.patternInput2, dialogBinding.matchFieldSpinner2)
                val third = readCondition(dialogBinding.patternInput3, dialogBinding.matchFieldSpinner3)
                // Position maps into actions because the adapter was built from actionLabels in
                // the same order.
                val action = actions[dialogBinding.actionSpinner.selectedItemPosition]
                // The captured conditions and action are plain values, so the background task does
                // not read the dialog views.
                ioExecutor.execute {
                    db.addPatternRule(appPackage, first, second, third, action)
                    RulesEngine.reload(applicationContext)
                    // loadPatternRules queues onto the same executor, so the list is rebuilt only
                    // after this task's write; once the screen is destroyed the executor is shut.
                    runOnUiThread { if (!isDestroyed) loadPatternRules() }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun setUpFieldSpinner(spinner: Spinner) {
        // Spinner positions follow MatchField.entries order, and readCondition relies on that same
        // order to map a position back to a field.
        val fieldLabels = MatchField.entries.map { it.label }
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fieldLabels)
        // Each slot starts on EITHER.
        spinner.setSelection(MatchField.entries.indexOf(MatchField.EITHER))
    }

    /**
     * Reads one condition slot from a pattern field + its match-field spinner. Returns null
     * (slot unused) when the field is blank.
     */
    private fun readCondition(input: EditText, fieldSpinner: Spinner): RuleCondition? {
        // Surrounding whitespace is trimmed, so an input of only spaces counts as an empty slot.
        val pattern = input.text?.toString()?.trim().orEmpty()
        if (pattern.isEmpty()) return null
        // The stored pattern is the trimmed text.
        return RuleCondition(pattern, MatchField.entries[fieldSpinner.selectedItemPosition])
    }

    private fun confirmDeletePattern(rule: PatternRule) {
        // Built the same way as the row's pattern text, so the confirmation quotes exactly what
        // the list shows.
        val pattern = rule.conditions.joinToString(" AND ") { """"${it.pattern}"""" }
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_pattern_confirm_title)
            .setMessage(getString(R.string.delete_pattern_confirm_message, pattern))
            .setPositiveButton(R.string.delete_pattern_rule) { _, _ ->
                ioExecutor.execute {
                    // Deletes by the rule's id, then reloads the engine and refreshes the list
                    // only while the screen is still alive.
                    db.deletePatternRule(rule.id)
                    RulesEngine.reload(applicationContext)
                    runOnUiThread { if (!isDestroyed) loadPatternRules() }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

}
