/*
 * Builds a JSON request body for a corridor search along one or more HERE routes. All route
 * geometry is joined into one polyline string by PolyUtil.encode, then written with the load
 * reference, radius, search layers and route ids through Android's JsonWriter into an in-memory
 * string that is returned.
 */
package com.tordevio.app.search

import android.util.JsonWriter
import android.util.Log

import com.tordevio.sdk.util.Strings
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.routing.Route

import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList

object CorridorWriter {
    private val LOG_TAG = CorridorWriter::class.java.canonicalName
    private const val MILES_TO_METERS = 1609.34f

    fun toJson(routes: List<Route>, routeIds: List<String>, options: SearchOptions, loadId: String): String {
        val output = StringWriter()
        val json = JsonWriter(output)

        val allPoints: MutableList<GeoCoordinate>
        // Several routes are concatenated in list order into one point list, so the encoded line
        // runs from the first route's start to the last route's end.
        if (routes.size > 1) {
            allPoints = ArrayList()
            for (route in routes) {
                allPoints.addAll(route.routeGeometry)
            }
        } else {
            // Callers must pass at least one route, since the single-route branch indexes element
            // zero.
            allPoints = routes[0].routeGeometry
        }

        val shape = PolyUtil.encode(allPoints)
        Log.d(LOG_TAG, "Size of shape: " + shape.toByteArray().size)
        Log.d(LOG_TAG, "Radius: " + options.radius + ", Layers: " + Strings.join(options.layers))

        try {
            json.beginObject()

            json.name("loadReference")
            json.value(loadId)

            json.name("radius")
            // The radius is converted from miles to whole meters, truncating toward zero; for
            // example, 5 miles gives 8046.7, which is sent as 8046.
            json.value((options.radius * MILES_TO_METERS).toInt())

            json.name("searchLayers")
            json.beginArray()
            for (layer in options.layers) {
                json.value(layer)
            }
            json.endArray()

            json.name("routeIds")
            json.beginArray()
            for (routeId in routeIds) {
                json.value(routeId)
            }

            json.endArray()

            json.name("routeLine")
            json.value(shape)

            json.endObject()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return output.toString()
    }
}
