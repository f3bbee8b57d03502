package com.zenvilix.notificationlistener

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start under Robolectric, its host: launches MainActivity as the launcher does and prints
 * the texts the screen shows. Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun launch() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val log = screen.findViewById<RecyclerView>(R.id.logRecyclerView)!!
        waitFor { log.adapter!!.itemCount > 0 || screen.findViewById<View>(R.id.emptyState)!!.visibility == View.VISIBLE }
        show(screen.window.decorView)
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("[${view.javaClass.simpleName}] ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
