/*
 * Holds a flat snapshot of a Stop's name, number, type, address parts, location and identifiers,
 * each read once through the Stop's getters in the constructor.
 */
package com.tordevio.app.loads.command;

import com.tordevio.sdk.loads.Coordinate;
import com.tordevio.sdk.loads.Identifier;
import com.tordevio.sdk.loads.Stop;

import java.util.List;

public class AbbreviatedStop {
    public String name;

    public Long stopNumber;

    public String stopType;

    public String address;

    public String city;

    public String state;

    public String postalCode;

    public Coordinate location;

    /**
     * Unlike the other fields this one has no modifier, so it is visible only within this package.
     */
    List<Identifier> identifiers;

    /**
     * Reassigning a field on the Stop afterwards does not change the values stored here.
     */
    public AbbreviatedStop(Stop stop) {
        name = stop.getName();
        stopNumber = stop.getStopNumber();
        stopType = stop.getStopType();
        address = stop.getAddress();
        city = stop.getCity();
        state = stop.getState();
        postalCode = stop.getPostalCode();
        location = stop.getLocation();
        identifiers = stop.getIdentifiers();
    }
}
