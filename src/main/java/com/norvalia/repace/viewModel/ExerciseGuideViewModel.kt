package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.ExerciseGuideHandler
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/**
 * Asks the server whether today's prescribed session can start. The answer (success false with
 * type 1 when today's session is already done) is posted to result by ExerciseGuideHandler;
 * failures go to failure.
 */
class ExerciseGuideViewModel(
    private val latestSession: BaseRepositoryTask
) : BaseViewModel() {

    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    fun checkTodaySession() {
        latestSession(BaseRepositoryTask.NoParams(), viewModelScope, ExerciseGuideHandler(this))
    }
}
