/*
 * Turns on the Mapbox location component and gives it a 2D puck. The puck uses the user, bearing
 * and stroke icons bundled with the Mapbox SDK as its top, bearing and shadow images, and its size
 * grows with zoom. Callers pass a LocationComponentSettings to invoke, which changes that object
 * in place.
 */
package app.format

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.mapbox.maps.R
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

internal class LocationPuckSetup(
    private val context: Context
) : (LocationComponentSettings) -> Unit {

    override fun invoke(settings: LocationComponentSettings) {
        settings.enabled = true
        settings.locationPuck = LocationPuck2D(
            topImage = AppCompatResources.getDrawable(context, R.drawable.mapbox_user_icon),
            bearingImage = AppCompatResources.getDrawable(context, R.drawable.mapbox_user_bearing_icon),
            shadowImage = AppCompatResources.getDrawable(context, R.drawable.mapbox_user_stroke_icon),
            scaleExpression = interpolate {
                // The scale is linear in zoom, from 0.6 at zoom 0 to 1.0 at zoom 20; at zoom 10,
                // for example, it is 0.8.
                linear()
                zoom()
                stop {
                    literal(0.0)
                    literal(0.6)
                }
                stop {
                    literal(20.0)
                    literal(1.0)
                }
            }.toJson()
        )
    }
}
