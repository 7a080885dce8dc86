/*
 * Checks that MoveLocationCommand keeps a copy of the stop it is given, so later changes to the
 * original do not reach it. The new location, by contrast, is kept as the same object.
 */
package com.tordevio.app.loads.command

import com.tordevio.app.loads.workflow.WorkflowAnalyzer
import com.tordevio.sdk.loads.Coordinate
import com.tordevio.sdk.loads.Stop

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class MoveLocationCommandTest {

    @Test
    fun keepsACopyOfTheStop() {
        // Snake_case keys such as stop_number reach camelCase fields such as stopNumber through
        // this Gson's field naming.
        val stop = WorkflowAnalyzer.createGson().fromJson(
            """{"name":"Depot","stop_number":2,"stop_type":"pickup","address":"1 Main St","city":"Reno",
                "state":"NV","postal_code":"89501","location":{"latitude":39.5,"longitude":-119.8}}""",
            Stop::class.java
        )
        val newLocation = Coordinate(40.0, -120.0)
        val command = MoveLocationCommand(newLocation)
        command.setStop(stop)
        // Mutated after setStop, so a kept reference would show these changed values.
        stop.name = "Changed"
        stop.location = Coordinate(0.0, 0.0)

        val copy = command.stop
        assertEquals(listOf("Depot", 2L, "pickup", "1 Main St", "Reno", "NV", "89501"),
            listOf(copy.name, copy.stopNumber, copy.stopType, copy.address, copy.city, copy.state, copy.postalCode))
        assertEquals(39.5, copy.location.latitude, 0.0)
        assertSame(newLocation, command.newLocation)
        assertEquals("move_location", command.commandString)
    }
}
