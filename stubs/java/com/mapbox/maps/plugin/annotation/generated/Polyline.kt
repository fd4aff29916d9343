// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): route lines (polyline annotations) on a MapView: created from options, drawn by the view.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Color
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView

class PolylineAnnotation internal constructor(val points: List<Point>, val lineColor: Int, val lineWidth: Double)

class PolylineAnnotationOptions {
    private var points: List<Point> = emptyList()
    private var lineColor: Int = Color.rgb(0x1E, 0x5A, 0xA8)
    private var lineWidth: Double = 4.0

    fun withPoints(points: List<Point>) = apply { this.points = points.toList() }
    fun withLineColor(color: Int) = apply { lineColor = color }
    /** A colour as "#RRGGBB" or "#AARRGGBB". */
    fun withLineColor(color: String) = apply { lineColor = Color.parseColor(color) }
    /** Width in dp. */
    fun withLineWidth(width: Double) = apply { lineWidth = width }

    internal fun build() = PolylineAnnotation(points, lineColor, lineWidth)
}

class PolylineAnnotationManager internal constructor(private val view: MapView) {
    private val own = ArrayList<PolylineAnnotation>()

    fun create(options: PolylineAnnotationOptions): PolylineAnnotation {
        val line = options.build()
        own += line
        view.polylines += line
        view.invalidate()
        return line
    }

    fun deleteAll() {
        view.polylines.removeAll(own)
        own.clear()
        view.invalidate()
    }
}
