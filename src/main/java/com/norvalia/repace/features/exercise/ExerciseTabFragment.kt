package com.norvalia.repace.features.exercise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RootSelectorBinding
import app.dorriLio.ui.BaseTabFragment
import com.norvalia.repace.R

/**
 * The main screen's exercise tab: a nav host for the tab's screens (res/xml/nav_exercise.xml), as
 * the LT tab has. ExerciseFragment, its start, and the calendar, intensity choice and guide screens
 * it leads to move with findNavController, which needs this host.
 */
class ExerciseTabFragment : BaseTabFragment() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RootSelectorBinding(inflater.inflate(R.layout.tab_exercise, container, false) as ConstraintLayout, 2)
}
