/*
 * Shows a PoiDetailsDialog for a sample POI over a fresh MainActivity. It checks the dialog's
 * text, which rows are visible and its window width. It also checks what the call, navigate and
 * cancel actions log, start and dismiss.
 */
package com.tordevio.app.loads

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tordevio.app.MainActivity
import com.tordevio.app.R
import com.tordevio.app.analytics.Analytics
import com.tordevio.app.navigation.NavigationUtil
import com.tordevio.app.search.Poi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PoiDetailsDialogTest {

    private val poi = Poi("Depot", "Truck parking", "5551234", 38.5, -120.2)
    private lateinit var activity: MainActivity

    /**
     * Each call builds a new activity and reassigns the activity field, so later helpers and
     * shadows refer to the latest one. The log is cleared after idling, so showing the dialog
     * leaves no entries.
     */
    private fun show(poi: Poi, preventNavigation: Boolean = false): PoiDetailsDialog {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = PoiDetailsDialog.newInstance(poi, preventNavigation)
        dialog.show(activity.supportFragmentManager, PoiDetailsDialog.TAG)
        idle()
        ShadowLog.clear()
        return dialog
    }

    private fun PoiDetailsDialog.find(id: Int): TextView = view!!.findViewById(id)

    private fun events() = ShadowLog.getLogsForTag(Analytics.LOG_TAG).map { it.msg }

    private fun shown() = activity.supportFragmentManager.findFragmentByTag(PoiDetailsDialog.TAG) != null

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsThePoiAndNavigatesToIt() {
        val dialog = show(poi)
        assertEquals("Depot", dialog.find(R.id.poi_name).text.toString())
        assertEquals("Truck parking", dialog.find(R.id.poi_description).text.toString())
        assertEquals("5551234", dialog.find(R.id.poi_info_call).text.toString())
        assertEquals(View.VISIBLE, dialog.find(R.id.poi_info_navigate).visibility)
        // Without the sw600dp qualifier the window spans the full width; tabletGetsTheFixedWidth
        // covers the other case.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.dialog!!.window!!.attributes.width)

        dialog.find(R.id.poi_info_navigate).performClick()
        idle()
        assertEquals(listOf("POI_NAVIGATE"), events())
        assertEquals(false, shown())
        // The dialog's poi stays readable after dismissal, and converting it keeps the coordinates
        // exactly, hence the zero tolerance.
        val stop = NavigationUtil.createStopFromPoi(dialog.poi)!!
        assertEquals("Depot", stop.name)
        assertEquals(38.5, stop.location.latitude, 0.0)
        assertEquals(-120.2, stop.location.longitude, 0.0)
    }

    @Test
    fun cancelDismisses() {
        show(poi).find(R.id.poi_info_cancel).performClick()
        idle()
        assertEquals(false, shown())
    }

    @Test
    fun missingPhoneHidesThePhoneRow() {
        // A null phone and an empty one must both hide the row.
        for (phone in listOf(null, "")) {
            val dialog = show(Poi("Depot", "Truck parking", phone, 38.5, -120.2))
            assertEquals(View.GONE, dialog.find(R.id.poi_info_call).visibility)
        }
    }

    @Test
    fun callOpensTheDialerOnlyWithTelephony() {
        var dialog = show(poi)
        // The feature is set after showing and before clicking, so the dialog is expected to check
        // telephony at click time.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        dialog.find(R.id.poi_info_call).performClick()
        idle()
        assertEquals(false, shown())
        assertEquals(listOf("POI_CALL"), events())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // The dial intent's data is the phone number prefixed with the tel: scheme.
        assertEquals("tel:5551234", intent.dataString)

        // A second show makes a new activity whose shadow has no started activity yet, so the null
        // check below concerns only this click.
        dialog = show(poi)
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        dialog.find(R.id.poi_info_call).performClick()
        idle()
        // Without telephony the dialog still dismisses, but it logs no event, starts nothing and
        // shows the error toast instead.
        assertEquals(false, shown())
        assertEquals(listOf<String>(), events())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.error_no_telephony), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun preventNavigationHidesNavigate() {
        assertEquals(View.GONE, show(poi, preventNavigation = true).find(R.id.poi_info_navigate).visibility)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletGetsTheFixedWidth() {
        val dialog = show(poi)
        // getDimension returns pixels as a float, and toInt truncates it to the value the window
        // width is expected to hold.
        val width = activity.resources.getDimension(R.dimen.tablet_dialog_width).toInt()
        assertEquals(width, dialog.dialog!!.window!!.attributes.width)
    }
}
