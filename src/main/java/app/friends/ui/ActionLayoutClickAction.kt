package app.friends.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity
import java.util.Locale

/**
 * The voice button: asks the speech recognizer for a nickname. The answer comes back to
 * FriendsActivity.onActivityResult with request code 1 and fills the search field.
 */
class ActionLayoutClickAction(val activity: FriendsActivity) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.title_add_friends))
        try {
            activity.startActivityForResult(intent, 1)
        } catch (e: ActivityNotFoundException) {
            activity.showToast(e.message)
        }
    }
}
