package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

/**
 * Another user's Rx exercise answer, as OtherRxExerciseSubscriber delivers it: a failure goes to
 * handleFailure, an answer to [result].
 */
class OtherRXExerciseViewModel : BaseViewModel() {
    /** Set by OtherRXExerciseResultHandler (posted, so any thread may deliver it). */
    val mutableResult = MutableLiveData<Any?>()
    val result: LiveData<Any?> = mutableResult
}
