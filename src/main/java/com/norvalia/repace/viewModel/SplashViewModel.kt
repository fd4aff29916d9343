/*
 * Runs the splash sequence once, as soon as the view model is created. First-open handling and a
 * token check run on the IO dispatcher, then a pause, then a single true event goes to
 * splashResultView.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import api.MultiRequestUseCase
import app.base.BaseViewModel
import app.viewmodel.callbacks.handleFirstOpenAppCoroutine
import database.AppPreferences
import database.DatabaseController
import event.Event
import kotlinx.coroutines.Dispatchers
import extensions.postEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import androidx.lifecycle.viewModelScope

class SplashViewModel(
    repository: MultiRequestUseCase,
    database: DatabaseController
) : BaseViewModel() {

    private val splashResult = MutableLiveData<Event<Boolean>>()
    val splashResultView = splashResult

    private val loadingState2 = MutableLiveData<Any?>()
    private val errorState = MutableLiveData<Any?>()


    init {
        viewModelScope.launch {
            // This finishes before the token is read, so first-open handling always comes before
            // the sign-in check.
            withContext(Dispatchers.IO) { handleFirstOpenAppCoroutine() }
            val isSigned = withContext(Dispatchers.IO) { AppPreferences.getToken().isNotEmpty() }
            // A non-empty stored token shortens the wait to 800 ms; an empty one makes it 2000 ms.
            delay(if (isSigned) 800L else 2000L)
            splashResult.postEvent(true)
        }
    }

}
