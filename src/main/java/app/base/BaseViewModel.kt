/*
 * Shared view-model base that exposes failure and loading streams; subclasses report errors
 * through handleFailure, and observers read only the public views.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norvalia.repace.core.exception.Failure
import event.Event

abstract class BaseViewModel : ViewModel() {
    private val failureLiveData = MutableLiveData<Failure>()
    val failure: LiveData<Failure> = failureLiveData

    val loadingState = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = loadingState

    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    fun handleFailure(failure: Failure) {
        failureLiveData.value = failure
    }
}
