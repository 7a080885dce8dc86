package com.tordevio.app.search

import com.here.android.mpa.common.GeoCoordinate

import kotlin.math.roundToLong

/**
 * Encodes points in the encoded polyline format: each coordinate times 1e5, rounded, as a delta
 * from the previous point, latitude before longitude.
 */
object PolyUtil {
    fun encode(points: List<GeoCoordinate>): String {
        val result = StringBuilder()
        var lastLatitude = 0L
        var lastLongitude = 0L
        for (point in points) {
            val latitude = (point.latitude * 1e5).roundToLong()
            val longitude = (point.longitude * 1e5).roundToLong()
            encodeValue(latitude - lastLatitude, result)
            encodeValue(longitude - lastLongitude, result)
            lastLatitude = latitude
            lastLongitude = longitude
        }
        return result.toString()
    }

    // Zig-zag signed, then 5-bit chunks from the lowest, each plus 63, with 0x20 on all but the last.
    private fun encodeValue(value: Long, result: StringBuilder) {
        var rest = if (value < 0) (value shl 1).inv() else value shl 1
        while (rest >= 0x20) {
            result.append(((0x20 or (rest and 0x1f).toInt()) + 63).toChar())
            rest = rest shr 5
        }
        result.append((rest + 63).toInt().toChar())
    }
}
