// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): the location component of a MapView (`mapView.location`): its settings, and whether the
// puck is at a point. No location provider runs here, so the puck is never placed and is never at
// a point.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import java.util.WeakHashMap

fun interface PuckLocatedAtPointListener {
    fun onResult(isPuckLocatedAtPoint: Boolean)
}

interface LocationComponentPlugin {
    fun getSettings(): LocationComponentSettings
    fun updateSettings(block: LocationComponentSettings.() -> Unit)
    fun isLocatedAt(point: Point, listener: PuckLocatedAtPointListener)
}

class LocationComponentPluginImpl internal constructor(private val view: MapView) : LocationComponentPlugin {
    private val settings = LocationComponentSettings()

    override fun getSettings() = settings

    override fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
        view.invalidate()
    }

    /** Answers from the features found at the point: none here (no puck is placed). */
    override fun isLocatedAt(point: Point, listener: PuckLocatedAtPointListener) {
        deliverLocatedAtResult(listener, ExpectedFactory.createValue<String, List<Any>>(emptyList()))
    }

    companion object {
        /** Tells [listener] whether the query [result] found the puck (any feature) at the point. */
        @JvmStatic
        fun deliverLocatedAtResult(listener: PuckLocatedAtPointListener, result: Expected<*, *>) {
            listener.onResult(result.isValue && (result.value as? List<*>)?.isNotEmpty() == true)
        }
    }
}

private val plugins = WeakHashMap<MapView, LocationComponentPluginImpl>()

val MapView.location: LocationComponentPlugin
    get() = plugins.getOrPut(this) { LocationComponentPluginImpl(this) }
