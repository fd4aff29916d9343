package app.base

import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import database.DatabaseController
import event.Event
import kotlinx.coroutines.launch

suspend fun logOutCoroutine(viewModel :BaseViewModel , db: DatabaseController ) {
    // Launched, not awaited, so clearing may still run after the logout and loading event.
    viewModel.viewModelScope.launch {
        clearDataCoroutine(db)
    }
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
