/*
 * Offers the last sign-up choice through two TutorialClickListener instances on the same activity,
 * told apart by their code: 0 for the pairing button, 1 for the skip text. setShowTutorial stores
 * the SHOW_TUTORIAL flag in the default preferences.
 */
package com.norvalia.repace.features.register

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import app.binding.TutorialBinding
import app.register.TutorialClickListener
import com.norvalia.repace.R
import database.AppPreferences

/**
 * Last step of sign-up: pair a sensor now (PairingActivity tagged TUTORIAL_SCREEN) or skip to the
 * main screen.
 */
class TutorialActivity : BaseActivity<TutorialBinding>() {

    override fun createBinding(inflater: LayoutInflater): TutorialBinding {
        // The layout's root must be a LinearLayout or this cast throws.
        val root = inflater.inflate(R.layout.activity_tutorial, null, false) as LinearLayout
        return TutorialBinding(
            root,
            root.findViewById<Button>(R.id.btnPairing),
            root.findViewById<TextView>(R.id.tvSkip)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnPairing.setOnClickListener(TutorialClickListener(this, 0))
        binding.tvSkip.setOnClickListener(TutorialClickListener(this, 1))
    }

    /** Stores whether the tutorial should be shown again (SHOW_TUTORIAL). */
    fun setShowTutorial(show: Boolean) {
        // apply updates the in-memory value at once and writes to disk in the background.
        AppPreferences.defaultPrefs().edit().putBoolean(KEY_SHOW_TUTORIAL, show).apply()
    }

    companion object {
        const val KEY_SHOW_TUTORIAL = "SHOW_TUTORIAL"
    }
}
