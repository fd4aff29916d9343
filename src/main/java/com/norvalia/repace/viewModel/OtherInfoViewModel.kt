package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.OtherInfoFailureHandler
import app.viewmodel.callbacks.OtherInfoHandler
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** Another user's profile; the server answers it only when that user shows it to the asker. */
class OtherInfoViewModel(
    private val useCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by OtherInfoHandler.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    fun get(id: String) {
        useCase(id.toInt(), viewModelScope) { either ->
            either.fold(OtherInfoFailureHandler(this), OtherInfoHandler(this))
        }
    }
}
