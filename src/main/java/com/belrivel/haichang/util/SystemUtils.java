/*
 * The 2.5D park map's transform: the tile map is a drawing laid out in its own box of map
 * coordinates, so a real (longitude, latitude) in the park's box is mapped linearly onto the
 * drawing's box, each axis on its own. Both methods take the longitude first.
 */
package com.belrivel.haichang.util;

public class SystemUtils {

    // The park's real box.
    private static final double REAL_SOUTH = 30.915, REAL_NORTH = 30.924;
    private static final double REAL_WEST = 121.905, REAL_EAST = 121.919;
    // The same box on the tile map.
    private static final double MAP_SOUTH = 39.085329, MAP_NORTH = 39.090118;
    private static final double MAP_WEST = 122.002551, MAP_EAST = 122.015289;

    /** The tile map latitude of a real point. */
    public static double lat25D(double lng, double lat) {
        return MAP_SOUTH + (lat - REAL_SOUTH) * (MAP_NORTH - MAP_SOUTH) / (REAL_NORTH - REAL_SOUTH);
    }

    /** The tile map longitude of a real point. */
    public static double lng25D(double lng, double lat) {
        return MAP_WEST + (lng - REAL_WEST) * (MAP_EAST - MAP_WEST) / (REAL_EAST - REAL_WEST);
    }
}
