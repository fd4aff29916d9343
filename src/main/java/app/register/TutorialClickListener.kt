/*
 * Handles the tutorial screen buttons by actionType. 0 opens pairing with type set to
 * TUTORIAL_SCREEN, and any other value turns the tutorial off and goes to the main screen.
 */
package app.register

import android.content.Intent
import android.view.View
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.features.register.TutorialActivity

class TutorialClickListener(
    private val activity: TutorialActivity,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val intent = Intent(activity, PairingActivity::class.java)
                intent.putExtra("type", "TUTORIAL_SCREEN")
                activity.startActivity(intent)
            }
            else -> {
                activity.setShowTutorial(false)
                val intent = Intent(activity, MainActivity::class.java)
                // New task plus clear task removes the tutorial and all earlier activities from
                // the back stack, so pressing back cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
        }
    }
}
