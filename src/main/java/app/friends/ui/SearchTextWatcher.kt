/*
 * Drives the friend search from the search box. Non-empty text is stored as lastQuery and restarts
 * timerGetListFriend, while cleared text restores the friends title, hides listView and shows
 * searchLayout.
 */
package app.friends.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity

class SearchTextWatcher(val activity: FriendsActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            if (editable.isNotEmpty()) {
                activity.lastQuery = editable.toString()
                // Cancelling before starting restarts the timer on each edit, so it runs from the
                // latest keystroke; with no timer set, the query is stored but nothing is
                // scheduled.
                activity.timerGetListFriend?.let {
                    it.cancel()
                    it.start()
                }
            } else {
                activity.binding.toolbar.titleText.setText(activity.getText(R.string.title_friends))
                activity.binding.listView.visibility = View.GONE
                activity.binding.searchLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
