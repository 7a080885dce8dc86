/*
 * Command asking that a stop be moved to a new coordinate, named by the string from
 * getCommandString. setStop keeps an AbbreviatedStop snapshot rather than the Stop itself, so
 * getStop returns null until setStop has been called.
 */
package com.tordevio.app.loads.command;

import com.tordevio.sdk.loads.Coordinate;
import com.tordevio.sdk.loads.SourceRecord;
import com.tordevio.sdk.loads.Stop;

public class MoveLocationCommand implements LoadChangeCommand {

    private static final String COMMAND_STRING = "move_location";

    private AbbreviatedStop stop;

    private Coordinate newLocation;

    /**
     * Only the two-argument constructor sets this; otherwise it stays null.
     */
    private SourceRecord sourceRecord;

    public MoveLocationCommand(Coordinate newLocation) {
        this.newLocation = newLocation;
    }

    public MoveLocationCommand(Coordinate newLocation, SourceRecord sourceRecord) {
        this.newLocation = newLocation;
        this.sourceRecord = sourceRecord;
    }

    @Override
    public void setStop(Stop stop) {
        // A new snapshot replaces any earlier one on each call.
        this.stop = new AbbreviatedStop(stop);
    }

    public void setNewLocation(Coordinate newLocation) {
        this.newLocation = newLocation;
    }

    public AbbreviatedStop getStop(){
        return stop;
    }

    public Coordinate getNewLocation(){
        return newLocation;
    }

    @Override
    public String getCommandString() {
        return COMMAND_STRING;
    }
}
