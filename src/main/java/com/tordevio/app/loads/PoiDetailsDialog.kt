/*
 * Shows a bottom sheet with a point of interest's name, description and optional phone number,
 * plus call, navigate and cancel actions. newInstance packs the Poi and a navigation flag into the
 * fragment arguments. onCreate unpacks them into the public fields, and onCreateView reads those
 * fields to fill and wire the views. onStart then sizes the sheet's window, using a fixed width on
 * tablets.
 */
package com.tordevio.app.loads

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.tordevio.app.R
import com.tordevio.app.analytics.Analytics
import com.tordevio.app.navigation.NavigationUtil
import com.tordevio.app.search.Poi
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PoiDetailsDialog : BottomSheetDialogFragment() {
    private val LOG_TAG: String? = javaClass.canonicalName

    /**
     * Set from the arguments in onCreate, which runs before onCreateView reads it; with no
     * arguments it stays null and the name and description are given null text.
     */
    var poi: Poi? = null
    var preventNavigation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // Reading from arguments rather than only the fields lets the values return when the
            // fragment is recreated, since arguments are kept across recreation.
            poi = bundle.getParcelable(POI_KEY)
            preventNavigation = bundle.getBoolean(PREVENT_NAV_KEY)
        }
    }

    override fun onStart() {
        super.onStart()

        // safety check
        if (dialog == null) {
            // Without a dialog there is no window to size, so the default layout is left alone.
            return
        }
        // Tablets get the fixed dimension from resources as the width, all other devices fill the
        // width; height always wraps the content.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        var dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT
        if (isTablet) {
            dialogWidth = resources.getDimension(R.dimen.tablet_dialog_width).toInt()
            Log.d(LOG_TAG, "Tablet width: $dialogWidth")
        }

        val window = dialog!!.window
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.poi_details, container, false)

        val nameText = view.findViewById<TextView>(R.id.poi_name)
        nameText.text = poi?.name

        val descriptionText = view.findViewById<TextView>(R.id.poi_description)
        descriptionText.text = poi?.description

        val phoneText = view.findViewById<TextView>(R.id.poi_info_call)
        // The phone row appears only for a non-null, non-empty number, so a Poi with phone ""
        // hides it.
        if (poi?.phone != null && poi!!.phone!!.isNotEmpty()) {
            Log.d(LOG_TAG, "Phone: " + poi?.phone)
            phoneText.visibility = View.VISIBLE
            phoneText.text = poi?.phone
            phoneText.setOnClickListener {
                // The sheet closes before the dialer or toast appears, in both branches.
                dismiss()

                // A phone of "555 0100" becomes the URI "tel:555 0100".
                val number = "tel:" + poi?.phone
                val context = context!!
                // ACTION_DIAL opens the dialer with the number filled in but places no call; the
                // analytics event is logged only on this path, not when the toast is shown.
                if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    Analytics.logEvent(Analytics.TripPlannerEvent.POI_CALL)
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse(number)
                    context.startActivity(callIntent)
                } else {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.error_no_telephony),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        } else {
            phoneText.visibility = View.GONE
        }

        val navigationButton = view.findViewById<View>(R.id.poi_info_navigate)
        // Only visibility changes here, so the click listener below is still attached to the
        // hidden button.
        if (preventNavigation) {
            navigationButton.visibility = View.GONE
        }
        navigationButton.setOnClickListener {
            Analytics.logEvent(Analytics.TripPlannerEvent.POI_NAVIGATE)
            // The nullable poi is passed through unchanged, before the sheet is dismissed.
            NavigationUtil.createStopFromPoi(poi)
            dismiss()
        }

        val cancelButton = view.findViewById<View>(R.id.poi_info_cancel)
        cancelButton.setOnClickListener { dismiss() }

        return view
    }

    companion object {
        const val TAG = "PoiDetailsDialog"

        const val POI_KEY = "POI_KEY"
        const val PREVENT_NAV_KEY = "PREVENT_NAV_KEY"

        /**
         * Passing data through the arguments Bundle, rather than setting the fields directly, is
         * what lets onCreate restore it after recreation.
         */
        fun newInstance(poi: Poi, preventNavigation: Boolean): PoiDetailsDialog {
            val dialog = PoiDetailsDialog()
            val bundle = Bundle()
            bundle.putParcelable(POI_KEY, poi)
            bundle.putBoolean(PREVENT_NAV_KEY, preventNavigation)
            dialog.arguments = bundle
            return dialog
        }
    }
}
