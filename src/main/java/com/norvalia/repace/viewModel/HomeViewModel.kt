package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import database.DatabaseController
import request.HomeRequest
import resource.Resource
import api.MultiRequestUseCase

class HomeViewModel(
    private val repository: MultiRequestUseCase,
    val localStore: DatabaseController
) : BaseViewModel() {

    private val _homeResult = MutableLiveData<Resource<ResBaseModel>>()
    val homeResultView = _homeResult

    fun loadHomeData(){
        val val_request_model = HomeRequest.LoadHomeRequest()
        // Both failure and success are handed to handler objects that receive this view model, so
        // the results are posted there and not here.
        repository(val_request_model, viewModelScope) { it.fold(HomeErrorHandler(this), HomeSuccessHandler(this)) }
    }

}
