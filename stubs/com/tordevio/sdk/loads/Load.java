// Stand-in for the maker's SDK, which is not to be fetched: a load and its stops.
package com.tordevio.sdk.loads;

import java.util.List;

public class Load {
    private List<Stop> stops;

    public List<Stop> getStops() {
        return stops;
    }
}
