/*
 * Runs small JavaScript workflows through WorkflowAnalyzer. It checks that the load, actions and
 * graph reach executeWorkflow and that the returned load is read back. It also checks that a
 * missing or failing script yields null, with the runtime released or the error logged.
 */
package com.tordevio.app.loads.workflow

import com.tordevio.app.analytics.Analytics
import com.tordevio.app.loads.command.MoveLocationCommand
import com.tordevio.sdk.auth.Authentication
import com.tordevio.sdk.loads.Coordinate
import com.tordevio.sdk.loads.Load

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WorkflowAnalyzerTest {

    /**
     * Sets each stop's stop_type from graph.type, or to 'no graph' when graph is null. Moves any
     * stop whose stop_number matches an action's stop to that action's new_location, so actions
     * must reach the script with those keys.
     */
    private val script = """
        function executeWorkflow(auth, load, actions, graph) {
            load.stops.forEach(function (stop) {
                stop.stop_type = graph === null ? 'no graph' : graph.type;
                actions.forEach(function (action) {
                    if (action.stop.stop_number === stop.stop_number) stop.location = action.new_location;
                });
            });
            return load;
        }"""

    private val load = WorkflowAnalyzer.createGson().fromJson(
        """{"stops":[{"name":"Depot","stop_number":1,"location":{"latitude":39.5,"longitude":-119.8}},
                     {"name":"Yard","stop_number":2,"location":{"latitude":36.1,"longitude":-115.1}}]}""",
        Load::class.java
    )

    /**
     * Targets load.stops[1], Yard, whose stop_number is 2. JUnit builds a new instance for each
     * test, so each test gets its own load.
     */
    private fun moveYard(): List<MoveLocationCommand> {
        val command = MoveLocationCommand(Coordinate(40.25, -111.5))
        command.setStop(load.stops[1])
        return listOf(command)
    }

    // J2V8 ships no Linux Arm library: the tests that start V8 run on x86-64 alone.
    private fun analyzer(script: String?): WorkflowAnalyzer {
        // assumeTrue skips the test on other architectures rather than failing it.
        assumeTrue(System.getProperty("os.arch") == "amd64")
        return WorkflowAnalyzer(script, WorkflowErrorLogger())
    }

    @Test
    fun transformReturnsTheLoadTheScriptMadeFromTheActions() {
        val result = analyzer(script).transform(Authentication(), load, moveYard(), """{"type":"standard"}""")!!
        assertEquals(listOf("Depot", "Yard"), result.stops.map { it.name })
        assertEquals(39.5, result.stops[0].location.latitude, 0.0)
        assertEquals(40.25, result.stops[1].location.latitude, 0.0)
        assertEquals(-111.5, result.stops[1].location.longitude, 0.0)
        // The graph argument arrives as a JSON string, yet the script reads graph.type, so it must
        // be parsed into an object before the call.
        assertEquals("standard", result.stops[1].stopType)
    }

    @Test
    fun nullGraphReachesTheScriptAsNull() {
        val result = analyzer(script).transform(Authentication(), load, moveYard(), null)!!
        // The strict === null check matches only if null is passed as JavaScript null, not as
        // undefined or the string 'null'.
        assertEquals("no graph", result.stops[0].stopType)
    }

    @Test
    fun noScriptGivesNullAndReleasesTheRuntime() {
        val analyzer = analyzer(null)
        assertNull(analyzer.transform(Authentication(), load, moveYard(), null))
        assertTrue(analyzer.json.isReleased)
    }

    @Test
    fun failingScriptIsReportedToAnalytics() {
        val failing = "function executeWorkflow() { throw new Error('broken workflow'); }"
        ShadowLog.clear()
        assertNull(analyzer(failing).transform(Authentication(), load, moveYard(), null))
        val reported = ShadowLog.getLogsForTag(Analytics.LOG_TAG).single().throwable
        assertTrue(reported.message!!.contains("broken workflow"))
        // The error is logged exactly once under each of the two tags.
        assertEquals(1, ShadowLog.getLogsForTag(WorkflowErrorLogger::class.java.canonicalName).size)
    }

    @Test
    fun largeLogLogsIn4000CharacterChunks() {
        ShadowLog.clear()
        WorkflowAnalyzer.largeLog("a".repeat(8000) + "b".repeat(1000))
        val chunks = ShadowLog.getLogsForTag(WorkflowAnalyzer::class.java.canonicalName).map { it.msg }
        // 9000 characters split at fixed 4000-character offsets give chunks of 4000, 4000 and a
        // remainder of 1000.
        assertEquals(listOf("a".repeat(4000), "a".repeat(4000), "b".repeat(1000)), chunks)
    }
}
