/*
 * Loads the signed-in user's profile: getHeightWeight runs profileUseCase with NoParams in
 * viewModelScope and passes HeightWeightHandler, built with this instance, to handle the outcome.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.HeightWeightHandler
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** The signed-in user's profile, which carries the height and weight. */
class HeightWeightViewModel(
    private val profileUseCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by HeightWeightGetHandler.
    val mutableResult = MutableLiveData<ResBaseModel>()
    /**
     * Read-only view of mutableResult; both name the same object, so observers of result see every
     * value set on it.
     */
    val result: LiveData<ResBaseModel> = mutableResult

    fun getHeightWeight() {
        profileUseCase(BaseRepositoryTask.NoParams(), viewModelScope, HeightWeightHandler(this))
    }
}
