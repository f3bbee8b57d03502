package com.zenvilix.notificationlistener

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvilix.notificationlistener.data.NotificationLogDbHelper
import com.zenvilix.notificationlistener.databinding.ActivityRulesBinding
import com.zenvilix.notificationlistener.ui.AppListAdapter
import java.util.concurrent.Executors

class RulesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRulesBinding
    private lateinit var db: NotificationLogDbHelper
    private val ioExecutor = Executors.newSingleThreadExecutor()
    private val adapter = AppListAdapter { summary ->
        startActivity(
            Intent(this, AppRuleActivity::class.java)
                .putExtra(AppRuleActivity.EXTRA_PACKAGE, summary.packageName)
                .putExtra(AppRuleActivity.EXTRA_APP_LABEL, summary.appLabel ?: summary.packageName)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRulesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = NotificationLogDbHelper.getInstance(applicationContext)

        binding.toolbar.setTitle(R.string.rules_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.appListRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.appListRecyclerView.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        ioExecutor.shutdown()
    }

    /** Reloaded each time the screen returns, so a default changed on the rule screen shows at once. */
    override fun onResume() {
        super.onResume()
        ioExecutor.execute {
            val apps = db.appSummaries()
            runOnUiThread {
                binding.rulesEmptyState.isVisible = apps.isEmpty()
                adapter.submitList(apps)
            }
        }
    }
}
