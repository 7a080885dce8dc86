/*
 * Shows a bottom-sheet menu of actions for a stop. Every entry except cancel closes the sheet and
 * logs its own analytics event. The two add entries also open an AddStopDialog, shown through the
 * hosting activity's fragment manager.
 */
package com.tordevio.app.loads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tordevio.app.R
import com.tordevio.app.analytics.Analytics
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class StopMenuDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.stop_menu_layout, container, false)

        val editStop = view.findViewById<View>(R.id.stop_menu_edit)
        // Edit, move up, move down and delete each only dismiss the sheet and log an event within
        // this class.
        editStop.setOnClickListener {
            dismiss()
            Analytics.logEvent(Analytics.StopMenuEvent.EDIT_STOP)
        }

        val moveUp = view.findViewById<View>(R.id.stop_menu_move_up)
        moveUp.setOnClickListener {
            dismiss()
            Analytics.logEvent(Analytics.StopMenuEvent.MOVE_STOP_UP)
        }

        val moveDown = view.findViewById<View>(R.id.stop_menu_move_down)
        moveDown.setOnClickListener {
            dismiss()
            Analytics.logEvent(Analytics.StopMenuEvent.MOVE_STOP_DOWN)
        }

        val addBefore = view.findViewById<View>(R.id.stop_menu_add_before)
        addBefore.setOnClickListener {
            dismiss()

            // The new dialog goes through the activity's fragment manager, so showing it does not
            // rely on this sheet, which was just dismissed.
            val dialog = AddStopDialog.newInstance("")
            dialog.show(activity?.supportFragmentManager, "AddStopDialog")
            Analytics.logEvent(Analytics.StopMenuEvent.ADD_STOP_BEFORE)
        }

        val addAfter = view.findViewById<View>(R.id.stop_menu_add_after)
        addAfter.setOnClickListener {
            dismiss()

            val dialog = AddStopDialog.newInstance("")
            // Same steps as adding before; the two entries differ only in the analytics event
            // logged.
            dialog.show(activity?.supportFragmentManager, "AddStopDialog")
            Analytics.logEvent(Analytics.StopMenuEvent.ADD_STOP_AFTER)
        }

        val deleteStop = view.findViewById<View>(R.id.stop_menu_delete)
        deleteStop.setOnClickListener {
            dismiss()
            Analytics.logEvent(Analytics.StopMenuEvent.DELETE_STOP)
        }

        val cancelButton = view.findViewById<View>(R.id.stop_menu_cancel)
        cancelButton.setOnClickListener { dismiss() }

        return view
    }

    companion object {
        const val TAG = "StopMenuDialog"
    }
}
