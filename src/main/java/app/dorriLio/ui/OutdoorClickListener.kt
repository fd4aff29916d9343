package app.dorriLio.ui

import android.view.View

/** The outdoor stage screen's buttons: 1 the narration bell, any other kind (back, stop) asks to stop. */
class OutdoorClickListener(private val fragment: DorriLioOutdoorFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) ToggleSoundClickListener(fragment, 1).onClick(view) else fragment.onUserStop()
    }
}
