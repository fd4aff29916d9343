/*
 * Wires the two buttons to open LoginActivity and RegisterActivity; it holds no state of its own.
 */
package com.norvalia.repace.features.welcome

import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.os.Bundle
import app.base.BaseActivity
import app.binding.ActivityWelcomeBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.login.LoginActivity
import com.norvalia.repace.features.register.RegisterActivity

/**
 * The signed-out landing screen: log in or sign up.
 */
class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityWelcomeBinding {
        // Inflated with no parent; the root must be a LinearLayout or the cast throws.
        val root = inflater.inflate(R.layout.activity_welcome, null) as LinearLayout
        return ActivityWelcomeBinding(
            root,
            root.findViewById<TextView>(R.id.tvWelcomeTitle),
            root.findViewById<Button>(R.id.btnWelcomeLogin),
            root.findViewById<Button>(R.id.btnWelcomeSignUp)
        )
    }

    /**
     * Both listeners only start the next activity; nothing is sent or stored here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This screen is not finished, so going back from either screen returns here.
        binding.btnWelcomeLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        binding.btnWelcomeSignUp.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
    }
}
