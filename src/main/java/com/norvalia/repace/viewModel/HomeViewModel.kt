/*
 * Loads home data by sending a LoadHomeRequest through the repository, and the result is folded
 * into HomeFailureHandler or HomePostUserLoginHandler, the latter setting the homeResult that
 * homeResultView exposes.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import database.DatabaseController
import request.HomeRequest
import api.MultiRequestUseCase

class HomeViewModel(
    private val repository: MultiRequestUseCase,
    val localStore: DatabaseController
) : BaseViewModel() {

    // Set by HomePostUserLoginHandler.
    internal val homeResult = MutableLiveData<ResBaseModel>()
    val homeResultView: LiveData<ResBaseModel> = homeResult

    fun loadHomeData(){
        val val_request_model = HomeRequest.LoadHomeRequest()
        // The fold sends a failure to the first handler and a success to the second.
        repository(val_request_model, viewModelScope) { it.fold(HomeFailureHandler(this), HomePostUserLoginHandler(this)) }
    }

}
