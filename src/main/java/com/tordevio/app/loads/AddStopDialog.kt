/*
 * Shows a bottom sheet whose single text field is filled from the string that newInstance stored
 * in the fragment's arguments.
 */
package com.tordevio.app.loads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.tordevio.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with one text field for a new stop, which starts with the text from newInstance.
 */
class AddStopDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.add_stop_dialog, container, false)
        // With no arguments, getString yields null, and setText shows null as an empty field.
        view.findViewById<EditText>(R.id.add_stop_text).setText(arguments?.getString(TEXT_KEY))
        return view
    }

    companion object {
        const val TEXT_KEY = "TEXT_KEY"

        /**
         * Passes the text through the arguments bundle rather than a constructor, because the
         * fragment manager keeps that bundle when it recreates the fragment.
         */
        fun newInstance(text: String): AddStopDialog {
            val dialog = AddStopDialog()
            val bundle = Bundle()
            bundle.putString(TEXT_KEY, text)
            dialog.arguments = bundle
            return dialog
        }
    }
}
