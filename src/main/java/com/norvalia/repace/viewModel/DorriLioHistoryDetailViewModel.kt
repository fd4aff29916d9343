package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.DorriLioHistoryDetailResultHandler
import app.viewmodel.callbacks.DorriLioHistoryLoader
import com.norvalia.repace.model.ResBaseModel
import database.DatabaseController
import event.Event
import kotlinx.coroutines.launch
import usecase.BaseRepositoryTask

/**
 * One LT result in detail: from the server by id (detailUseCase, GET dorrilio/results/{id}) or,
 * for a result not sent yet, from the device by its local uuid.
 */
class DorriLioHistoryDetailViewModel(
    val detailUseCase: BaseRepositoryTask,
    val historyRepository: DatabaseController,
) : BaseViewModel() {

    val mutableDetailResult = MutableLiveData<Event<ResBaseModel>>()
    val detailResult: LiveData<ResBaseModel> = mutableDetailResult.map { it.peekContent() }

    fun loadDetail(id: Long) {
        detailUseCase.invoke(id, viewModelScope, DorriLioHistoryDetailResultHandler(this))
    }

    fun loadLocalDetail(uuid: String) {
        viewModelScope.launch { DorriLioHistoryLoader(uuid) }
    }
}
