/*
 * Loads the other-average result for a RequesOtherAvgModel and folds the answer into
 * OtherAvgFailureHandler or OtherAvgHandler.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.norvalia.repace.model.RequesOtherAvgModel
import com.norvalia.repace.model.ResBaseModel
import api.MultiRequestUseCase

class OtherAvgViewModel(
    private val avgRepository: MultiRequestUseCase
) : BaseViewModel() {

    // Load other average result
    private val _avgResult = MutableLiveData<ResBaseModel>()
    val avgResultView = _avgResult
    /**
     * This internal getter lets the handlers in this module post to the same LiveData that
     * avgResultView exposes.
     */
    internal val avgResult get() = _avgResult

    fun loadOtherAvg(param: RequesOtherAvgModel) {
        avgRepository(param, viewModelScope) { it.fold(OtherAvgFailureHandler(this), OtherAvgHandler(this)) }
    }
}
