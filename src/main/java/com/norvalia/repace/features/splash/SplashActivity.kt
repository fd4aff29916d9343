package com.norvalia.repace.features.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.base.BaseActivity
import app.binding.ActivitySplashBinding
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.SplashViewModel
import database.AppPreferences
import extensions.observeEvent

/**
 * The launcher. SplashViewModel handles the first-open flag and the delay; then a stored token
 * leads to the main screen and no token to the welcome screen.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private val viewModel by viewModels<SplashViewModel>()

    override fun createBinding(inflater: LayoutInflater): ActivitySplashBinding {
        val root = inflater.inflate(R.layout.activity_splash, null) as LinearLayout
        return ActivitySplashBinding(root, root.findViewById<TextView>(R.id.tvAppName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(viewModel.splashResultView) {
            if (AppPreferences.getToken().isNotEmpty()) navigateToMain() else navigateToWelcome(it)
        }
    }
}
