package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.viewmodel.callbacks.DorriLioHistoryPrepareJob
import app.viewmodel.callbacks.DorriLioHistoryUi
import app.viewmodel.callbacks.dorriLioHistoryFetchCoroutine
import com.norvalia.repace.model.ResAllDorriLioHistoryModel
import com.norvalia.repace.model.ResBaseModel
import database.DatabaseController
import usecase.BaseRepositoryTask

/**
 * LT history: the results on the server (historyUseCase, GET dorrilio/history) merged with the
 * results stored on the device and not sent yet, as one DorriLioHistoryUi in historyResult.
 */
class DorriLioHistoryViewModel(
    val historyUseCase: BaseRepositoryTask,
    val historyRepository: DatabaseController,
) : BaseViewModel() {

    val mutableHistoryResult = MutableLiveData<ResBaseModel>()
    val historyResult: LiveData<ResBaseModel> = mutableHistoryResult

    /** Parses the server's list and posts it merged with the local results. */
    suspend fun fetchDorriLioHistoryCoroutine(response: ResBaseModel) = dorriLioHistoryFetchCoroutine(response)

    /** The server's results merged with the local ones, ordered for the list and the chart. */
    suspend fun exerciseToggleCoroutine(serverResults: ArrayList<ResAllDorriLioHistoryModel>): DorriLioHistoryUi =
        DorriLioHistoryPrepareJob(this, serverResults).run()
}
