/*
 * Shows one row per app summary with its label, notification count and a coloured default-action
 * badge, and passes the tapped summary to the onClick given at construction. submitList replaces
 * the whole backing list and redraws every row, and each bind re-attaches the click listener for
 * the summary now in that row.
 */
package com.zenvilix.notificationlistener.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvilix.notificationlistener.R
import com.zenvilix.notificationlistener.data.AppSummary
import com.zenvilix.notificationlistener.data.RuleAction
import com.zenvilix.notificationlistener.databinding.ItemAppSummaryBinding

class AppListAdapter(
    private val onClick: (AppSummary) -> Unit,
) : RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    private val items = mutableListOf<AppSummary>()

    /**
     * Copies the elements into the adapter's own list, so later adds or removes on newItems do not
     * show until submitList is called again.
     */
    fun submitList(newItems: List<AppSummary>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val bnd = ItemAppSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(bnd, onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])
    override fun getItemCount() = items.size

    class ViewHolder(
        private val bnd: ItemAppSummaryBinding,
        private val onClick: (AppSummary) -> Unit,
    ) : RecyclerView.ViewHolder(bnd.root) {

        fun bind(summary: AppSummary) {
            val ctx = bnd.root.context
            bnd.appLabelText.text = summary.appLabel ?: summary.packageName
            // The count both selects the plural form and fills the format argument, so in English
            // a count of 1 picks the singular wording.
            bnd.countText.text = ctx.resources.getQuantityString(
                R.plurals.notification_count,
                summary.count,
                summary.count,
            )
            bnd.actionBadge.text = summary.defaultAction.label
            // The when has no else branch, so each added RuleAction value needs its own colour
            // here before this compiles.
            bnd.actionBadge.setTextColor(
                when (summary.defaultAction) {
                    RuleAction.NORMAL -> ctx.getColor(R.color.aa_fog)
                    RuleAction.SILENCE -> ctx.getColor(R.color.aa_silence)
                    RuleAction.ADDITIVE -> ctx.getColor(R.color.aa_additive)
                },
            )
            bnd.root.setOnClickListener { onClick(summary) }
        }
    }
}
