package com.zenvilix.notificationlistener

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zenvilix.notificationlistener.data.RuleAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesActivityTest {

    @Before
    fun setUp() = freshStore()

    @Test
    fun listsAppsNewestFirstAndATapOpensTheirRules() {
        store.insert("NOTIFICATION", "com.example.mail", "Mail", "a", "b", 1, capturedAt = 1_000)
        store.insert("NOTIFICATION", "com.example.mail", "Mail", "c", "d", 2, capturedAt = 2_000)
        store.insert("NOTIFICATION", "com.example.chat", null, "e", "f", 3, capturedAt = 3_000)
        store.setAppRule("com.example.mail", RuleAction.ADDITIVE)
        val controller = Robolectric.buildActivity(RulesActivity::class.java).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.appListRecyclerView)!!
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("com.example.chat", "Mail"), rowTexts(list, R.id.appLabelText))
        assertEquals(listOf("1 notification", "2 notifications"), rowTexts(list, R.id.countText))
        assertEquals(listOf("Normal", "Loud alert"), rowTexts(list, R.id.actionBadge))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rulesEmptyState)!!.visibility)

        val row = list.adapter!!.createViewHolder(list, 0)
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 0)
        row.itemView.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(AppRuleActivity::class.java.name, opened.component!!.className)
        assertEquals("com.example.chat", opened.getStringExtra(AppRuleActivity.EXTRA_PACKAGE))
        assertEquals("com.example.chat", opened.getStringExtra(AppRuleActivity.EXTRA_APP_LABEL))

        val ruleScreen = Robolectric.buildActivity(AppRuleActivity::class.java, opened).setup().get()
        ruleScreen.findViewById<View>(R.id.silenceButton)!!.performClick()
        waitFor { store.getAppRule("com.example.chat") == RuleAction.SILENCE }
        controller.pause().resume()
        waitFor { rowTexts(list, R.id.actionBadge) == listOf("Silence", "Loud alert") }

        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Rules", toolbar.title)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun showsTheEmptyStateWhenNoAppHasPosted() {
        val screen = Robolectric.buildActivity(RulesActivity::class.java).setup().get()
        waitFor { screen.findViewById<View>(R.id.rulesEmptyState)!!.visibility == View.VISIBLE }
    }
}
