package app.binding

import com.mapbox.maps.MapView

/** A screen binding that holds the route map (the outdoor running screens). */
interface MapBinding {
    val mapView: MapView
}
