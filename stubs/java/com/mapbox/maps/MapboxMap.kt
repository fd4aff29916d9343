// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): the map of one MapView: its camera and its style.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point

class MapboxMap internal constructor(private val view: MapView) {
    var cameraCenter: Point? = null
        private set
    var cameraZoom: Double = 14.0
        private set
    private var style: Style? = null

    /** Moves the camera; unset options keep their value. */
    fun setCamera(options: CameraOptions) {
        options.center?.let { cameraCenter = it }
        options.zoom?.let { cameraZoom = it }
        view.invalidate()
    }

    /** Takes the style (local, no tiles) and reports it loaded on the main thread once queued work has run. */
    @JvmOverloads
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loaded = Style(styleUri)
        style = loaded
        Handler(Looper.getMainLooper()).post { onStyleLoaded?.onStyleLoaded(loaded) }
    }

    fun getStyle(): Style? = style
}
