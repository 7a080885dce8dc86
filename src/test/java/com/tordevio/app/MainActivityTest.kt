/*
 * Drives MainActivity under Robolectric. It checks that the stop menu appears once and that each
 * menu item dismisses the menu and logs its analytics event. For the two add items it also checks
 * that an empty add-stop sheet opens.
 */
package com.tordevio.app

import android.os.Looper
import android.view.View
import android.widget.EditText

import com.tordevio.app.analytics.Analytics
import com.tordevio.app.loads.AddStopDialog
import com.tordevio.app.loads.StopMenuDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsShowingTheStopMenuOnce() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val menu = controller.get().supportFragmentManager.findFragmentByTag(StopMenuDialog.TAG) as StopMenuDialog
        assertTrue(menu.dialog!!.isShowing)

        // Recreating passes a saved state, so onCreate skips show and the restored fragment stays
        // the only menu; a second show would make the count 2.
        controller.recreate()
        idle()
        val fragments = controller.get().supportFragmentManager.fragments
        assertEquals(1, fragments.count { it is StopMenuDialog })
    }

    @Test
    fun eachStopMenuItemDismissesAndLogsItsEvent() {
        // Cancel pairs with null: it must dismiss the menu but log nothing, and listOfNotNull
        // turns that into an expected empty list.
        val items = listOf(
            R.id.stop_menu_edit to Analytics.StopMenuEvent.EDIT_STOP,
            R.id.stop_menu_move_up to Analytics.StopMenuEvent.MOVE_STOP_UP,
            R.id.stop_menu_move_down to Analytics.StopMenuEvent.MOVE_STOP_DOWN,
            R.id.stop_menu_add_before to Analytics.StopMenuEvent.ADD_STOP_BEFORE,
            R.id.stop_menu_add_after to Analytics.StopMenuEvent.ADD_STOP_AFTER,
            R.id.stop_menu_delete to Analytics.StopMenuEvent.DELETE_STOP,
            R.id.stop_menu_cancel to null
        )
        for ((item, event) in items) {
            // A fresh activity for each item, since each click dismisses the menu it acts on.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val manager = activity.supportFragmentManager
            // Cleared after setup, so only the logs made by the click are compared.
            ShadowLog.clear()

            manager.findFragmentByTag(StopMenuDialog.TAG)!!.view!!.findViewById<View>(item).performClick()
            idle()

            assertNull(manager.findFragmentByTag(StopMenuDialog.TAG))
            assertEquals(listOfNotNull(event?.name), ShadowLog.getLogsForTag(Analytics.LOG_TAG).map { it.msg })
            val addStop = manager.findFragmentByTag("AddStopDialog") as AddStopDialog?
            if (event == Analytics.StopMenuEvent.ADD_STOP_BEFORE || event == Analytics.StopMenuEvent.ADD_STOP_AFTER) {
                assertTrue(addStop!!.dialog!!.isShowing)
                assertEquals("", addStop.view!!.findViewById<EditText>(R.id.add_stop_text).text.toString())
            } else {
                assertNull(addStop)
            }
        }
    }

    /**
     * Runs queued main-looper work, such as pending fragment transactions, so dismissals and new
     * sheets take effect before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
