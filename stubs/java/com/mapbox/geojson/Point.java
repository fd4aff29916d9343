// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): a geographic point (longitude, latitude).
package com.mapbox.geojson;

public final class Point {
    private final double longitude, latitude;

    private Point(double longitude, double latitude) { this.longitude = longitude; this.latitude = latitude; }

    public static Point fromLngLat(double longitude, double latitude) { return new Point(longitude, latitude); }

    public double longitude() { return longitude; }
    public double latitude() { return latitude; }

    @Override public String toString() { return "Point{longitude=" + longitude + ", latitude=" + latitude + "}"; }
}
