/*
 * While autoResume is on, plots incoming values on the outdoor fragment's line chart and adjusts
 * the fragment's cycle length.
 */
package app.exercise.ui

import app.binding.ExerciseTestBinding
import app.chart.addChartEntry
import com.github.mikephil.charting.data.LineData

class SmO2ValueHandler(private val fragment: FreeExerciseStartOutdoorFragment) : (Double) -> Unit { override operator fun invoke(value: Double) {
                    
        if( fragment.autoResume )
        {
            val chart = (fragment.binding as ExerciseTestBinding).chartLayout.lineChart
            
            // tickCycle decides which values are plotted; each plotted point also carries a
            // calorie estimate for that value from the view model.
            if( fragment.tickCycle() )
                chart.addChartEntry( value, fragment.viewModel.estimateCalories( fragment.requireContext(), value ) )
            
            // The exact equality sets cycleLength to 4 on the check where the chart holds 240
            // entries.
            if( (chart.data as LineData).entryCount == 240 )
                fragment.cycleLength = 4
        }
    } }
