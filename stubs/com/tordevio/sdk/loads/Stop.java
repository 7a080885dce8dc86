// Stand-in for the maker's SDK, which is not to be fetched: a stop of a load, over plain fields
// that Gson reads and writes.
package com.tordevio.sdk.loads;

import java.util.List;

public class Stop {
    private String name;
    private Long stopNumber;
    private String stopType;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    private Coordinate location;
    private List<Identifier> identifiers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getStopNumber() {
        return stopNumber;
    }

    public String getStopType() {
        return stopType;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Coordinate getLocation() {
        return location;
    }

    public void setLocation(Coordinate location) {
        this.location = location;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }
}
