package app.base

import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import database.DatabaseController
import event.Event
import kotlinx.coroutines.launch

suspend fun logOutCoroutine(viewModel :BaseViewModel , db: DatabaseController ) {
    // Awaited: the welcome screen (or a new sign-in) must not meet a clearing still to come.
    clearDataCoroutine(db)
    if (AccessToken.isCurrentAccessTokenActive()) {
        LoginManager.getInstance().logOut()
    }
    // postValue works from any thread.
    viewModel.loadingState.postValue(
        Event(
            true
        )
    )

}
