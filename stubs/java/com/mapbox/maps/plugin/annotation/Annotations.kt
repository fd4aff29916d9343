// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): the annotation plugin of a MapView (`mapView.annotations`), for the route lines it draws.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager

interface AnnotationPlugin {
    fun createPolylineAnnotationManager(): PolylineAnnotationManager
}

val MapView.annotations: AnnotationPlugin
    get() = object : AnnotationPlugin {
        override fun createPolylineAnnotationManager() = PolylineAnnotationManager(this@annotations)
    }
