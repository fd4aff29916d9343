package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import api.MultiRequestUseCase
import app.base.BaseViewModel
import app.viewmodel.callbacks.HandleFirstOpenAppCoroutine
import database.AppPreferences
import database.DatabaseController
import event.Event
import helpers.delayFor
import helpers.launchJob
import helpers.runOn
import kotlinx.coroutines.Dispatchers
import scopes.scopeOf
import extensions.postEvent

class SplashViewModel(
    repository: MultiRequestUseCase,
    database: DatabaseController
) : BaseViewModel() {

    private val splashResult = MutableLiveData<Event<Boolean>>()
    val splashResultView = splashResult

    private val loadingState2 = MutableLiveData<Any?>()
    private val errorState = MutableLiveData<Any?>()


    /**
     * This runs once, on creation. First-open handling finishes before the token check. A
     * signed-in user waits 800 ms and anyone else 2000 ms; then a single true event ends the
     * splash.
     */
    init {
        scopeOf().launchJob {
            runOn(Dispatchers.b, HandleFirstOpenAppCoroutine(null))
            val isSigned = runOn(Dispatchers.b) { AppPreferences.token.isNotEmpty() }
            delayFor(if (isSigned) 800L else 2000L)
            splashResult.postEvent(true)
        }
    }

}
