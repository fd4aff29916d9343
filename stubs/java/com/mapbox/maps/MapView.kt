// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): the map View. With no tiles to show it paints a neutral background and, over it, the
// route lines the app adds (polyline annotations), placed by Web-Mercator projection around the
// camera centre at the camera zoom, or fitted to the view while no centre is set.
package com.mapbox.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

open class MapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val map = MapboxMap(this)
    /** The route lines the annotation plugin asks this view to draw. */
    internal val polylines = ArrayList<PolylineAnnotation>()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND }

    init { setWillNotDraw(false) }

    fun getMapboxMap(): MapboxMap = map

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(BACKGROUND)
        val all = polylines.flatMap { it.points }
        if (all.isEmpty() || width == 0 || height == 0) return
        val density = resources.displayMetrics.density
        val center = map.cameraCenter
        val scale: Double
        val cx: Double
        val cy: Double
        if (center != null) {
            scale = 256.0 * density * 2.0.pow(map.cameraZoom)
            cx = mercX(center); cy = mercY(center)
        } else {
            val xs = all.map(::mercX); val ys = all.map(::mercY)
            val spanX = (xs.max() - xs.min()).coerceAtLeast(1e-9); val spanY = (ys.max() - ys.min()).coerceAtLeast(1e-9)
            val pad = 24 * density
            scale = minOf((width - 2 * pad) / spanX, (height - 2 * pad) / spanY)
            cx = (xs.max() + xs.min()) / 2; cy = (ys.max() + ys.min()) / 2
        }
        for (line in polylines) {
            if (line.points.size < 2) continue
            val path = Path()
            line.points.forEachIndexed { i, p ->
                val x = (width / 2.0 + (mercX(p) - cx) * scale).toFloat()
                val y = (height / 2.0 + (mercY(p) - cy) * scale).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            linePaint.color = line.lineColor
            linePaint.strokeWidth = (line.lineWidth * density).toFloat()
            canvas.drawPath(path, linePaint)
        }
    }

    private companion object {
        val BACKGROUND = Color.rgb(0xE6, 0xE6, 0xE3)
        fun mercX(p: Point) = (p.longitude() + 180.0) / 360.0
        fun mercY(p: Point): Double {
            val lat = Math.toRadians(p.latitude().coerceIn(-85.0, 85.0))
            return (1.0 - ln(tan(lat) + 1.0 / Math.cos(lat)) / PI) / 2.0
        }
    }
}
