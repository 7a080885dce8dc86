/*
 * Parses CorridorWriter's JSON for routes, route ids, search options and a load reference, then
 * checks each field and the encoded route line.
 */
package com.tordevio.app.search

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.routing.Route

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CorridorWriterTest {

    private val options = SearchOptions(5f, listOf("fuel", "parking"))

    /**
     * Route ids are always r1 and r2 here, so they are passed through whatever the number of
     * routes.
     */
    private fun write(vararg routes: Route): JsonObject =
        JsonParser.parseString(CorridorWriter.toJson(routes.toList(), listOf("r1", "r2"), options, "load-7")).asJsonObject

    private fun strings(json: JsonObject, name: String) = json.getAsJsonArray(name).map { it.asString }

    @Test
    fun joinsRoutesIntoOneEncodedLine() {
        val json = write(
            Route(listOf(GeoCoordinate(38.5, -120.2), GeoCoordinate(40.7, -120.95))),
            Route(listOf(GeoCoordinate(43.252, -126.453)))
        )
        assertEquals("load-7", json.get("loadReference").asString)
        // The 5-mile option is written as 8046, so the radius is converted rather than copied.
        assertEquals(8046, json.get("radius").asInt)
        assertEquals(listOf("fuel", "parking"), strings(json, "searchLayers"))
        assertEquals(listOf("r1", "r2"), strings(json, "routeIds"))
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", json.get("routeLine").asString)
    }

    @Test
    fun singleRouteEncodesItsOwnPoints() {
        val json = write(Route(listOf(GeoCoordinate(38.5, -120.2), GeoCoordinate(40.7, -120.95))))
        // This string is the start of the two-route line above, so the first route's points are
        // encoded first and the second route's point is appended to the same line.
        assertEquals("_p~iF~ps|U_ulLnnqC", json.get("routeLine").asString)
    }
}
