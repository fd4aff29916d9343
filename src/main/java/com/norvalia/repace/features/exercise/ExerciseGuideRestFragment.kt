package com.norvalia.repace.features.exercise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentExerciseGuideRestBinding
import app.exercise.ui.ExerciseGuideClickListener2
import app.exercise.ui.ExerciseGuideRestFragmentBase
import com.norvalia.repace.R

/**
 * The rest guide, shown by ExerciseGuideFragment over its own guide once today's prescribed
 * session is done. Its buttons close it, go back to the exercise home, or open pairing.
 */
class ExerciseGuideRestFragment : ExerciseGuideRestFragmentBase<FragmentExerciseGuideRestBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExerciseGuideRestBinding {
        val root = inflater.inflate(R.layout.fragment_exercise_guide_rest, container, false)
        fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        return FragmentExerciseGuideRestBinding(
            root as LinearLayout,
            find<Button>(R.id.btnClose),
            find<Button>(R.id.btnExerciseHome),
            find<TextView>(R.id.btnSensor)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener(ExerciseGuideClickListener2(this, 0))
        binding.btnExerciseHome.setOnClickListener(ExerciseGuideClickListener2(this, 1))
        binding.btnSensor.setOnClickListener(ExerciseGuideClickListener2(this, 2))
    }

    override fun onResume() {
        super.onResume()
        binding.btnSensor.showSensorState(isConnected())
    }

    /** Closes the rest guide, showing the exercise guide under it. */
    fun closeGuide() {
        (parentFragment as? ExerciseGuideFragment)?.showGuide(ExerciseGuideFragment.GUIDE_EXERCISE)
    }
}
