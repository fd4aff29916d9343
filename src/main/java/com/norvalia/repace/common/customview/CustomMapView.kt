package com.norvalia.repace.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.norvalia.repace.model.LocationModel

//A custom map view class that intercepts the touches and prevents the touch events to be forwarded
//to the parent views and so, preventing the swipe gestures of the view pager to be triggered
//when the users interact with the map
class CustomMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // On touch down, ancestors are told not to intercept, so the pager cannot take the
                // gesture as a swipe.
                this.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                // Interception is allowed again once the finger lifts.
                this.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        super.onTouchEvent(ev)
        // Always consuming the event keeps the rest of the gesture coming to the map.
        return true
    }

    /**
     * Shows a recorded route: the line through [locations] in order, with the camera on its
     * first point. Nothing is drawn for an empty list.
     */
    fun configMap(locations: List<LocationModel>, context: Context) {
        val points = locations.mapNotNull { l -> l.longitude?.let { lng -> l.latitude?.let { lat -> Point.fromLngLat(lng, lat) } } }
        if (points.isEmpty()) return
        getMapboxMap().setCamera(CameraOptions.Builder().center(points.first()).zoom(ROUTE_ZOOM).build())
        val lines = routeLines
        lines.deleteAll()
        lines.create(
            PolylineAnnotationOptions()
                .withPoints(points)
                .withLineColor(androidx.core.content.ContextCompat.getColor(context, com.norvalia.repace.R.color.colorLactate))
                .withLineWidth(4.0)
        )
    }

    private val routeLines by lazy { annotations.createPolylineAnnotationManager() }

    companion object {
        const val ROUTE_ZOOM = 14.0
    }
}
