/*
 * Contract for a load change: a command name string plus the stop it applies to.
 */
package com.tordevio.app.loads.command;

import com.tordevio.sdk.loads.Stop;

public interface LoadChangeCommand {


    String getCommandString();

    void setStop(Stop stop);

    enum Type {
        MOVE_LOCATION,
        IGNORE_RECOMMENDATIONS
    }

}
