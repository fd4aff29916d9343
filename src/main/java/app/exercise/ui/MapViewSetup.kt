package app.exercise.ui

import android.view.View
import com.mapbox.maps.MapView
import fitness.ViewUtils

/**
 * The outdoor running screens' route map starts hidden; the header's map button shows it
 * (ViewClickListener, FragmentActionRunnable).
 */
fun ViewUtils.initMapView(mapView: MapView) {
    mapView.visibility = View.GONE
}
