package com.tordevio.app.navigation

import com.tordevio.app.search.Poi
import com.tordevio.sdk.loads.Coordinate
import com.tordevio.sdk.loads.Stop

object NavigationUtil {
    /**
     * Makes a stop with the POI's name and location; a null poi gives null.
     */
    fun createStopFromPoi(poi: Poi?): Stop? {
        if (poi == null) {
            return null
        }
        val stop = Stop()
        stop.name = poi.name
        stop.location = Coordinate(poi.latitude, poi.longitude)
        return stop
    }
}
