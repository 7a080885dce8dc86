// Stand-in for the HERE SDK's Route, which cannot be had here: a route made from its geometry.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private final List<GeoCoordinate> routeGeometry;

    public Route(List<GeoCoordinate> routeGeometry) {
        this.routeGeometry = new ArrayList<>(routeGeometry);
    }

    public List<GeoCoordinate> getRouteGeometry() {
        return routeGeometry;
    }
}
