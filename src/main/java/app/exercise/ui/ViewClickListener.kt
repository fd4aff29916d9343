/*
 * One click listener serves two toolbar buttons, chosen by kind: kind 0 handles the narration
 * button and any other kind handles the map toggle. Neither branch keeps state of its own; each
 * click reads the current mute flag or map visibility and sets icons and button visibility to
 * match.
 */
package app.exercise.ui

import android.view.View
import views.hide
import app.binding.MapBinding
import app.binding.MapToolbarBinding
import com.norvalia.repace.R
import database.ExerciseSessionManager

class ViewClickListener(
        private val fragment: RxExerciseStartOutdoorFragment,
        private val binding: MapToolbarBinding,
        private val kind: Int
) : View.OnClickListener 
{
    override fun onClick(v: View?): Unit = 
            when (kind) 
            {
        0 -> with( binding ) 
        {
            val isMuted = ExerciseSessionManager.isMuted()
            
            // The mute flag is only read here: when set, keep-awake is turned off, the muted bell
            // is shown and speech is stopped; otherwise keep-awake is on and the plain bell shown.
            if( isMuted )
            {
                fragment.also {
                    it.setKeepAwake(false)
                    binding.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                    fragment.stopSpeaking()
                }
            }
            else
            {
                fragment.also {
                    it.setKeepAwake(true)
                    binding.narrationButton.setImageResource(R.drawable.ic_bell)
                }
            }
        }
        else -> with(fragment.binding as MapBinding) {
            
            // Any visibility other than GONE, including INVISIBLE, counts as visible.
            val mapVisible = mapView.visibility != View.GONE
            
            val mapResetButton = binding.mapResetButton
            val narrationButton = binding.narrationButton
            val mapButton = binding.mapButton
            
            if( mapVisible )
            {
                // The fragment action is posted to the map view's queue, so it runs after this
                // click returns; 4 is posted while the map shows, 3 otherwise.
                mapView.post(
                        FragmentActionRunnable(
                                fragment,
                                4
                        )
                )
                mapButton.setImageResource(R.drawable.icon_map)
                narrationButton.visibility = View.VISIBLE
                mapResetButton.hide()
            }
            else
            {
                mapView.post(
                        FragmentActionRunnable(
                                fragment,
                                3
                        )
                )
                mapButton.setImageResource(R.drawable.icon_map_selected)
                narrationButton.hide()
                mapResetButton.visibility = View.VISIBLE
            }
        }
    }
}
